/*
 * Stand-in for pub.devrel.easypermissions.helper.PermissionHelper, which is not served by Maven
 * Central: it asks for permissions through the fragment's own framework request, whose answer
 * comes back to that fragment's onRequestPermissionsResult. Only the members the project calls.
 */
package pub.devrel.easypermissions.helper;

import android.support.v4.app.Fragment;

public class PermissionHelper {

    private final Fragment host;

    private PermissionHelper(Fragment host) {
        this.host = host;
    }

    public static PermissionHelper newInstance(Fragment host) {
        return new PermissionHelper(host);
    }

    /** Asks the system for perms at once, with no rationale shown first. */
    public void directRequestPermissions(int requestCode, String... perms) {
        host.requestPermissions(perms, requestCode);
    }
}
