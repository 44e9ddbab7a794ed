/*
 * Exercises the phone-and-code login screen against a local server that answers the paths routed
 * to it. One test follows a code request and a login through to the saved token, phone and
 * profile, and the result code handed back. The other checks that a malformed phone sends no
 * request and a refused code leaves nothing cached. Each test starts the server before building
 * the activity and stops it afterwards, and reads the screen's requests back from
 * server.requests() by position.
 */
package com.belmedor.tmbus.activity;

import android.widget.EditText;

import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login by phone and the code the server sends; the token, phone and user are saved and
 * the caller gets Contects.RESULT_LOGIN_TO_OTHER_PAGE.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeActivityTest {

    /**
     * The phone number typed in the tests is part of this path, so the code request only matches
     * when the typed phone reaches the URL unchanged.
     */
    private static final String CODE = "/user/public/user/13800138000/login/safecode";
    private static final String LOGIN = "/user/login";

    private StandInServer server;
    private LoginByCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        activity = Robolectric.buildActivity(LoginByCodeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills a field by view id, standing in for keyboard input.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theCodeIsSentThenLoginSavesTokenPhoneAndUserAndAnswersTheLoginResult() {
        // All three replies are routed before any click, because the screen goes straight on to
        // the profile request once the login reply arrives.
        server.route("GET", CODE, 200, "{}");
        server.route("POST", LOGIN, 200, "{\"accessToken\":\"a1\",\"refreshToken\":\"r1\",\"expires\":7200000}");
        server.route("GET", "/user/user/info", 200, "{\"id\":\"u1\",\"nickname\":\"小明\",\"mobile\":\"13800138000\"}");
        type(R.id.et_phone, "13800138000");
        activity.findViewById(R.id.tv_get_code).performClick();
        // The code request is asynchronous, so the test waits for the confirmation toast before
        // typing the code.
        Server.await(() -> ShadowToast.showedToast("验证码已发送"));

        type(R.id.et_code, "123456");
        activity.findViewById(R.id.tv_login).performClick();
        Server.await(activity::isFinishing);

        // Index 0 is the code GET, so the login POST is the second request recorded.
        StandInServer.Request login = server.requests().get(1);
        assertEquals(LOGIN, login.path);
        // The phone is sent as username, together with the typed code.
        assertTrue(login.body, login.body.contains("username=13800138000") && login.body.contains("code=123456"));
        assertEquals(Contects.RESULT_LOGIN_TO_OTHER_PAGE, shadowOf(activity).getResultCode());
        assertTrue(AppCacheUtil.getLoginTokan().contains("\"accessToken\":\"a1\""));
        // The saved token holds more than the server's reply: an expiresTime field is added
        // alongside the copied accessToken.
        assertTrue(AppCacheUtil.getLoginTokan().contains("expiresTime"));
        assertEquals("13800138000", AppCacheUtil.getUserPhone());
        assertEquals("小明", AppCacheUtil.getUserModel().getNickname());
    }

    @Test
    public void aBadPhoneSendsNothingAndARefusedCodeSavesNothing() {
        // Seven digits is not a valid phone, so the get-code click and the login click both stop
        // at the phone check.
        type(R.id.et_phone, "1380013");
        activity.findViewById(R.id.tv_get_code).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Only the login is routed, and it is refused with a 400 whose message becomes the toast.
        server.route("POST", LOGIN, 400, "{\"status\":40001,\"message\":\"验证码错误\"}");
        type(R.id.et_phone, "13800138000");
        type(R.id.et_code, "000000");
        activity.findViewById(R.id.tv_login).performClick();
        Server.await(() -> ShadowToast.showedToast("验证码错误"));

        // The single request is the refused login, which shows that neither click with the short
        // phone reached the server.
        assertEquals(1, server.requests().size());
        assertFalse(activity.isFinishing());
        // Nothing from the refused attempt is cached, so token and profile both read back as null.
        assertNull(AppCacheUtil.getLoginTokan());
        assertNull(AppCacheUtil.getUserModel());
    }
}
