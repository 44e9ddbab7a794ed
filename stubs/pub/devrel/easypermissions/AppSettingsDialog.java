/*
 * Stand-in for pub.devrel.easypermissions.AppSettingsDialog, which is not served by Maven Central:
 * a dialog that explains why a denied permission is needed and offers to open the app's page in
 * the system settings (answered to the fragment with DEFAULT_SETTINGS_REQ_CODE). Only the members
 * the project calls.
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Fragment host;
    private final int rationale;
    private final int title;

    private AppSettingsDialog(Fragment host, int rationale, int title) {
        this.host = host;
        this.rationale = rationale;
        this.title = title;
    }

    /** Shows the dialog; "去设置" opens the app's settings page, "取消" closes it. */
    public void show() {
        new AlertDialog.Builder(host.getActivity())
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getActivity().getPackageName(), null));
                        host.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {

        private final Fragment host;
        private int rationale;
        private int title;

        public Builder(Fragment fragment) {
            this.host = fragment;
        }

        public Builder setRationale(int rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host, rationale, title);
        }
    }
}
