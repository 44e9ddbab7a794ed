/*
 * Checks that ArouterJumpUtil.jump turns a route path into an intent for the matching activity
 * class. Called from an activity with a request code, it must start for a result that carries that
 * code, the bundle's extras and the activity's own package. Called without an activity, it starts
 * from the application with FLAG_ACTIVITY_NEW_TASK set. Robolectric's shadows record each started
 * intent and hand them out in order, so each jump is read back right after it is made.
 */
package com.belmedor.arouter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArouterJumpUtilTest {

    @Test
    public void startsTheRegisteredScreenFromAnActivityForAResult() {
        // setup() drives the activity to the resumed state so it can start other activities.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Transfer search: pick the start station, the flag travels in the extras.
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 7);
        bundle.putString("start", "火车站");
        // The target class lives in the netcar package, yet the component's package must still be
        // the app's own package name.
        ArouterJumpUtil.jump("/netcar/SelectAddressActivity", activity, bundle, 101);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(101, started.requestCode);
        assertEquals("com.belmedor.netcar.activity.SelectAddressActivity", started.intent.getComponent().getClassName());
        assertEquals(activity.getPackageName(), started.intent.getComponent().getPackageName());
        assertEquals(7, started.intent.getIntExtra("flag", 0));
        assertEquals("火车站", started.intent.getStringExtra("start"));

        // Carpool: log in first, then come back with the request code.
        ArouterJumpUtil.jump("/main/LoginByCodeActivity", activity, 55);
        started = shadow.getNextStartedActivityForResult();
        assertEquals(55, started.requestCode);
        assertEquals("com.belmedor.tmbus.activity.LoginByCodeActivity", started.intent.getComponent().getClassName());
    }

    @Test
    public void startsTheRegisteredScreenFromTheApplicationInANewTask() {
        Application application = RuntimeEnvironment.getApplication();

        // With no context argument the application context is used, and starting an activity from
        // it needs FLAG_ACTIVITY_NEW_TASK.
        ArouterJumpUtil.jump("/main/AccountBalanceActivity");
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals("com.belmedor.tmbus.activity.AccountBalanceActivity", intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        ArouterJumpUtil.jump("/main/MyOrderListActivity", bundle);
        intent = shadowOf(application).getNextStartedActivity();
        assertEquals("com.belmedor.tmbus.activity.MyOrderListActivity", intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Every path the screens use is in the table.
        for (String path : new String[]{"/main/VerifiedActivity", "/main/MyMarginActivity",
                "/netcar/SelectHomeAndCompanyActivity"}) {
            ArouterJumpUtil.jump(path);
            intent = shadowOf(application).getNextStartedActivity();
            // For example, /main/VerifiedActivity gives VerifiedActivity, so the class name must
            // end in .activity.VerifiedActivity whatever its module package is.
            String simpleName = path.substring(path.lastIndexOf('/') + 1);
            assertTrue(intent.getComponent().getClassName().endsWith(".activity." + simpleName));
        }
    }
}
