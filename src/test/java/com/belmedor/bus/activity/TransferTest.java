/*
 * Tests the transfer search. TransferMainActivity starts from my location, opens
 * SelectAddressActivity for the end, then queries the solutions route and opens
 * TransferTypeActivity. That screen shows four plan pages and opens TransferDetailActivity for a
 * tapped row. setUp routes the point-of-interest and solutions replies and sets the location to
 * 28.19, 112.98. The helpers decode and count the solutions requests and answer the end picker
 * with a given place. Later tests check the departure time sent and shown, and that the subway box
 * chooses the NO_SUBWAY or NONE preference.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.StoreSearchTransferHistory;
import com.belmedor.bus.R;
import com.belmedor.bus.frament.FragmentTransferDetail;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A transfer query from my location to a picked place, the four plan pages, a plan's detail;
 * then the departure-time labels and the subway option.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private static final String SOLUTIONS = "/waitbus/public/line/solutions";
    /**
     * Two plans: the first uses 1路 then 16路, the second only 3路; the detail test reads back the
     * second plan's 50 minutes, 0 transfers and 9 stops.
     */
    private static final String PLANS = "{\"suggestWalking\":false,\"solutionItems\":["
            + "{\"needTime\":\"135\",\"walkDistance\":1200,\"transferCount\":\"1\",\"stops\":\"18\",\"lineNames\":[\"1路\",\"16路\"]},"
            + "{\"needTime\":\"50\",\"walkDistance\":300,\"transferCount\":\"0\",\"stops\":\"9\",\"lineNames\":[\"3路\"]}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        server.route("GET", "/user/public/lines/mypoi", 200, "[]");
        server.route("GET", SOLUTIONS, 200, PLANS);
        Server.locate(28.19, 112.98);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SearchResultModel place(String name, double lat, double lng) {
        SearchResultModel model = new SearchResultModel();
        model.setName(name);
        CenterBean center = new CenterBean();
        center.setLat(lat);
        center.setLng(lng);
        model.setCenter(center);
        return model;
    }

    /** The decoded query parameters of the n-th request to the solutions route. */
    private Map<String, String> solutionQuery(int n) throws Exception {
        int seen = 0;
        for (StandInServer.Request request : server.requests()) {
            // seen is only advanced by solutions requests because of the short-circuit, so n
            // counts among them alone; n=3 selects the fourth solutions call.
            if (request.path.equals(SOLUTIONS) && seen++ == n) {
                Map<String, String> params = new HashMap<>();
                for (String pair : request.query.split("&")) {
                    // Splitting at the first = only keeps any later = inside the value; a pair
                    // with no = maps to an empty string.
                    String[] kv = pair.split("=", 2);
                    // Values are URL-decoded, so an encoded comma in origin reads back as
                    // 112.98,28.19.
                    params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                return params;
            }
        }
        return null;
    }

    private int solutionRequests() {
        int count = 0;
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(SOLUTIONS)) {
                count++;
            }
        }
        return count;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the end field and answers the picker with this place. */
    private static void pickEnd(TransferMainActivity activity, SearchResultModel end) {
        activity.findViewById(R.id.end_poi_view).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(Contects.CHOOSE_TRANSFER_END_STATION_FLAG, picker.intent.getStringExtra("flag"));
        // The picker launch is also popped from the plain started queue, so later reads of the
        // next started activity see the plans screen and not the picker.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker.intent, Contects.RESULT_CHOOSE_START_AND_END_STATION,
                new Intent().putExtra("model", end));
        idle();
    }

    @Test
    public void myLocationToAPickedPlaceOpensThePlans() throws Exception {
        TransferMainActivity activity = Robolectric.buildActivity(TransferMainActivity.class).setup().get();
        assertEquals("当前位置(我的位置)", ((TextView) activity.findViewById(R.id.start_poi_view)).getText().toString());

        pickEnd(activity, place("五一广场", 28.196, 112.977));
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferTypeActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("我的位置", ((SearchResultModel) plans.getSerializableExtra("startStationModel")).getNickName());
        assertEquals("五一广场", ((SearchResultModel) plans.getSerializableExtra("endStationModel")).getName());
        // Coordinates are sent as longitude,latitude: the location 28.19, 112.98 from setUp gives
        // 112.98,28.19.
        assertEquals("112.98,28.19", solutionQuery(0).get("origin"));
        assertEquals("112.977,28.196", solutionQuery(0).get("destination"));
        // The search is also saved in the transfer history, where it is read back at index 0.
        assertEquals("五一广场", StoreSearchTransferHistory.getInstance().getSearchHistoryList(activity).get(0).get("end").getName());
    }

    @Test
    public void aTooCloseAnswerHandsOverToWalking() {
        server.route("GET", SOLUTIONS, 200, "{\"suggestWalking\":true}");
        TransferMainActivity activity = Robolectric.buildActivity(TransferMainActivity.class).setup().get();

        pickEnd(activity, place("隔壁小区", 28.1901, 112.9801));
        Server.await(() -> ShadowToast.showedToast("距离过近，建议步行导航前往"));

        // No map app is installed here, so AMapUtil says so instead of opening it.
        assertTrue(ShadowToast.showedToast("您尚未安装高德地图，无法进行导航"));
        // When walking is suggested and no map app is present, no activity is started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePlanPagesListThePlansAndARowOpensItsDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferTypeActivity.class)
                .putExtra("startStationModel", place("火车站", 28.19, 113.01))
                .putExtra("endStationModel", place("五一广场", 28.196, 112.977))
                .putExtra("transferPreference", "NO_SUBWAY");
        TransferTypeActivity activity = Robolectric.buildActivity(TransferTypeActivity.class, intent).setup().get();
        // Four plan pages come from the adapter; page 1 is titled 换乘少.
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertEquals("换乘少", activity.viewPager.getAdapter().getPageTitle(1));

        ListView list = activity.fragmentsList.get(0).getView().findViewById(R.id.transfer_listview);
        Server.await(() -> list.getAdapter().getCount() == 2);
        // The first solutions request carries the LESS_TIME type, and page 0 lists the two routed
        // plans.
        assertEquals(Contects.LESS_TIME, solutionQuery(0).get("type"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1路 → 16路", ((TextView) row.findViewById(R.id.tv_line_names)).getText().toString());

        // The row at position 1 is the 3路 plan, and the detail intent carries that position.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));

        TransferDetailActivity detailActivity = Robolectric.buildActivity(TransferDetailActivity.class, detail).setup().get();
        // Idling lets the detail screen move its pager to page 1 and create the page fragments
        // before they are searched.
        idle();
        ViewPager pager = detailActivity.findViewById(R.id.transfer_detail_viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("火车站 → 五一广场", ((TextView) detailActivity.findViewById(R.id.tv_start_end)).getText().toString());
        View page = null;
        // The page is found by the line names of its bean argument, not by fragment index.
        for (Fragment fragment : detailActivity.getSupportFragmentManager().getFragments()) {
            TransferModel.SolutionItemsBean bean = (TransferModel.SolutionItemsBean) fragment.getArguments().getSerializable("bean");
            if (fragment instanceof FragmentTransferDetail && bean.getLineNames().equals(Arrays.asList("3路"))) {
                page = fragment.getView();
            }
        }
        assertEquals("预计50分钟", ((TextView) page.findViewById(R.id.tv_need_time)).getText().toString());
        assertEquals("换乘0次", ((TextView) page.findViewById(R.id.tv_transfer_count)).getText().toString());
        assertEquals("共9站", ((TextView) page.findViewById(R.id.tv_transfer_stops)).getText().toString());
    }

    @Test
    public void departureTimeLabels() throws Exception {
        // The query sends now as H:mm: the hour unpadded, the minute padded ("08:05" gives "8:05").
        TransferMainActivity main = Robolectric.buildActivity(TransferMainActivity.class).setup().get();
        // The time is read before and after the pick, so a minute rolling over during the query
        // still matches one of the two.
        String before = new SimpleDateFormat("H:mm").format(new Date());
        pickEnd(main, place("五一广场", 28.196, 112.977));
        String after = new SimpleDateFormat("H:mm").format(new Date());
        Server.await(() -> solutionRequests() == 1);
        String sent = solutionQuery(0).get("time");
        assertTrue(sent, sent.equals(before) || sent.equals(after));

        // A picked time is shown and sent with both parts padded ("7:5" gives "07:05").
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferTypeActivity.class)
                .putExtra("startStationModel", place("火车站", 28.19, 113.01))
                .putExtra("endStationModel", place("五一广场", 28.196, 112.977))
                .putExtra("transferPreference", "NO_SUBWAY");
        TransferTypeActivity activity = Robolectric.buildActivity(TransferTypeActivity.class, intent).setup().get();
        // Opening the plan screen sends two solutions requests, which brings the count from 1 to
        // 3; the picked time then causes the fourth.
        Server.await(() -> solutionRequests() == 3);
        activity.findViewById(R.id.tv_departure_time).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Children 1 and 2 of the picker are set as hour and minute; the values 7 and 5 must come
        // back as 07:05.
        LinearLayout picker = popup.getContentView().findViewById(R.id.time_picker);
        ((NumberPicker) picker.getChildAt(1)).setValue(7);
        ((NumberPicker) picker.getChildAt(2)).setValue(5);
        popup.getContentView().findViewById(R.id.sure_btn).performClick();

        assertEquals("07:05", activity.tvDepartureTime.getText().toString());
        Server.await(() -> solutionRequests() == 4);
        assertEquals("07:05", solutionQuery(3).get("time"));
    }

    @Test
    public void subwayOptionPreference() throws Exception {
        // A saved trip becomes row 0 of the history list, which each pass of the loop taps to send
        // a query.
        Map<String, SearchResultModel> trip = new HashMap<>();
        trip.put("start", place("火车站", 28.19, 113.01));
        trip.put("end", place("五一广场", 28.196, 112.977));
        StoreSearchTransferHistory.getInstance().saveSearchPoiModel(RuntimeEnvironment.getApplication(), trip);
        TransferMainActivity activity = Robolectric.buildActivity(TransferMainActivity.class).setup().get();
        ListView history = activity.findViewById(R.id.search_history_listView);
        CheckBox subway = activity.findViewById(R.id.cb_subway);

        // Unchecked: no subway. Checked: no restriction.
        List<String> sent = Arrays.asList("NO_SUBWAY", "NONE");
        for (int i = 0; i < sent.size(); i++) {
            // Pass 0 leaves the box unchecked and pass 1 checks it; n is the running count of
            // solutions requests expected after each tap.
            subway.setChecked(i == 1);
            history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
            final int n = i + 1;
            Server.await(() -> solutionRequests() == n);
            // The same preference is checked in the query and in the extra passed to the plans
            // screen.
            assertEquals(sent.get(i), solutionQuery(i).get("preference"));
            Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(sent.get(i), shadowOf(activity).getNextStartedActivity().getStringExtra("transferPreference"));
        }
    }
}
