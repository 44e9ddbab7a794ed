/*
 * Exercises HomeGvOnCleckUtil.homeGvOnCleck with each home-grid menu code and reads which screen
 * was started, or which toast or dialog was shown. The util is a static singleton bound to a
 * calling activity, so setup clears it and binds it to a fresh FragmentActivity. Screens started
 * on that activity are read with opened, and gate redirects started from the application are read
 * with jumped. Login state comes from the cached token and user model, NFC state from
 * Robolectric's package manager and NFC shadows, and ride-code answers from routes on the test
 * server.
 */
package com.belmedor.tmbus.utils;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.support.v4.app.FragmentActivity;

import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.boardingcode.BoardingTesting;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every menu code of the home grid reaches its screen, behind the login, real-name, NFC and
 * ride-code gates as written.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGvOnCleckUtilTest {

    private StandInServer server;
    private Activity activity;
    private HomeGvOnCleckUtil util;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // The shared instance is static: each test starts from none.
        ReflectionHelpers.setStaticField(HomeGvOnCleckUtil.class, "homeGvOnCleckUtil", null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        util = HomeGvOnCleckUtil.getInstance(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * identityState 0 is met with the real-name prompt and 1 passes that gate, as the NFC and
     * ride-code tests show. The id and username are fixed values.
     */
    private static void signIn(int identityState) {
        AppCacheUtil.saveLoginToken("token");
        AppCacheUtil.setUserModel(new com.google.gson.Gson().fromJson("{\"id\":\"7\",\"username\":\"13800000000\",\"identityState\":"
                + identityState + "}", com.belmedor.base.model.UserModel.class));
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Consumes the next started activity, so each call sees only what the latest click
        // started, and returns null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static Intent jumped() {
        // Some gates start their screen through the application rather than the calling activity,
        // so those starts are read here.
        return shadowOf(AppContext.getInstance()).getNextStartedActivity();
    }

    private static final String A = "com.belmedor.tmbus.activity.";

    @Test
    public void eachMenuCodeOpensItsScreenAndTheAccountOnesNeedALogin() {
        // These codes open with no login. Insertion order fixes the click order, and each code
        // serves as its own assertion message.
        Map<String, String> open = new LinkedHashMap<>();
        open.put("HCCX", "com.belmedor.bus.activity.TransferMainActivity");
        open.put("DZGJ", "com.belmedor.custom.activity.CustomHomeMainActivity");
        open.put("SWCZL", A + "BusinessCharterMainActivity");
        open.put("HCGZ", "com.belmedor.bus.activity.WaitingForAttentionActivity");
        open.put("XCFW", A + "WashCarServiceActivity");
        open.put("QBXL", "com.belmedor.netcar.activity.ExpressBus.AllLineBusActivity");
        open.put("ZNKF", A + "IntelligentCustomerServiceActivity");
        open.put("WMFW", A + "CivilizedServiceActivity");
        open.put("GG", A + "ActivityAnnouncementActivity");
        open.put("CCZN", "com.belmedor.base.activity.WebActivity");
        for (Map.Entry<String, String> e : open.entrySet()) {
            util.homeGvOnCleck(e.getKey());
            assertEquals(e.getKey(), e.getValue(), opened());
        }
        util.homeGvOnCleck("GJXW");
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(A + "BusNewsListActivity", news.getComponent().getClassName());
        // The news list gets its own code as the type extra.
        assertEquals("GJXW", news.getStringExtra("type"));
        util.homeGvOnCleck("KFZX");
        assertEquals("客服中心", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        // An unknown code starts nothing.
        util.homeGvOnCleck("NONE");
        assertEquals(null, opened());

        Map<String, String> account = new LinkedHashMap<>();
        account.put("WDQB", A + "MyWalletActivity");
        account.put("YHQ", "com.belmedor.charge.activity.ChargeCouponActivity");
        account.put("WDDD", A + "MyOrderListActivity");
        account.put("XXZX", A + "MyNewsListActivity");
        account.put("WDFK", A + "MyFeedBackListActivity");
        account.put("GRXX", A + "PersonalInformationActivity");
        account.put("XGMM", A + "ChangePassActivity");
        for (String code : account.keySet()) {
            // Resetting toasts for each code means the latest toast belongs to this click.
            ShadowToast.reset();
            util.homeGvOnCleck(code);
            assertEquals(code, A + "LoginByCodeActivity", opened());
            // GRXX and XGMM redirect to login without the 请登录 toast that the other account codes
            // show.
            boolean silent = code.equals("GRXX") || code.equals("XGMM");
            assertEquals(code, silent ? null : "请登录", ShadowToast.getTextOfLatestToast());
        }
        // With the token saved, each account code now opens its own screen.
        AppCacheUtil.saveLoginToken("token");
        for (Map.Entry<String, String> e : account.entrySet()) {
            util.homeGvOnCleck(e.getKey());
            assertEquals(e.getKey(), e.getValue(), opened());
        }
        server.route("GET", "/user/public/config/list/feedback", 200, "[{\"code\":\"1\",\"name\":\"线路\"}]");
        util.homeGvOnCleck("YJFK");
        // YJFK first fetches the feedback types, so the start is awaited. The raw JSON answer is
        // handed on unparsed as the FeedBackType extra.
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent feedBack = shadowOf(activity).getNextStartedActivity();
        assertEquals(A + "FeedBackActivity", feedBack.getComponent().getClassName());
        assertEquals("[{\"code\":\"1\",\"name\":\"线路\"}]", feedBack.getStringExtra("FeedBackType"));
    }

    @Test
    public void theNfcCodesCheckLoginThenRealNameThenTheDeviceThenTheSwitch() {
        // NFC codes check the login first: when logged out, NFCCZ toasts and jumps to login.
        util.homeGvOnCleck("NFCCZ");
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(A + "LoginByCodeActivity", jumped().getComponent().getClassName());
        AppCacheUtil.saveLoginToken("token");
        // The token alone does not get LNKJK past its login check; signIn below adds the user
        // model.
        util.homeGvOnCleck("LNKJK");
        assertEquals(A + "LoginByCodeActivity", jumped().getComponent().getClassName());

        signIn(0);
        util.homeGvOnCleck("LNKJK");
        // identityState 0 shows the real-name dialog, and its 一键认证 button jumps to
        // VerifiedActivity.
        BoardingTesting.tapInDialog("一键认证");
        assertEquals(A + "VerifiedActivity", jumped().getComponent().getClassName());
        // A later screen's call shows its dialog on that screen, not on the first one.
        Activity later = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeGvOnCleckUtil.getInstance(later).homeGvOnCleck("LNKJK");
        // getInstance rebinds the shared util to the later screen, so the dialog's base context is
        // that screen.
        assertSame(later, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        // Rebinds the util to the first activity so that opened() reads the right screen again.
        util = HomeGvOnCleckUtil.getInstance(activity);

        signIn(1);
        // Without the NFC feature, both codes show an unsupported-device dialog and start nothing.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        util.homeGvOnCleck("NFCCZ");
        assertTrue(BoardingTesting.dialogText().contains("该设备不支持在线NFC充值功能"));
        util.homeGvOnCleck("LNKJK");
        assertTrue(BoardingTesting.dialogText().contains("无法使用老年卡在线年检"));
        assertEquals(null, opened());

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // With the feature and hardware present but the adapter off, the enable-NFC toast appears
        // instead.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(false);
        util.homeGvOnCleck("NFCCZ");
        assertEquals("请在系统设置中先启用NFC功能！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, opened());
        shadowOf(adapter).setEnabled(true);
        // Once NFC is enabled, each code opens its NFC screen.
        util.homeGvOnCleck("NFCCZ");
        assertEquals("com.belmedor.boardingcode.activity.NFCMainActivity", opened());
        util.homeGvOnCleck("LNKJK");
        assertEquals("com.belmedor.boardingcode.activity.NFCCardInspectionActivity", opened());
    }

    private void rideCode() {
        // Clearing dialogs first lets the wait see only this click's dialog. The wait also runs
        // past the 加载中 loading text until the checked result shows.
        ShadowDialog.reset();
        util.homeGvOnCleck("CCM");
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !BoardingTesting.dialogText().contains("加载中"));
    }

    @Test
    public void theRideCodeChecksUnpaidOrdersThenTheDepositThenTheBalance() {
        signIn(1);
        // Seeds the carcode service. When it is seeded with 0 in place of 2000 further down, no
        // deposit detail request is made.
        BoardingTesting.carcodeService(2000, 1);
        // An unpaid order stops the ride code first, and its biz value becomes the order list's
        // fromType.
        server.route("GET", "/user/notpayorders/carcode", 200, "{\"result\":true,\"biz\":\"fastline\"}");
        rideCode();
        assertTrue(BoardingTesting.dialogText().contains("检测到您有未支付订单"));
        BoardingTesting.tapInDialog("确定");
        Intent orders = jumped();
        assertEquals(A + "MyOrderListActivity", orders.getComponent().getClassName());
        assertEquals("fastline", orders.getStringExtra("fromType"));

        server.route("GET", "/user/notpayorders/carcode", 200, "{\"result\":false}");
        // No unpaid order and a deposit of 0 lead to the open-service dialog, which starts
        // OpenAndCloseServiceActivity with type 1.
        server.route("GET", "/account/deposit/carcode/detail", 200, "{\"amount\":0}");
        rideCode();
        assertTrue(BoardingTesting.dialogText().contains("您尚未开通乘车码乘车服务"));
        BoardingTesting.tapInDialog("开通乘车码乘车服务");
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belmedor.boardingcode.activity.OpenAndCloseServiceActivity", service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("type", 0));

        server.route("GET", "/account/deposit/carcode/detail", 200, "{\"amount\":2000}");
        server.route("GET", "/account/amount", 200, "{\"balance\":300}");
        // Balance 300 is below lowestAmount 500. The warning shows 500 cents as 5.00元, and its 充值
        // button jumps to the top-up screen.
        server.route("GET", "/account/deposit/service/carcode", 200, "{\"lowestAmount\":500}");
        rideCode();
        assertTrue(BoardingTesting.dialogText().contains("您当前帐户余额低于5.00元"));
        BoardingTesting.tapInDialog("充值");
        assertEquals(A + "AccountBalanceActivity", jumped().getComponent().getClassName());

        BoardingTesting.carcodeService(0, 1);
        // A balance of 500 equals the lowest amount, so it passes and ScanCodeRideActivity opens.
        // Only requests made after index before are checked for a deposit detail call.
        server.route("GET", "/account/amount", 200, "{\"balance\":500}");
        int before = server.requests().size();
        util.homeGvOnCleck("CCM");
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.belmedor.boardingcode.activity.ScanCodeRideActivity", opened());
        assertTrue(server.requests().subList(before, server.requests().size()).stream().noneMatch(r -> r.path.endsWith("/detail")));
    }
}
