/*
 * Runs the carpool screens end to end against the server set up by ServerTest. CarPoolActivity
 * launches a carpool and opens CarPoolConfirmActivity, which can change a boarding station and
 * then pays. CarPoolJoinActivity loads a line by id, prices it through preorder and joins it. Each
 * test registers every route its screens call before it builds the activity, because requests go
 * out during setup. Results of activities started for result are handed back with receiveResult,
 * and request bodies are checked with body() for the fields the server must receive.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A carpool is launched (start, end, a time from the server's dates, count), confirmed with
 * a changed boarding station and paid; a carpool line is shown and joined. Paid orders open their
 * status.
 */
public class CarPoolTest extends ServerTest {

    /**
     * The preprocess reply shared by two tests: a length of 12300 and a time of 1500 appear on the
     * confirm screen as 12.3 km and 25 minutes (1500 / 60). Its two stations become the start and
     * end points.
     */
    static final String LAUNCHED = json("{'startTime':'2026-12-18 08:30:00','length':12300,'time':1500,'realPrice':1000,'price':1500,"
            + "'stations':[{'stationName':'我家','station':{'name':'东站','location':{'lat':28.11,'lng':112.91}}},"
            + "{'stationName':'公司','station':{'name':'西站','location':{'lat':28.31,'lng':112.91}}}],"
            + "'order':{'count':2,'payAmount':2000}}");

    /**
     * Set only by tests that build CarPoolJoinActivity, so that tearDown can pause, stop and
     * destroy it; it stays null in the other tests.
     */
    private ActivityController<CarPoolJoinActivity> controller;

    /**
     * Builds a line's JSON with startTime set minutesAhead minutes from the real clock: 120 leaves
     * the line open to join, and 2 falls within three minutes of departure. status is inserted
     * without quotes, so callers pass a JSON literal such as "1".
     */
    static String line(String status, int people, int validPeople, int minutesAhead) {
        return "{\"id\":\"L7\",\"status\":" + status + ",\"startTime\":\""
                + LocalDateTime.now().plusMinutes(minutesAhead).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                + "\",\"length\":8000,\"time\":900,\"realPrice\":500,\"price\":800,\"people\":" + people
                + ",\"validPeople\":" + validPeople + ",\"stations\":["
                + "{\"lat\":28.1,\"lng\":112.9,\"station\":{\"name\":\"东站\",\"location\":{\"lat\":28.11,\"lng\":112.91}}},"
                + "{\"lat\":28.3,\"lng\":112.9,\"station\":{\"name\":\"西站\",\"location\":{\"lat\":28.31,\"lng\":112.91}}}]}";
    }

