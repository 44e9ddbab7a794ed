/*
 * Drives InitService's creation against a local test server after seeding the cache with a login
 * token. Each test chooses the token's expiry and its last-refresh date. The login helper writes
 * the token, phone and user model, and the service's create step then clears all three, posts a
 * refresh, or does nothing. loggedOut, refreshes and settle read back those outcomes. Refresh
 * answers arrive asynchronously, so every check on a refresh first waits for the request or the
 * saved token.
 */
package com.belmedor.tmbus.service;

import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.netcar.model.AssessTokenAndRefreshTokenModel;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * InitService checks the saved token when it is created: an expired one logs out, a live
 * one is refreshed once a day, and a refresh error other than 70001 logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class InitServiceTest {

    private static final String REFRESH = "/user/refreshToken";
    /**
     * Matches the text form of expiresTime, so comparing the strings orders times the same way the
     * clock does.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in with a token that expires expiresInMs from now; refreshedToday false backdates its save. */
    private static void login(long expiresInMs, boolean refreshedToday) {
        // expiresTime is written as text from now plus expiresInMs: 3600000 gives an hour ahead
        // and -60000 a minute ago.
        String token = "{\"accessToken\":\"a1\",\"refreshToken\":\"r1\",\"expires\":7200000,\"expiresTime\":\""
                + DateTimeUitl.long2String(System.currentTimeMillis() + expiresInMs, FORMAT) + "\"}";
        AppCacheUtil.saveLoginToken(token);
        AppCacheUtil.saveUserPhone("13800138000");
        AppCacheUtil.setUserModel(new UserModel());
        if (!refreshedToday) {
            // Sets the saved refresh date 86400000 ms, one day, back, so the service sees no
            // refresh made today.
            CacheUtils.get(AppContext.getInstance()).put(AppCacheUtil.KEY_TOKEN_DATE,
                    DateTimeUitl.long2String(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd"));
        }
    }

    private static boolean loggedOut() {
        // Logged out means all three hold: the token and phone both read back empty and the user
        // model is gone.
        return "".equals(AppCacheUtil.getLoginTokan()) && "".equals(AppCacheUtil.getUserPhone())
                && AppCacheUtil.getUserModel() == null;
    }

    /** Runs the main looper for 300 ms, so that an answer that came back has been handled. */
    private static void settle() {
        long end = System.currentTimeMillis() + 300;
        Server.await(() -> System.currentTimeMillis() > end);
    }

    private long refreshes() {
        return server.requests().stream().filter(r -> r.path.equals(REFRESH)).count();
    }

    @Test
    public void aLiveTokenSavedYesterdayIsRefreshedAndSavedWithItsNewExpiry() {
        login(3600000, false);
        server.route("POST", REFRESH, 200, "{\"accessToken\":\"a2\",\"refreshToken\":\"r2\",\"expires\":7200000}");
        Robolectric.buildService(InitService.class).create();
        Server.await(() -> AppCacheUtil.getLoginTokan().contains("a2"));

        StandInServer.Request request = server.requests().stream().filter(r -> r.path.equals(REFRESH)).findFirst().get();
        assertEquals("POST", request.method);
        // The old pair goes out as form fields in the POST body.
        assertTrue(request.body, request.body.contains("accessToken=a1") && request.body.contains("refreshToken=r1"));
        AssessTokenAndRefreshTokenModel saved = new Gson().fromJson(AppCacheUtil.getLoginTokan(), AssessTokenAndRefreshTokenModel.class);
        assertEquals("r2", saved.getRefreshToken());
        // Two hours ahead, within the minute the test takes.
        long expiry = System.currentTimeMillis() + 7200000L;
        // The new expiry is now plus the answer's 7200000 ms. Since the clock is read after the
        // save, the saved text must fall inside a two-minute window around that value.
        assertTrue(saved.getExpiresTime(), DateTimeUitl.long2String(expiry - 60000, FORMAT).compareTo(saved.getExpiresTime()) <= 0
                && DateTimeUitl.long2String(expiry + 60000, FORMAT).compareTo(saved.getExpiresTime()) >= 0);
        // A successful refresh also stamps today as the token date and leaves the phone as it was.
        assertEquals(DateTimeUitl.getCurrentDate("yyyy-MM-dd"), AppCacheUtil.getTokenData());
        assertEquals("13800138000", AppCacheUtil.getUserPhone());
    }

    @Test
    public void anExpiredTokenLogsOutAndATokenSavedTodayIsNotRefreshed() {
        login(-60000, false);
        Robolectric.buildService(InitService.class).create();
        // Checked right after create with no wait, so the expired case logs out without waiting
        // for any answer.
        assertTrue(loggedOut());

        login(3600000, true);
        Robolectric.buildService(InitService.class).create();
        settle();
        // A live token stamped today makes no refresh request at all and keeps a1.
        assertEquals(0, refreshes());
        assertTrue(AppCacheUtil.getLoginTokan().contains("a1"));
        assertFalse(loggedOut());
    }

    @Test
    public void aRefreshErrorLogsOutUnlessItIs70001() {
        login(3600000, false);
        server.route("POST", REFRESH, 400, "{\"status\":70001,\"message\":\"服务忙\"}");
        Robolectric.buildService(InitService.class).create();
        // Waits for the single refresh request, then settles so the 70001 answer has been handled
        // before the token is checked.
        Server.await(() -> refreshes() == 1);
        settle();
        assertTrue(AppCacheUtil.getLoginTokan().contains("a1"));
        assertFalse(loggedOut());

        login(3600000, false);
        server.route("POST", REFRESH, 400, "{\"status\":70002,\"message\":\"令牌无效\"}");
        Robolectric.buildService(InitService.class).create();
        // Any other status, here 70002, must end in a logout.
        Server.await(InitServiceTest::loggedOut);
    }
}
