/*
 * Checks the account screens using the login state kept in AppCacheUtil, which login writes and
 * loggedOut reads. The instructions test clicks an agreement link and inspects the WebActivity
 * intent it starts. The settings test first shows that a guest sees neither logout nor account
 * closing, then logs in and shows that logout clears the cache at once, and finally that closing
 * the account sends a DELETE to the server and clears the cache only once the answer arrives.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.view.View;

import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's own screens: the user instructions open their agreements; settings log out or close the
 * account (only for a logged-in user).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the same three values that loggedOut checks, so the two stay in step.
     */
    private static void login() {
        AppCacheUtil.saveLoginToken("{\"accessToken\":\"a1\"}");
        AppCacheUtil.saveUserPhone("13800138000");
        AppCacheUtil.setUserModel(new UserModel());
    }

    /**
     * Logged out means all three at once: empty token, empty phone and no user model.
     */
    private static boolean loggedOut() {
        return "".equals(AppCacheUtil.getLoginTokan()) && "".equals(AppCacheUtil.getUserPhone())
                && AppCacheUtil.getUserModel() == null;
    }

    @Test
    public void instructionsOpenTheirAgreements() {
        UserInstructionsActivity activity = Robolectric.buildActivity(UserInstructionsActivity.class).setup().get();
        activity.findViewById(R.id.tv_deduction_agreement).performClick();
        // Pops the intent of the activity started by the click.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HttpUrl.url_deduction_service, web.getStringExtra("url"));
        assertEquals("免密支付协议", web.getStringExtra("title"));
    }

    @Test
    public void logoutAndAccountClosingClearTheLoginAndAGuestHasNeither() {
        // Built before any login, so the screen renders its guest layout.
        SettingActivity guest = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.tv_log_out).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.tv_log_off).getVisibility());

        login();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout clears the cache without a request, so it is asserted straight away without a
        // wait.
        activity.findViewById(R.id.tv_log_out).performClick();
        assertTrue(loggedOut());
        assertTrue(activity.isFinishing());

        login();
        // The route must exist before the click so the closing request gets an answer.
        server.route("DELETE", "/user/user/off", 200, "{}");
        SettingActivity closing = Robolectric.buildActivity(SettingActivity.class).setup().get();
        closing.findViewById(R.id.tv_log_off).performClick();
        // Closing waits for the server's reply before clearing, hence the wait instead of a direct
        // assertion.
        Server.await(SettingActivityTest::loggedOut);
        assertEquals("DELETE", server.requests().get(0).method);
        assertTrue(closing.isFinishing());
        // Account closing also removes the stored token data.
        assertNull(AppCacheUtil.getTokenData());
    }
}