    @After
    public void tearDown() {
        // Tests that never set controller skip this; the others take the join screen through its
        // shutdown so it does not outlive the test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aCarpoolIsLaunchedConfirmedAndPaid() {
        // Routes for the ad list, the departure times and the launch preprocess. The times reply
        // offers a single slot, 2026-12-18 08:30, which the time popup's sure button then
        // confirms.
        server.route("GET", "/mobile/public/advert/list", 200, json("[{'id':'1','title':'拼车','imgUrl':'a.png'}]"));
        server.route("GET", "/mobile/public/lines/starttimes", 200,
                json("[{'date':'2026-12-18','list':[{'hour':'08','list':[{'minute':'30'}]}]}]"));
        server.route("POST", "/mobile/public/lines/preprocess", 200, LAUNCHED);
        CarPoolActivity pool = Robolectric.buildActivity(CarPoolActivity.class).setup().get();
        ShadowActivity poolShadow = shadowOf(pool);

        pool.findViewById(R.id.end_poi_view).performClick();
        // The end-point picker is started for result. The following getNextStartedActivity removes
        // that same start from the plain started-activity queue, so the later peek only sees the
        // confirm screen.
        ShadowActivity.IntentForResult pick = poolShadow.getNextStartedActivityForResult();
        poolShadow.getNextStartedActivity();
        assertEquals(Contects.CHOOSE_CARPOOL_END_STATION_FLAG, pick.intent.getStringExtra("flag"));
        SearchResultModel end = new SearchResultModel();
        end.setName("公司");
        CenterBean center = new CenterBean();
        center.setLat(28.3);
        center.setLng(112.9);
        end.setCenter(center);
        // Hands back the result code and "model" extra for the chosen end point; the screen then
        // shows its name on the end view.
        poolShadow.receiveResult(pick.intent, Contects.RESULT_CHOOSE_START_AND_END_STATION, new Intent().putExtra("model", end));
        assertEquals("公司", text(pool, R.id.end_poi_view));

        pool.findViewById(R.id.select_time_btn).performClick();
        // The time picker is a popup window, so the test waits until one exists before reading the
        // latest one.
        Server.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        times.getContentView().findViewById(R.id.sure_btn).performClick();
        assertEquals("2026-12-18 08:30", text(pool, R.id.select_time_btn));
        // One tap on plus makes the count sent to preprocess 2.
        pool.findViewById(R.id.plus_btn).performClick();
        pool.findViewById(R.id.sure_btn).performClick();
        Server.await(() -> poolShadow.peekNextStartedActivity() != null);
        Intent confirm = poolShadow.getNextStartedActivity();
        assertOpened(CarPoolConfirmActivity.class, confirm);
        // The launch request must carry the picked time with seconds added, the count 2 and the
        // chosen end point's name.
        String launch = body("/preprocess");
        assertTrue(launch, launch.contains("\"startTime\":\"2026-12-18 08:30:00\"") && launch.contains("\"count\":2")
                && launch.contains("\"stationName\":\"公司\""));

        // The cached services, the account and payment routes, and the create-line reply are set
        // before CarPoolConfirmActivity is built from the intent the launch screen started.
        services("[{'type':'carpooling','balancePay':1}]");
        server.route("GET", "/account/amount", 200, json("{'balance':5000}"));
        server.route("GET", "/user/notpayorders", 200, json("{'result':false}"));
        server.route("POST", "/mobile/public/lines/precheck", 200, "{}");
        server.route("POST", "/mobile/lines", 200, json("{'order':{'id':'O5','lineId':'L5'}}"));
        server.route("POST", "/mobile/orders/pay", 200, json("{'payReturn':{'success':true}}"));
        CarPoolConfirmActivity activity = Robolectric.buildActivity(CarPoolConfirmActivity.class, confirm).setup().get();
        assertEquals("全程12.3km 约25分钟", text(activity, R.id.carpool_distance_time_view));

        activity.findViewById(R.id.start_station_right_view).performClick();
        ShadowActivity.IntentForResult change = shadowOf(activity).getNextStartedActivityForResult();
        assertOpened(ChooseOnAndOffStationActivity.class, change.intent);
        ResponseLaunchCarpoolModel.StationBean.StationIdBean north = new Gson().fromJson(json("{'id':'n','name':'北站'}"),
                ResponseLaunchCarpoolModel.StationBean.StationIdBean.class);
        // Returning a new boarding station shows its name on the start view.
        shadowOf(activity).receiveResult(change.intent, Contects.RESULT_UPDATE_START_AND_END_STATION, new Intent().putExtra("station", north));
        assertEquals("北站", text(activity, R.id.start_station_view));
        // A changed station is priced again: a second preprocess request follows the one sent from
        // the launch screen.
        Server.await(() -> server.requests().stream().filter(r -> r.path.endsWith("/preprocess")).count() == 2);

        // Tapping the bottom bar leads to the pay dialog, where the balance row is picked and
        // confirmed.
        activity.findViewById(R.id.bottom_layout).performClick();
        pay(com.belmedor.tmbus.R.id.base_pay_balance_layout);
        // A paid order opens its status only after a delay, so the clock is advanced until the
        // screen finishes.
        awaitFinish(activity);
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertOpened(OrderStatusActivity.class, status);
        assertEquals("O5", status.getStringExtra("orderId"));
        String pay = body("/mobile/orders/pay");
        // The pay request must take lineId L5 and orderId O5 from the /mobile/lines reply and send
        // payType 3 for the balance row.
        assertTrue(pay, pay.contains("\"lineId\":\"L5\"") && pay.contains("\"orderId\":\"O5\"") && pay.contains("\"payType\":3"));
    }

