/*
 * Drives the wallet, top-up, deposit, WeChat pay-result and face-service screens against a local
 * test server, with user U1 and token T1 cached before each test. Screens are built with
 * Robolectric and requests are routed by URL path. The static helpers path, click, text and
 * payWith are shared with OrdersTest. They turn URLs into route keys, idle the main looper after a
 * click, read a view's text, and pick a row in the pay-type dialog. The requests counter reads the
 * server's log to show which order and pay calls were made.
 */
package com.belmedor.tmbus.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.AccountBalanceActivity;
import com.belmedor.tmbus.activity.FaceservicesActivity;
import com.belmedor.tmbus.activity.MyMarginActivity;
import com.belmedor.tmbus.activity.MyWalletActivity;
import com.belmedor.tmbus.rikaze.wxapi.WXPayEntryActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet, topping up the balance, the deposit page and WeChat's pay answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        UserModel user = new UserModel();
        user.setId("U1");
        AppCacheUtil.setUserModel(user);
        AppCacheUtil.saveLoginToken("T1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String path(String url) {
        // Keeps only the URL path, so routes match whatever host and query the app sends.
        return Uri.parse(url).getPath();
    }

    static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, so the caller can read its result straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the row of the shown pay-type dialog and confirms it. */
    static void payWith(int row) {
        // Waits for a showing dialog that has the confirm button, so an earlier loading or alert
        // dialog is not mistaken for the pay dialog.
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_pay_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row).performClick();
        dialog.findViewById(R.id.base_pay_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int requests(String method, String path) {
        int n = 0;
        for (StandInServer.Request r : server.requests()) {
            if (r.method.equals(method) && r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void theWalletShowsTheBalanceAndATopUpGoesToAlipayWhichLeavesItUnpaid() {
        // A balance of 1250 is shown as 12.50元.
        server.route("GET", path(HttpUrl.url_accounto_amount), 200, "{\"balance\":1250,\"services\":[]}");
        // price 5000 shows as 50元 and discountAmount 500 as 赠送5元. 1050 shows as 10.5元, with no
        // trailing zero.
        server.route("GET", path(HttpUrl.url_recharge_rule), 200, "[{\"price\":5000,\"discountAmount\":500},{\"price\":1050,\"discountAmount\":0}]");
        server.route("POST", path(HttpUrl.url_get_recharge_orderid), 200, "{\"orderNo\":\"R1\"}");
        server.route("POST", path(HttpUrl.url_account_pay), 200, "{\"payReturn\":{\"orderInfo\":\"sign\"}}");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Server.await(() -> "12.50元".equals(text(wallet.getWindow().getDecorView(), R.id.tv_balance)));

        click(wallet.findViewById(R.id.account_balance_layout));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(AccountBalanceActivity.class.getName(), next.getComponent().getClassName());
        // The balance screen is built from the intent the wallet started.
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, next).setup().get();
        RecyclerView rules = balance.findViewById(R.id.recharge_recycler_view);
        Server.await(() -> rules.getChildCount() == 2 && "12.50".equals(text(balance.getWindow().getDecorView(), R.id.tv_balance)));
        assertEquals("50元", text(rules.getChildAt(0), R.id.cb_money));
        assertEquals("赠送5元", text(rules.getChildAt(0), R.id.tv_discount_money));
        assertEquals("10.5元", text(rules.getChildAt(1), R.id.cb_money));

        click(balance.findViewById(R.id.tv_recharge));
        // Topping up with no amount chosen only shows a toast.
        assertTrue(ShadowToast.showedToast("请选择充值金额"));
        click(rules.getChildAt(0));
        // A chosen rule shows its amount in white. The row is fetched again on each check while
        // waiting.
        Server.await(() -> rules.getChildAt(0) != null && ((TextView) rules.getChildAt(0).findViewById(R.id.cb_money)).getCurrentTextColor()
                == balance.getResources().getColor(R.color.white));
        click(balance.findViewById(R.id.tv_recharge));
        payWith(R.id.base_pay_alipay_layout);
        // With the alipay row chosen, the flow is expected to end in the network-error toast, with
        // no success toast.
        Server.await(() -> ShadowToast.showedToast("网络连接出错，请稍后再试"));
        assertFalse(ShadowToast.showedToast("充值成功"));
        StandInServer.Request order = null;
        for (StandInServer.Request r : server.requests()) {
            if (r.path.equals(path(HttpUrl.url_get_recharge_orderid))) {
                order = r;
            }
        }
        // The last recharge order carries 5000, the price of the first rule.
        assertTrue(order.body, order.body.contains("5000"));
        // The pay call is made once.
        assertEquals(1, requests("POST", path(HttpUrl.url_account_pay)));
    }

    @Test
    public void wechatsPaidAnswerBecomesTheAppsBroadcastAndEveryPayAnswerCloses() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // errCode 0 is a paid answer. The app's own WECHATPAYTYPE broadcast goes out limited to
        // its package, and the entry screen finishes.
        entry.onResp(paid);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Contects.WECHATPAYTYPE, sent.get(sent.size() - 1).getAction());
        assertEquals(entry.getPackageName(), sent.get(sent.size() - 1).getPackage());
        assertTrue(entry.isFinishing());

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp back = new PayResp();
        back.errCode = -2;
        // errCode -2 is a cancel: it shows a toast and finishes without a new broadcast.
        cancelled.onResp(back);
        assertTrue(ShadowToast.showedToast("支付已取消！"));
        assertEquals(sent.size(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertTrue(cancelled.isFinishing());
    }

    private ActivityController<MyMarginActivity> margin(String detail) {
        // Sets up one carcode service, S1, with a 5000 deposit shown as 50.00. The backslash-n in
        // the note's text becomes a line break on the page.
        CityConfigModel carcode = new CityConfigModel();
        carcode.setId("S1");
        carcode.setType("carcode");
        carcode.setCertifiedAmount(5000);
        carcode.setCertifiedNote("缴纳后可用\\n可退还");
        carcode.setDepositBackNote("确定解冻？");
        ArrayList<CityConfigModel> list = new ArrayList<>();
        list.add(carcode);
        // The deposit detail answer decides the page: amount 0 shows the pay state and a held
        // amount shows the thaw state.
        server.route("GET", path(HttpUrl.url_get_deposit_service_detail.replace("{0}", "S1")), 200, detail);
        // The page takes its service type and the config list from the intent extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMarginActivity.class)
                .putExtra("serviceType", "carcode").putExtra("list", list);
        return Robolectric.buildActivity(MyMarginActivity.class, intent).setup();
    }

    @Test
    public void theDepositPageShowsPayOrThawByTheHeldAmountAndAThawReturnsToTheCaller() {
        ActivityController<MyMarginActivity> unpaidPage = margin("{\"amount\":0}");
        MyMarginActivity unpaid = unpaidPage.get();
        View page = unpaid.getWindow().getDecorView();
        Server.await(() -> "缴纳保证金".equals(text(page, R.id.tv_title_type)));
        assertEquals("缴纳保证金", text(page, R.id.recharge_btn));
        assertEquals("50.00", text(page, R.id.tv_charging_pile_money));
        assertEquals("缴纳后可用\n可退还", text(page, R.id.tv_prompt));

        // Balance pay on: a balance below the deposit is refused before any order is made.
        com.belmedor.library.util.utils.CacheUtils.get(RuntimeEnvironment.getApplication())
                .put(Contects.CITY_MODEL_KEY, "[{\"type\":\"account\",\"balancePay\":1}]");
        // A balance of 3000 is below the 5000 deposit.
        server.route("GET", path(HttpUrl.url_accounto_amount), 200, "{\"balance\":3000}");
        click(page.findViewById(R.id.recharge_btn));
        payWith(R.id.base_pay_balance_layout);
        assertTrue(ShadowToast.showedToast("当前余额无法完成支付"));
        // No margin order is created for a refused balance.
        assertEquals(0, requests("POST", path(HttpUrl.url_get_margin_orderid)));
        // A rotation rebuilds the page with its service.
        unpaidPage.recreate();
        View rebuilt = unpaidPage.get().getWindow().getDecorView();
        Server.await(() -> "缴纳保证金".equals(text(rebuilt, R.id.tv_title_type)));
        // Paid from the balance, then left before the 3 s success wait ends.
        server.route("GET", path(HttpUrl.url_accounto_amount), 200, "{\"balance\":6000}");
        server.route("POST", path(HttpUrl.url_get_margin_orderid), 200, "{\"orderNo\":\"M1\"}");
        server.route("POST", path(HttpUrl.url_account_pay), 200, "{\"payReturn\":{\"success\":true}}");
        click(rebuilt.findViewById(R.id.recharge_btn));
        payWith(R.id.base_pay_balance_layout);
        Server.await(() -> requests("POST", path(HttpUrl.url_account_pay)) == 1);
        // Idles briefly so the pay answer is handled before the page is paused, stopped and
        // destroyed.
        Server.idle(200);
        unpaidPage.pause().stop().destroy();
        // Running the looper for 4 s, past the 3 s wait, fires the delayed step after the page is
        // gone. The test passes only if that step does not throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        server.route("GET", path(HttpUrl.url_get_return_margin.replace("{0}", "carcode")), 200, "{\"success\":true,\"message\":\"已解冻\"}");
        // A held deposit of 5000 shows 我的保证金 and a thaw button.
        MyMarginActivity held = margin("{\"amount\":5000}").get();
        View heldPage = held.getWindow().getDecorView();
        Server.await(() -> "我的保证金".equals(text(heldPage, R.id.tv_title_type)));
        assertEquals("解冻保证金", text(heldPage, R.id.recharge_btn));
        click(heldPage.findViewById(R.id.recharge_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the service's depositBackNote.
        assertEquals("确定解冻？", ((TextView) confirm.findViewById(R.id.base_alert_msg)).getText().toString());
        click(confirm.findViewById(R.id.base_alert_pos));
        // Confirming calls the thaw URL for carcode. On success the page finishes and shows the
        // server's message as a toast.
        Server.await(held::isFinishing);
        assertTrue(ShadowToast.showedToast("已解冻"));
    }

    /** Opens the face service screen, with a deposit paid, once it shows {@code state}. */
    private FaceservicesActivity faceScreen(String state) {
        // A deposit amount and certified amount of 5000 each make the deposit count as paid.
        server.route("GET", path(HttpUrl.url_get_deposit_service_detail.replace("{0}", Contects.carcode)), 200, "{\"amount\":5000}");
        server.route("GET", path(HttpUrl.url_get_deposit_service_bt_type.replace("{0}", Contects.carcode)), 200, "{\"certifiedAmount\":5000}");
        FaceservicesActivity face = Robolectric.buildActivity(FaceservicesActivity.class).setup().get();
        Server.await(() -> state.equals(text(face.getWindow().getDecorView(), R.id.tv_services_type)));
        return face;
    }

    @Test
    public void aFaceServiceThatIsOnClosesAfterConfirmingAndStaysClosed() {
        UserModel user = AppCacheUtil.getUserModel();
        // faceState 1 makes the screen open in the 服务已开通 state.
        user.setFaceState(1);
        AppCacheUtil.setUserModel(user);
        server.route("POST", path(HttpUrl.url_close_services), 200, "{\"ResponseStatus\":\"1\"}");
        FaceservicesActivity face = faceScreen("服务已开通");
        View page = face.getWindow().getDecorView();
        assertEquals("关闭服务", text(page, R.id.start_serivices_btn));
        // Closing asks for confirmation first, and the positive button sends the close request.
        click(page.findViewById(R.id.start_serivices_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_pos));
        Server.await(() -> ShadowToast.showedToast("关闭服务成功"));
        assertTrue(face.isFinishing());
        assertEquals(1, requests("POST", path(HttpUrl.url_close_services)));
        // A new screen now shows 服务未开通.
        faceScreen("服务未开通");
    }

    @Test
    public void anOpenedFaceServiceIsShownOpenedWhenTheScreenIsOpenedAgain() throws Exception {
        server.route("POST", path(HttpUrl.url_open_services), 200, "{\"ResponseStatus\":\"1\"}");
        FaceservicesActivity face = faceScreen("服务未开通");
        View page = face.getWindow().getDecorView();
        click(page.findViewById(R.id.start_serivices_btn));
        // The open button starts a picker. Its result carries a LocalMedia for a three-byte temp
        // file as the path extra.
        Intent pick = shadowOf(face).getNextStartedActivity();
        File photo = File.createTempFile("face", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(face).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", new LocalMedia(photo.getPath())));
        // The OK result leads to the open request, and on success the screen finishes.
        Server.await(face::isFinishing);
        assertTrue(ShadowToast.showedToast("开通服务成功"));
        // A new screen then shows 服务已开通.
        faceScreen("服务已开通");
    }
}
