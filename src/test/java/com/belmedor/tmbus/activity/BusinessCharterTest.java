/*
 * Robolectric tests for the charter order form in BusinessCharterMainActivity, run against a stub
 * server whose car models, start times, estimate and adverts are routed in setUp. The helpers
 * drive one part of the form each on the shared activity: open builds it and waits for start-up,
 * pickEnd returns a destination from the address picker, chooseCars uses the car-type dialog and
 * chooseTime confirms the time popup. The text, estimates and body helpers read back the screen
 * and the recorded requests. The first test fills the whole form and follows the estimate and the
 * order request to the detail screen. The second leaves out one thing at a time and checks the
 * message for each, with login checked last.
 */
package com.belmedor.tmbus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.boardingcode.BoardingTesting;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charter cars: BusinessCharterMainActivity's order form (ends, car types through the car
 * type dialog, dates, the branch picker, the estimate) submitted to the order detail; the form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCharterTest {

    /**
     * Path prefix shared by the charter endpoints routed in setUp and in the tests.
     */
    private static final String BIZ = "/mobile/public/bizcars";

    private StandInServer server;
    private BusinessCharterMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // A fixed location is supplied before any activity opens; the first test expects the start
        // field to end with (我的位置).
        Server.locate(28.19, 112.98);
        // Two car models. m1 has peopleNum 20, so choosing two of it gives an estimate with
        // peopleNum 40; m2 has peopleNum 43 and is the one chosen in the checks test.
        server.route("GET", BIZ + "/model/list", 200, "[{\"id\":\"m1\",\"modelName\":\"考斯特\",\"modelSpec\":\"22\",\"peopleNum\":\"20\","
                + "\"beginPrice\":50000,\"beginDistance\":30000,\"overPrice\":500,\"kiloBase\":1000},"
                + "{\"id\":\"m2\",\"modelName\":\"宇通\",\"modelSpec\":\"45\",\"peopleNum\":\"43\"}]");
        server.route("GET", "/mobile/public/advert/list", 200, "[]");
        // A single date with a single hour and minute, so confirming the time popup without
        // scrolling always picks that one time.
        server.route("GET", BIZ + "/starttimes", 200, "[{\"date\":\"2026-12-18\",\"list\":[{\"hour\":\"08\",\"list\":[{\"minute\":\"30\"}]}]}]");
        // The estimate reply holds integers that the screen scales: 12550 is shown as ¥125.50 and
        // 15300 as 15.3公里.
        server.route("POST", BIZ + "/model/prePrice", 200, "{\"originPrice\":12550,\"distance\":15300}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(BusinessCharterMainActivity.class).setup().get();
        // Waits until the model list has been requested and the latest dialog has been closed, so
        // the later steps don't race the start-up requests; it assumes a dialog was shown while
        // the activity started.
        Server.await(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/model/list")) && !ShadowDialog.getLatestDialog().isShowing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the estimate requests seen so far, used to show that none goes out before a car type
     * is chosen.
     */
    private long estimates() {
        return server.requests().stream().filter(r -> r.path.endsWith("/prePrice")).count();
    }

    private String body(String path) {
        // reduce((a, b) -> b) keeps the last request with exactly this path; get throws
        // NoSuchElementException if no such request was made.
        return server.requests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).get().body;
    }

    /**
     * Checks that tapping the end field starts the address picker for a result with the business
     * end-station flag. It then feeds back a SearchResultModel under the "model" extra and clears
     * the recorded starts, so the next getNextStartedActivity sees only later intents.
     */
    private void pickEnd() {
        BoardingTesting.click(activity.findViewById(R.id.end_poi_view));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(Contects.CHOOSE_BUSINESS_END_STATION_FLAG, pick.intent.getStringExtra("flag"));
        SearchResultModel end = new SearchResultModel();
        end.setName("机场");
        CenterBean center = new CenterBean();
        center.setLat(28.19);
        center.setLng(113.21);
        end.setCenter(center);
        shadowOf(activity).receiveResult(pick.intent, Contects.RESULT_CHOOSE_START_AND_END_STATION, new Intent().putExtra("model", end));
        shadowOf(activity).clearNextStartedActivities();
    }

    /** Opens the car type dialog, taps plus on row {@code row} {@code times} times, and confirms. */
    private void chooseCars(int row, int times) {
        BoardingTesting.click(activity.findViewById(R.id.tv_car_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        // The looper is idled after each plus, so the count is updated before the next tap; the
        // assert after the loop means the counter started at zero.
        for (int i = 0; i < times; i++) {
            list.getChildAt(row).findViewById(R.id.plus_btn).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(String.valueOf(times), ((TextView) list.getChildAt(row).findViewById(R.id.ride_counts_view)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    /**
     * Depth-first search of the view tree for the first NumberPicker; returns null if there is
     * none.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void chooseTime(int id) {
        BoardingTesting.click(activity.findViewById(id));
        // The popup may appear only after the start times arrive, so the test waits for it before
        // confirming the default choice.
        Server.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        times.getContentView().findViewById(R.id.sure_btn).performClick();
    }

    @Test
    public void aCharterIsEstimatedAndSubmittedAndOpensItsOrder() {
        // A saved token lets the save go through to the order request; the checks test saves none
        // and ends at login.
        AppCacheUtil.saveLoginToken("token");
        open();
        assertEquals("商务包车", text(R.id.title_view));
        assertTrue(text(R.id.start_poi_view), text(R.id.start_poi_view).endsWith("(我的位置)"));
        pickEnd();
        assertEquals("机场", text(R.id.end_poi_view));
        // No estimate has been asked for yet, even though both ends are now set.
        assertEquals(0, estimates());

        chooseCars(0, 2);
        assertEquals("已选择2辆车", text(R.id.tv_car_type));
        Server.await(() -> "¥125.50".equals(text(R.id.tv_money)));
        assertEquals("15.3公里", text(R.id.tv_distance));
        String estimate = body(BIZ + "/model/prePrice");
        // Two cars of m1 at 20 people each give the 40 that is checked here.
        assertTrue(estimate, estimate.contains("\"modelId\":\"m1\"") && estimate.contains("\"carNum\":2") && estimate.contains("\"peopleNum\":40"));

        chooseTime(R.id.tv_reservation_time);
        assertEquals("2026-12-18 08:30", text(R.id.tv_reservation_time));
        // The branch list is routed only now, just before the company field is tapped.
        server.route("GET", BIZ + "/branchCompany/list", 200, "[{\"code\":3,\"name\":\"河西分公司\"}]");
        BoardingTesting.click(activity.findViewById(R.id.tv_company));
        Server.await(() -> activity.findViewById(R.id.tv_finish) != null);
        // The picker value is set to 1 before confirming; with one branch routed, the field then
        // shows that branch.
        wheel(activity.findViewById(android.R.id.content)).setValue(1);
        BoardingTesting.click(activity.findViewById(R.id.tv_finish));
        assertEquals("河西分公司", text(R.id.tv_company));
        ((EditText) activity.findViewById(R.id.tv_user_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.tv_user_phone)).setText("13900000000");
        // The order reply's id B9 is passed on to the detail screen as the orderId extra.
        server.route("POST", "/mobile/bizcars/order/", 200, "{\"id\":\"B9\"}");
        BoardingTesting.click(activity.findViewById(R.id.tv_save));
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessCharterOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("B9", detail.getStringExtra("orderId"));
        String order = body("/mobile/bizcars/order/");
        // The chosen time 08:30 is sent with ":00" added for seconds, and the branch is sent as
        // both its code and its name.
        assertTrue(order, order.contains("\"downName\":\"机场\"") && order.contains("\"startTime\":\"2026-12-18 08:30:00\"")
                && order.contains("\"contacts\":\"李四\"") && order.contains("\"branchCode\":3") && order.contains("\"branchCompany\":\"河西分公司\""));
        // After a successful submit, the destination and car type fields are emptied.
        assertEquals("", text(R.id.end_poi_view));
        assertEquals("", text(R.id.tv_car_type));
    }

    @Test
    public void theFormIsCheckedInOrderAndLoginComesLast() {
        open();
        // Each save reports only the first missing item, in this order: destination, start time,
        // car type, phone, and then the return time once return is checked.
        BoardingTesting.click(activity.findViewById(R.id.tv_save));
        assertEquals("请选择目的地点", ShadowToast.getTextOfLatestToast());
        pickEnd();
        BoardingTesting.click(activity.findViewById(R.id.tv_save));
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());
        chooseTime(R.id.tv_reservation_time);
        BoardingTesting.click(activity.findViewById(R.id.tv_save));
        assertEquals("请选择车座车型", ShadowToast.getTextOfLatestToast());
        chooseCars(1, 1);
        ((EditText) activity.findViewById(R.id.tv_user_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.tv_user_phone)).setText("1390000");
        BoardingTesting.click(activity.findViewById(R.id.tv_save));
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tv_user_phone)).setText("13900000000");
        ((android.widget.CheckBox) activity.findViewById(R.id.cb_return)).setChecked(true);
        BoardingTesting.click(activity.findViewById(R.id.tv_save));
        assertEquals("请选择返程时间", ShadowToast.getTextOfLatestToast());
        chooseTime(R.id.tv_return_time);
        // Earlier starts are cleared so that the next intent read is the one from this save.
        shadowOf(activity).clearNextStartedActivities();
        BoardingTesting.click(activity.findViewById(R.id.tv_save));
        assertEquals(LoginByCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/mobile/bizcars/order/")));
        // The estimate for the return trip goes out on the HTTP thread.
        Server.await(() -> body(BIZ + "/model/prePrice").contains("returnTime"));
        String estimate = body(BIZ + "/model/prePrice");
        // The return time equals the departure time because only one time is offered; 43 comes
        // from one car of m2.
        assertTrue(estimate, estimate.contains("\"returnTime\":\"2026-12-18 08:30:00\"") && estimate.contains("\"peopleNum\":43"));
    }
}