    @Test
    public void aLineIsShownAndJoinedAndPaidFromTheBalance() {
        // All routes the join flow uses are registered first, because the line and the preorder
        // are requested while the screen is set up.
        services("[{'type':'carpooling','balancePay':1}]");
        server.route("POST", "/mobile/public/orders/preorder", 200, json("{'lineId':'L7','payAmount':1000,'coupon':{'id':'c2','name':'立减5元'}}"));
        server.route("GET", "/mobile/public/lines/L7", 200, line("1", 2, 2, 120));
        server.route("GET", "/user/notpayorders", 200, json("{'result':false}"));
        server.route("POST", "/mobile/public/orders/precheck", 200, "{}");
        server.route("GET", "/account/amount", 200, json("{'balance':5000}"));
        server.route("POST", "/mobile/orders", 200, json("{'id':'O7','line':{'id':'L7'}}"));
        server.route("POST", "/mobile/orders/pay", 200, json("{'payReturn':{'success':true}}"));
        Intent start = intent(CarPoolJoinActivity.class).putExtra("lineId", "L7");
        controller = Robolectric.buildActivity(CarPoolJoinActivity.class, start).setup();
        CarPoolJoinActivity activity = controller.get();
        TextView total = activity.findViewById(R.id.total_price_view);
        TextView from = activity.findViewById(R.id.start_station_view);
        // The preorder's payAmount of 1000 is shown as ¥10.00. Waiting on both the station and the
        // total covers the line reply and the preorder reply, which arrive separately.
        Server.await(() -> "东站".equals(from.getText().toString()) && "¥10.00".equals(total.getText().toString()));
        assertEquals("立减5元", text(activity, R.id.select_yhq_view));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csv).getVisibility());
        // With people 2 and validPeople 2 from line(), the countdown banner says 4 are needed and
        // 2 are still missing.
        assertTrue(text(activity, R.id.csv).startsWith("需要4人成团,还差2人,剩余拼车时间:"));

        // The boarding-station arrow opens the station map for the line's first station by plain
        // start, not a picker started for result.
        activity.findViewById(R.id.start_station_right_view).performClick();
        Intent where = shadowOf(activity).getNextStartedActivity();
        assertOpened(StationLocationActivity.class, where);
        assertEquals("东站", where.getStringExtra("stationName"));

        activity.findViewById(R.id.join_btn).performClick();
        pay(com.belmedor.tmbus.R.id.base_pay_balance_layout);
        awaitFinish(activity);
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertOpened(OrderStatusActivity.class, status);
        assertEquals("O7", status.getStringExtra("orderId"));
        String join = body("/mobile/orders");
        // The join request carries line L7, one seat and the coupon c2 that the preorder offered.
        assertTrue(join, join.contains("\"lineId\":\"L7\"") && join.contains("\"count\":1") && join.contains("\"couponId\":\"c2\""));
    }

    /**
     * Lets 700 ms of the clock pass, then counts the requests whose path equals path exactly, so
     * other paths that merely end the same way are not counted.
     */
    private long idleAndCount(String path) {
        Server.idle(700);
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void aRejectedSeatCountIsRecomputedOnceAndThenLeftAlone() {
        // Preorder is refused with a 400 and an error message, while the line itself loads
        // normally.
        server.route("POST", "/mobile/public/orders/preorder", 400, json("{'status':1,'message':'余座不足'}"));
        server.route("GET", "/mobile/public/lines/L7", 200, line("1", 2, 2, 120));
        controller = Robolectric.buildActivity(CarPoolJoinActivity.class, intent(CarPoolJoinActivity.class).putExtra("lineId", "L7")).setup();
        long asked = idleAndCount("/mobile/public/orders/preorder");
        // After the first wait there are at least two preorder requests, the first one and one
        // recomputed retry. A further 700 ms adds none, so the retry happens once and does not
        // loop.
        assertTrue(String.valueOf(asked), asked >= 2);
        assertEquals(asked, idleAndCount("/mobile/public/orders/preorder"));
    }

    @Test
    public void fromThreeMinutesBeforeDepartureJoiningStartsANewCarpoolOverTheSameStations() {
        server.route("POST", "/mobile/public/orders/preorder", 200, json("{'lineId':'L7','payAmount':500}"));
        // The line leaves in 2 minutes, within three minutes of departure, so the title turns to
        // 停止售票. Joining then opens a new carpool instead of an order.
        server.route("GET", "/mobile/public/lines/L7", 200, line("1", 2, 2, 2));
        Intent start = intent(CarPoolJoinActivity.class).putExtra("lineId", "L7");
        controller = Robolectric.buildActivity(CarPoolJoinActivity.class, start).setup();
        CarPoolJoinActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.title_view);
        Server.await(() -> "停止售票".equals(title.getText().toString()));
        activity.findViewById(R.id.join_btn).performClick();
        Intent pool = shadowOf(activity).getNextStartedActivity();
        assertOpened(CarPoolActivity.class, pool);
        // The new carpool takes the line's first and last station names as its start and end.
        assertEquals("东站", ((SearchResultModel) pool.getSerializableExtra("start")).getName());
        assertEquals("西站", ((SearchResultModel) pool.getSerializableExtra("end")).getName());
    }

    @Test
    public void signedOutTheConfirmScreenSendsToLoginAndUpdatesTheOrderAfterIt() {
        // Clearing the token signs the user out, so paying from the confirm screen first opens
        // login for a result.
        AppCacheUtil.saveLoginToken(null);
        server.route("POST", "/user/login", 200, json("{'accessToken':'a1','refreshToken':'r1','expires':7200000}"));
        server.route("POST", "/mobile/public/lines/preprocess", 200, LAUNCHED);
        Intent confirm = intent(CarPoolConfirmActivity.class).putExtra("model", new Gson().fromJson(LAUNCHED, ResponseLaunchCarpoolModel.class));
        CarPoolConfirmActivity activity = Robolectric.buildActivity(CarPoolConfirmActivity.class, confirm).setup().get();
        activity.findViewById(R.id.bottom_layout).performClick();
        ShadowActivity.IntentForResult gate = shadowOf(activity).getNextStartedActivityForResult();
        assertOpened(LoginByCodeActivity.class, gate.intent);

        // The login screen is built from the intent the confirm screen started, and it is
        // submitted with a phone number and a code; the /user/login reply supplies the tokens.
        LoginByCodeActivity login = Robolectric.buildActivity(LoginByCodeActivity.class, gate.intent).setup().get();
        ((EditText) login.findViewById(com.belmedor.tmbus.R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(com.belmedor.tmbus.R.id.et_code)).setText("123456");
        login.findViewById(com.belmedor.tmbus.R.id.tv_login).performClick();
        Server.await(login::isFinishing);
        // Hands the login screen's own result code and intent back to the confirm screen, as the
        // system would once login finishes.
        shadowOf(activity).receiveResult(gate.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // After login, the confirm screen updates the order by calling preprocess; the test passes
        // once that request arrives.
        Server.await(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/preprocess")));
    }
}
