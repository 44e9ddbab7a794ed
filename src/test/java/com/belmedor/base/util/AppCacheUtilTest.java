/*
 * Checks AppCacheUtil's round trip of login state under Robolectric. A saved token, phone and user
 * model must read back field by field, and the token date must equal today's date in yyyy-MM-dd
 * form. Clearing the state the way logout does must leave every value null or empty.
 */
package com.belmedor.base.util;

import com.belmedor.base.model.UserModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.tmbus.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppCacheUtilTest {

    /**
     * getLoginTokan must return this exact string, compared character for character.
     */
    private static final String TOKEN = "{\"accessToken\":\"a1\",\"refreshToken\":\"r1\",\"expiresTime\":\"2099-01-01 00:00:00\"}";

    private static UserModel user() {
        UserModel user = new UserModel();
        user.setId("u42");
        user.setNickname("小王");
        user.setMobile("13800000000");
        user.setIdentityState(1);
        user.setFaceState(1);
        user.setIntegral(250);
        return user;
    }

    /** Login saves token, phone and user; they read back, and the token date is today (InitService refreshes once a day). */
    @Test
    public void loginStateIsSavedAndReadBack() {
        assertNull(AppCacheUtil.getUserModel());

        AppCacheUtil.saveLoginToken(TOKEN);
        AppCacheUtil.saveUserPhone("13800000000");
        AppCacheUtil.setUserModel(user());

        assertEquals(TOKEN, AppCacheUtil.getLoginTokan());
        assertEquals("13800000000", AppCacheUtil.getUserPhone());
        // The expected date is built with the same Locale.CHINA yyyy-MM-dd pattern, so it matches
        // only when the token was saved today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), AppCacheUtil.getTokenData());
        UserModel read = AppCacheUtil.getUserModel();
        assertEquals("u42", read.getId());
        assertEquals("小王", read.getNickname());
        assertEquals(1, read.getIdentityState());
        assertEquals(1, read.getFaceState());
        assertEquals(250, read.getIntegral());
    }

    /** Logout as InitService does it (empty token, empty phone, cache "user" removed) leaves no login behind. */
    @Test
    public void logoutAsCallersDoClearsTheLoginState() {
        AppCacheUtil.saveLoginToken(TOKEN);
        AppCacheUtil.saveUserPhone("13800000000");
        AppCacheUtil.setUserModel(user());

        // An empty token must also make getTokenData return null, so the date does not outlive the
        // token.
        AppCacheUtil.saveLoginToken("");
        AppCacheUtil.saveUserPhone("");
        // The user is cached under the key "user", so removing that entry directly must make
        // getUserModel return null.
        CacheUtils.get(AppContext.getInstance()).remove("user");

        assertTrue(AppCacheUtil.getLoginTokan() == null || AppCacheUtil.getLoginTokan().isEmpty());
        assertTrue(AppCacheUtil.getUserPhone() == null || AppCacheUtil.getUserPhone().isEmpty());
        assertNull(AppCacheUtil.getTokenData());
        assertNull(AppCacheUtil.getUserModel());

        AppCacheUtil.setUserModel(user());
        // Passing null must clear a stored user rather than be ignored.
        AppCacheUtil.setUserModel(null);
        assertNull(AppCacheUtil.getUserModel());
    }
}
