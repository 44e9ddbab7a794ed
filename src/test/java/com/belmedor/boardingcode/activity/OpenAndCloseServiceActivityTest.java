package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.WebByStrActivity;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.boardingcode.BoardingTesting;
import com.belmedor.boardingcode.R;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ride-code service screen: its deposit state, opening through the margin screen,
 * starting to use the code behind the balance gate, and its help texts.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAndCloseServiceActivityTest {

    /**
     * Each test gets a fresh server, which tearDown stops.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        BoardingTesting.signIn(0);
        // certifiedAmount 2000 is the 20.00元 deposit; lowestAmount 500 is the 5.00元 minimum
        // balance.
        server.route("GET", "/account/deposit/service/carcode", 200, "{\"certifiedAmount\":2000,\"lowestAmount\":500}");
        // The balance of 500 equals the lowest amount, so start-use succeeds unless a test
        // replaces this route.
        server.route("GET", "/account/amount", 200, "{\"balance\":500,\"services\":[{\"type\":\"carcode\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Routes the deposit detail before building the screen, because the screen requests it while
     * opening. An amount of 0 leaves the service unopened; 2000, the certified amount, shows it as
     * open.
     */
    private OpenAndCloseServiceActivity open(int type, long depositAmount) {
        server.route("GET", "/account/deposit/carcode/detail", 200, "{\"amount\":" + depositAmount + "}");
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(OpenAndCloseServiceActivity.class, intent).setup().get();
    }

    /**
     * Returns the visibility of the view with this id, which the tests compare with VISIBLE or
     * GONE.
     */
    private static int visibility(OpenAndCloseServiceActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void openingGoesThroughTheMarginScreenAndItsResultReloads() {
        // Type 1 with no deposit: the text asks for the 2000-cent deposit as 20.00元.
        OpenAndCloseServiceActivity activity = open(1, 0);
        TextView money = (TextView) activity.findViewById(R.id.tv_money);
        Server.await(() -> money.getText().toString().equals("需缴纳20.00元保证金"));
        assertEquals(View.VISIBLE, visibility(activity, R.id.btn_open_service));
        assertEquals(View.GONE, visibility(activity, R.id.btn_start_use));

        // The margin screen starts only after this request is answered.
        server.route("POST", "/fusions/openService", 200, "");
        BoardingTesting.click(activity.findViewById(R.id.btn_open_service));
        ShadowActivity shadow = shadowOf(activity);
        Server.await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult margin = shadow.getNextStartedActivityForResult();
        assertEquals("com.belmedor.tmbus.activity.MyMarginActivity", margin.intent.getComponent().getClassName());
        // The result comes back to the screen under this request code.
        assertEquals(Contects.REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA, margin.requestCode);
        assertEquals("carcode", margin.intent.getStringExtra("serviceType"));
        // The margin screen receives a one-element list.
        assertEquals(1, ((java.util.List<?>) margin.intent.getSerializableExtra("list")).size());

        // Back from the margin screen with the deposit paid: the screen turns to the open state.
        server.route("GET", "/account/deposit/carcode/detail", 200, "{\"amount\":2000}");
        // Result code 0 with no data is enough to make the screen reload the deposit.
        shadow.receiveResult(margin.intent, 0, null);
        Server.await(() -> visibility(activity, R.id.btn_start_use) == View.VISIBLE);
        assertEquals(View.GONE, visibility(activity, R.id.btn_open_service));
        // The open state offers to close the service and release the deposit.
        assertEquals("关闭服务，解冻保证金", money.getText().toString());
    }

    @Test
    public void startingNeedsTheLowestAmountOnTheBalance() {
        // Type 0 with the full 2000 deposit shows the start-use button.
        OpenAndCloseServiceActivity activity = open(0, 2000);
        Server.await(() -> visibility(activity, R.id.btn_start_use) == View.VISIBLE);

        // A balance equal to the lowest amount opens the code and closes this screen.
        BoardingTesting.click(activity.findViewById(R.id.btn_start_use));
        Server.await(activity::isFinishing);
        assertEquals(ScanCodeRideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // One cent less asks for a top-up instead.
        server.route("GET", "/account/amount", 200, "{\"balance\":499}");
        // A new screen is needed because the first one finished. Its balance is now 499 against a
        // lowest amount of 500.
        OpenAndCloseServiceActivity second = open(0, 2000);
        Server.await(() -> visibility(second, R.id.btn_start_use) == View.VISIBLE);
        BoardingTesting.click(second.findViewById(R.id.btn_start_use));
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The 5.00元 in the dialog comes from lowestAmount 500.
        assertTrue(BoardingTesting.dialogText().contains("因账户余额不满足最低限额5.00元"));
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(!second.isFinishing());
    }

    @Test
    public void closingWithFaceServiceAlsoClosesTheFaceServiceAndSavesIt() {
        // Signs in account 1 instead, whose close dialog warns that the face service closes too.
        BoardingTesting.signIn(1);
        OpenAndCloseServiceActivity activity = open(2, 2000);
        server.route("POST", "/fusions/closeService", 200, "");
        // ResponseStatus "1" is the answer on which the screen records the face service as closed.
        server.route("POST", "/fusions/closeFaceService", 200, "{\"ResponseStatus\":\"1\"}");
        BoardingTesting.click(activity.findViewById(R.id.btn_close_service));
        assertTrue(BoardingTesting.dialogText().contains("同时人脸服务也将关闭"));
        BoardingTesting.tapInDialog("确定");
        Server.await(activity::isFinishing);
        // The cached user model now holds face state 0.
        assertEquals(0, AppCacheUtil.getUserModel().getFaceState());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/fusions/closeService")));
    }

    @Test
    public void theHelpSheetShowsTheFirstText() {
        OpenAndCloseServiceActivity activity = open(2, 2000);
        // The first entry's title and HTML are what the web screen receives.
        server.route("GET", "/public/fusions/getPubContent", 200, "[{\"PUBTITLE\":\"乘车码说明\",\"detailString\":\"<p>扫码</p>\"}]");
        // right_btn opens a sheet; its 使用说明 entry loads the help text.
        BoardingTesting.click(activity.findViewById(R.id.right_btn));
        BoardingTesting.tapInDialog("使用说明");
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebByStrActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("乘车码说明", web.getStringExtra("title"));
        assertEquals("<p>扫码</p>", web.getStringExtra("str"));
        // The help text is requested with type=QrCodeRides.
        assertTrue(server.requests().stream().anyMatch(r -> "type=QrCodeRides".equals(r.query)));
    }
}
