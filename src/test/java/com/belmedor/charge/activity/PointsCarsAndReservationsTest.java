package com.belmedor.charge.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.charge.Charge;
import com.belmedor.charge.model.CarBean;
import com.belmedor.chargenew.R;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.belmedor.charge.Charge.CARS;
import static com.belmedor.charge.Charge.click;
import static com.belmedor.charge.Charge.lastBody;
import static com.belmedor.charge.Charge.open;
import static com.belmedor.charge.Charge.text;
import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points (the picker capped at the balance, and the records), cars (pick, add, edit) and
 * the reservation history.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsCarsAndReservationsTest {

    /**
     * Path of the points exchange rule, local to this class.
     */
    private static final String CONFIG = "/user/integral/config";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // Signs in holding 200 points.
        Charge.signIn(200);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets a field's text, which fires its watchers.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Points times the factor; more than the 200 held is cut to 200; no rule, no conversion. */
    @Test
    public void pointsArePickedWithinTheBalanceAndTheirRecordsListed() {
        server.route("GET", CONFIG, 200, "{\"factor\":2,\"note\":\"1积分抵2元\"}");
        CheckJiFenActivity activity = open(CheckJiFenActivity.class, new Intent().putExtra("money", "45.00"));
        // Waits for the rule to load, so the conversions below use factor 2.
        Server.await(() -> text(activity, R.id.tv_note).equals("积分使用规则：1积分抵2元"));
        assertEquals("200", text(activity, R.id.tv_integral));
        type(activity, R.id.ed_jifen, "150");
        // 150 points times factor 2 gives 300.00.
        assertEquals("300.00", text(activity, R.id.ed_money));
        type(activity, R.id.ed_jifen, "300");
        // 300 exceeds the 200 held and is rewritten to 200, worth 400.00.
        assertEquals("200", text(activity, R.id.ed_jifen));
        assertEquals("400.00", text(activity, R.id.ed_money));
        click(activity.findViewById(R.id.btn_sure));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen count goes back as the jifennumber extra.
        assertEquals(200, shadowOf(activity).getResultIntent().getIntExtra("jifennumber", 0));

        // Makes the rule request fail for the next screen.
        server.route("GET", CONFIG, 500, "{\"status\":500,\"message\":\"忙\"}");
        CheckJiFenActivity noRule = open(CheckJiFenActivity.class, new Intent().putExtra("money", "1.00"));
        click(noRule.findViewById(R.id.btn_sure));
        // Confirming with the field empty asks for points first.
        assertTrue(ShadowToast.showedToast("请输入积分"));
        // Two rule requests have been made so far, one per opened picker.
        Server.await(() -> to(server, "GET", CONFIG).size() == 2);
        type(noRule, R.id.ed_jifen, "300");
        // Without a rule, typing points reports that the rule could not be fetched.
        assertTrue(ShadowToast.showedToast("获取积分兑换规则失败，请重试"));
        click(noRule.findViewById(R.id.btn_sure));
        // Confirming then rejects the 300 as more than the 200 held, and the screen stays open.
        assertTrue(ShadowToast.showedToast("您输入的积分不能超过所拥有的积分数量"));
        assertFalse(noRule.isFinishing());

        server.route("GET", "/user/integral/record", 200, "[{\"note\":\"充电奖励\",\"integral\":20,\"creTime\":\"2026-12-01\"},"
                + "{\"note\":\"充电抵扣\",\"integral\":-50,\"creTime\":\"2026-12-02\"}]");
        IntegralCommercialCastleActivity records = open(IntegralCommercialCastleActivity.class, null);
        ListView list = (ListView) records.findViewById(R.id.integral_listview);
        Server.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("200", text(records, R.id.tv_integral));
        // The gain is shown with a plus sign, the deduction with its minus sign.
        assertEquals("+20", text(list.getAdapter().getView(0, null, list), R.id.tv_extra));
        assertEquals("-50", text(list.getAdapter().getView(1, null, list), R.id.tv_extra));
    }

    @Test
    public void aCarIsPickedAddedAndEdited() {
        server.route("GET", CARS, 200, "[{\"id\":\"7\",\"carType\":\"比亚迪\",\"carNo\":\"湘A12345\",\"productDate\":\"2020-05-01 00:00:00\"}]");
        CarListActivity cars = open(CarListActivity.class, null);
        ListView list = (ListView) cars.findViewById(R.id.car_listview);
        Server.await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("爱车车型：比亚迪", text(row, R.id.tv_car_type));
        // The time part of productDate is dropped for display.
        assertEquals("生产日期：2020-05-01", text(row, R.id.tv_time));

        // The right button starts the add form; its intent is kept to open that form below.
        click(cars.findViewById(R.id.right_btn));
        Intent add = shadowOf(cars).getNextStartedActivity();
        assertEquals(CarAddActivity.class.getName(), add.getComponent().getClassName());
        // The row's edit button passes the car as the "bean" extra.
        row.findViewById(R.id.car_edit).performClick();
        Intent edit = shadowOf(cars).getNextStartedActivity();
        assertEquals("湘A12345", ((CarBean) edit.getSerializableExtra("bean")).getCarNo());
        // Clicking the row itself returns the car as the result and closes the list.
        list.performItemClick(row, 0, 0);
        assertEquals("7", ((CarBean) shadowOf(cars).getResultIntent().getSerializableExtra("bean")).getId());
        assertTrue(cars.isFinishing());

        server.route("POST", CARS, 200, "{}");
        CarAddActivity adding = open(CarAddActivity.class, add);
        type(adding, R.id.et_car_type, "特斯拉");
        click(adding.findViewById(R.id.btn_save));
        // Saving without a plate number is refused with a toast.
        assertTrue(ShadowToast.showedToast("请输入车牌号码"));
        type(adding, R.id.et_car_no, "湘B00001");
        type(adding, R.id.et_product_date, "2021-03-04");
        click(adding.findViewById(R.id.btn_save));
        Server.await(adding::isFinishing);
        // The date typed without a time is sent with 00:00:00 appended, and no id is sent for a
        // new car.
        assertEquals("{\"carType\":\"特斯拉\",\"carNo\":\"湘B00001\",\"productDate\":\"2021-03-04 00:00:00\"}",
                lastBody(server, "POST", CARS).toString());

        server.route("PUT", CARS, 200, "{}");
        // Opened with the edit intent, the form is filled from the car, with the date shown
        // without its time.
        CarAddActivity editing = open(CarAddActivity.class, edit);
        assertEquals("2020-05-01", text(editing, R.id.et_product_date));
        type(editing, R.id.et_car_no, "湘A54321");
        click(editing.findViewById(R.id.btn_save));
        Server.await(editing::isFinishing);
        // Editing sends a PUT that keeps the car's id, 7.
        assertEquals("7", lastBody(server, "PUT", CARS).get("id").getAsString());
        assertEquals("湘A54321", lastBody(server, "PUT", CARS).get("carNo").getAsString());
    }

    @Test
    public void pastReservationsAreListedOrTheEmptyTipShown() {
        String path = "/appapi/v2/reservation/list";
        server.route("GET", path, 200, "[]");
        HistoryReservationNewActivity activity = open(HistoryReservationNewActivity.class, null);
        // An empty list shows the no-result view with the history tip.
        Server.await(() -> activity.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无历史预约", text(activity, R.id.tips_view));

        server.route("GET", path, 200, "[{\"stationName\":\"东站\",\"branchName\":\"A枪\",\"startTime\":\"08:00\",\"endTime\":\"08:30\"}]");
        // The refresh button requests the list again, which now returns one entry.
        click(activity.findViewById(R.id.refresh_btn));
        ListView list = (ListView) activity.findViewById(R.id.pull_refresh_listView);
        Server.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        // The start and end times are joined with 至.
        assertEquals("08:00 至 08:30", text(list.getAdapter().getView(0, null, list), R.id.tv_extra));
        assertEquals(View.GONE, activity.findViewById(R.id.no_result_data_view).getVisibility());
    }
}
