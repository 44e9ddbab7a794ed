/*
 * Checks the message list and its three detail screens. The list screen fetches one page of
 * messages from the local server and fills a ListView. A click on a row starts a detail activity
 * chosen by the message type, and the test then builds that activity from the same intent and
 * reads its fields. A second test feeds recharge details directly through a bean extra to cover
 * contents missing segments. A third covers the empty panel, the error tip and the refresh button.
 */
package com.belmedor.tmbus.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.MessageModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My messages, each opening the detail screen of its type.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewsListActivityTest {

    /**
     * Path of the single page the list asks for; every test routes its reply here.
     */
    private static final String LIST = "/user/message/list/1";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row with a null view, passing the position as the id too, and returns the started
     * intent, removing it from the shadow's queue so the next click is read fresh.
     */
    private static Intent open(MyNewsListActivity activity, ListView list, int position) {
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void messagesAreListedAndOpenTheirDetailByType() {
        // Types 1, 2 and 0 map in order to the recharge, consumption and plain detail screens
        // asserted below.
        server.route("GET", LIST, 200, "[{\"id\":\"1\",\"type\":1,\"title\":\"充值成功\",\"insTime\":\"2026-12-01 10:00\","
                + "\"content\":\"您的乘车码充值成功。卡号:3100123。支付单号:P889\","
                + "\"extraMap\":{\"state\":\"支付宝\",\"price\":\"20.00\",\"time\":\"2026-12-01 10:00\"}},"
                + "{\"id\":\"2\",\"type\":2,\"title\":\"乘车扣款\",\"content\":\"乘车消费\",\"insTime\":\"2026-12-02 08:00\","
                + "\"extraMap\":{\"price\":\"1.80\",\"discountPrice\":\"0.20\",\"time\":\"2026-12-02 07:58\","
                + "\"acquireFlow\":\"A100\",\"payFlow\":\"B200\"}},"
                + "{\"id\":\"3\",\"type\":0,\"title\":\"系统通知\",\"content\":\"线路调整\",\"insTime\":\"2026-12-03 09:00\"}]");
        MyNewsListActivity activity = Robolectric.buildActivity(MyNewsListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview_view);
        // The load is asynchronous, so the test waits until the adapter exists and holds all three
        // messages.
        Server.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // A null convertView makes the adapter inflate a new row for the third message.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("系统通知", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("线路调整", ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString());
        assertEquals("2026-12-03 09:00", ((TextView) row.findViewById(R.id.tv_message_time)).getText().toString());

        Intent recharge = open(activity, list, 0);
        assertEquals(CarcodeNewsDetailRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The started intent already carries its target class and message, so it launches the
        // detail directly.
        CarcodeNewsDetailRechargeActivity rechargeDetail = Robolectric.buildActivity(
                CarcodeNewsDetailRechargeActivity.class, recharge).setup().get();
        assertEquals("支付宝", text(rechargeDetail, R.id.tv_pay_type));
        // Amounts are shown with a yuan sign in front of the extraMap price.
        assertEquals("¥20.00", text(rechargeDetail, R.id.tv_pay_money));
        // The card number and pay number are cut from the content text; the label before each
        // colon is dropped.
        assertEquals("3100123", text(rechargeDetail, R.id.tv_card_no));
        assertEquals("P889", text(rechargeDetail, R.id.tv_pay_no));

        Intent consumption = open(activity, list, 1);
        assertEquals(CarcodeNewsDetailConsumptionActivity.class.getName(), consumption.getComponent().getClassName());
        CarcodeNewsDetailConsumptionActivity consumptionDetail = Robolectric.buildActivity(
                CarcodeNewsDetailConsumptionActivity.class, consumption).setup().get();
        // The consumption screen reads price, discount and both flow numbers from extraMap, not
        // from the content.
        assertEquals("¥1.80", text(consumptionDetail, R.id.tv_pay_money));
        assertEquals("¥0.20", text(consumptionDetail, R.id.tv_discount_money));
        assertEquals("A100", text(consumptionDetail, R.id.tv_acquire_flow));
        assertEquals("B200", text(consumptionDetail, R.id.tv_pay_flow));

        Intent plain = open(activity, list, 2);
        assertEquals(CarCodeNewsDetailActivity.class.getName(), plain.getComponent().getClassName());
        CarCodeNewsDetailActivity plainDetail = Robolectric.buildActivity(CarCodeNewsDetailActivity.class, plain).setup().get();
        // The plain detail shows the title, content and time as listed, without reformatting them.
        assertEquals("系统通知", text(plainDetail, R.id.news_title));
        assertEquals("线路调整", text(plainDetail, R.id.news_content));
        assertEquals("2026-12-03 09:00", text(plainDetail, R.id.news_time));
    }

    /** A recharge message without a card segment hides the card row; one without a pay number hides that. */
    @Test
    public void rechargeDetailHidesTheRowsThatTheContentLacks() {
        // The message goes in as a Gson-built MessageModel under bean, the same key the list
        // screen's intents carry.
        Intent noCard = new Intent().putExtra("bean", new Gson().fromJson(
                "{\"content\":\"充值成功\",\"extraMap\":{\"price\":\"5\"}}", MessageModel.class));
        // new Intent() has no component, so setClass gives it the target before the activity is
        // built.
        CarcodeNewsDetailRechargeActivity a = Robolectric.buildActivity(CarcodeNewsDetailRechargeActivity.class,
                noCard.setClass(RuntimeEnvironment.getApplication(), CarcodeNewsDetailRechargeActivity.class)).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.layout_cardno).getVisibility());

        // The third segment has no colon-separated pay number, so only the card row is filled.
        Intent noPayNo = new Intent().putExtra("bean", new Gson().fromJson(
                "{\"content\":\"充值成功。卡号:77。余额\",\"extraMap\":{\"price\":\"5\"}}", MessageModel.class));
        CarcodeNewsDetailRechargeActivity b = Robolectric.buildActivity(CarcodeNewsDetailRechargeActivity.class,
                noPayNo.setClass(RuntimeEnvironment.getApplication(), CarcodeNewsDetailRechargeActivity.class)).setup().get();
        assertEquals("77", text(b, R.id.tv_card_no));
        assertEquals(View.GONE, b.findViewById(R.id.tv_pay_no).getVisibility());

        // A card number with no third segment at all.
        Intent cardOnly = new Intent().putExtra("bean", new Gson().fromJson(
                "{\"content\":\"充值成功。卡号:78\",\"extraMap\":{\"price\":\"5\"}}", MessageModel.class));
        CarcodeNewsDetailRechargeActivity c = Robolectric.buildActivity(CarcodeNewsDetailRechargeActivity.class,
                cardOnly.setClass(RuntimeEnvironment.getApplication(), CarcodeNewsDetailRechargeActivity.class)).setup().get();
        assertEquals("78", text(c, R.id.tv_card_no));
        assertEquals(View.GONE, c.findViewById(R.id.tv_pay_no).getVisibility());
    }

    /** An empty list shows the empty panel; a 70001 error shows the data-error tip, and refresh asks again. */
    @Test
    public void emptyAndErrorPanelsAndRefresh() {
        // An empty array leaves the list hidden and shows the empty panel with its tip.
        server.route("GET", LIST, 200, "[]");
        MyNewsListActivity activity = Robolectric.buildActivity(MyNewsListActivity.class).setup().get();
        Server.await(() -> activity.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(activity, R.id.tips_view));
        assertEquals(View.GONE, activity.findViewById(R.id.listview_view).getVisibility());

        // A 70001 status replaces the reply before refresh, so the second request gets the error.
        server.route("GET", LIST, 400, "{\"status\":70001,\"message\":\"服务忙\"}");
        activity.findViewById(R.id.refresh_btn).performClick();
        // Waiting on the request count alone could pass before the reply is handled, so the tip
        // text must also have changed.
        Server.await(() -> server.requests().size() == 2 && !text(activity, R.id.tips_view).equals("暂无消息"));
        assertEquals(activity.getString(R.string.get_data_error_tips), text(activity, R.id.tips_view));
    }
}
