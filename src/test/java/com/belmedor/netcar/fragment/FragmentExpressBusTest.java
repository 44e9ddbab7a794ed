/*
 * Tests the express-bus home screen hosted by ExpressBusHomeActivity against routed recommend,
 * my-lines, place-search and line-search endpoints. The first test loads one recommended line and
 * one itinerary and follows each click through the intent it starts. It then picks a start through
 * the activity-result path, checks that resuming refreshes unless the resume follows that pick,
 * swaps the two fields and recreates the activity. The second test carries an end pick through
 * SelectAddressActivity into SearchLineBusActivity and reads the query that the line search sent.
 */
package com.belmedor.netcar.fragment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;
import com.belmedor.netcar.activity.ExpressBus.AllLineBusActivity;
import com.belmedor.netcar.activity.ExpressBus.ExpressBusHomeActivity;
import com.belmedor.netcar.activity.ExpressBus.LineBusDetailActivity;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.testing.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The express-bus home: recommended lines near the location and my itineraries; a line,
 * an itinerary, "查看全部" and the start field open their screens; swap.
 */
public class FragmentExpressBusTest extends ServerTest {

    /**
     * Counts every recorded request whose path ends in /recommend, so both the first load and any
     * reload on resume are included.
     */
    private long recommendLoads() {
        return server.requests().stream().filter(r -> r.path.endsWith("/recommend")).count();
    }

    @Test
    public void linesAndItinerariesAreShownAndOpenTheirScreens() {
        server.route("GET", "/mobile/public/fastlines/recommend", 200,
                json("[{'id':'L1','lineNo':'K1','upStation':{'id':'11','name':'东站'},'downStation':{'id':'12','name':'西站'}}]"));
        server.route("GET", "/mobile/lines/mylines", 200,
                json("{'list':[{'name':'K1','startTime':'2026-12-18 08:00:00','startStationName':'东站','endStationName':'西站','order':{'id':'O1'}}]}"));
        ActivityController<ExpressBusHomeActivity> controller = Robolectric.buildActivity(ExpressBusHomeActivity.class).setup();
        ExpressBusHomeActivity activity = controller.get();
        ListView lines = activity.findViewById(R.id.recommend_line_bus_listview);
        ListView itineraries = activity.findViewById(R.id.my_itinerary_listView);
        // The two lists fill from separate requests, so the wait holds until each has its single
        // row.
        Server.await(() -> lines.getAdapter().getCount() == 1 && itineraries.getAdapter().getCount() == 1);
        assertEquals("快车", text(activity, R.id.title_view));
        ShadowActivity shadow = shadowOf(activity);

        // A null view still reaches the item listener. Position 0 is the only line, whose id L1
        // and upStation id 11 go out as the id and upid extras.
        lines.performItemClick(null, 0, 0);
        Intent intent = shadow.getNextStartedActivity();
        assertOpened(LineBusDetailActivity.class, intent);
        assertEquals("L1", intent.getStringExtra("id"));
        assertEquals("11", intent.getStringExtra("upid"));

        itineraries.performItemClick(null, 0, 0);
        intent = shadow.getNextStartedActivity();
        assertOpened(OrderStatusActivity.class, intent);
        assertEquals("O1", intent.getStringExtra("orderId"));

        activity.findViewById(R.id.tv_see_all_line).performClick();
        assertOpened(AllLineBusActivity.class, shadow.getNextStartedActivity());

        TextView start = activity.findViewById(R.id.start_poi_view);
        TextView end = activity.findViewById(R.id.end_poi_view);
        assertTrue(start.getText().toString().endsWith("(我的位置)"));
        start.performClick();
        // The start field is opened for a result, so the pick is read with
        // getNextStartedActivityForResult. It is then answered through receiveResult with the same
        // request intent, the RESULT_CHOOSE_START_AND_END_STATION code and a model named 家.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Contects.CHOOSE_EXPRESSBUS_START_STATION_FLAG, pick.intent.getStringExtra("flag"));
        SearchResultModel home = new SearchResultModel();
        home.setName("家");
        shadow.receiveResult(pick.intent, Contects.RESULT_CHOOSE_START_AND_END_STATION, new Intent().putExtra("model", home));
        assertEquals("家", start.getText().toString());
        // The return from the picker keeps the pick; later returns refresh again.
        long loads = recommendLoads();
        // loads is taken after the pick, so only the resumes are measured: the first pause/resume
        // leaves the count unchanged and the start text at 家, while the second restores the
        // my-location text and adds exactly one request.
        controller.pause().resume();
        assertEquals("家", start.getText().toString());
        assertEquals(loads, recommendLoads());
        controller.pause().resume();
        assertTrue(start.getText().toString().endsWith("(我的位置)"));
        Server.await(() -> recommendLoads() == loads + 1);

        // Before the swap the start shows my location. Swapping moves that text to the end field
        // and leaves the start empty.
        activity.findViewById(R.id.switch_btn).performClick();
        assertEquals("", start.getText().toString());
        assertTrue(end.getText().toString().endsWith("(我的位置)"));

        // A rotation keeps one home page.
        controller.recreate();
        // The count runs over all fragments of the recreated activity, so a restored
        // FragmentExpressBus plus a newly added one would give 2.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentExpressBus).count());
    }

    @Test
    public void withTheStartSetPickingTheEndSearchesTheLinesBetweenThem() {
        // The place search returns 西站 at latitude 28.3 and the line search returns one line. No
        // start is ever picked, so the start stays at the device's position.
        server.route("GET", "/user/public/lines/poi", 200, json("[{'name':'西站','center':{'lat':28.3,'lng':112.9}}]"));
        server.route("GET", "/mobile/public/fastlines/search", 200, json("{'fastLineList':[{'id':'F2','lineNo':'K2'}]}"));
        ExpressBusHomeActivity home = Robolectric.buildActivity(ExpressBusHomeActivity.class).setup().get();
        home.findViewById(R.id.end_poi_view).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Contects.CHOOSE_EXPRESSBUS_END_STATION_FLAG, pick.getStringExtra("flag"));

        // The picker is built from the intent that the home screen started, so it receives
        // CHOOSE_EXPRESSBUS_END_STATION_FLAG.
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.keyword_view)).setText("西站");
        ListView places = picker.findViewById(R.id.address_listview);
        Server.await(() -> places.getAdapter().getCount() == 1);
        places.performItemClick(null, 0, 0);
        // Picking a place starts the line search only after more main-looper work.
        // peekNextStartedActivity waits without consuming the intent, which getNextStartedActivity
        // then takes.
        Server.await(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent lines = shadowOf(picker).getNextStartedActivity();
        assertOpened(SearchLineBusActivity.class, lines);
        assertEquals("我的位置", ((SearchResultModel) lines.getSerializableExtra("start")).getNickName());
        assertEquals("西站", ((SearchResultModel) lines.getSerializableExtra("end")).getName());
        // startLat=28.19 comes from the current position, since the start is 我的位置, and endLat=28.3
        // from the picked place. The query is passed as the assertion message so that a failure
        // prints it.
        String search = server.requests().stream().filter(r -> r.path.endsWith("/search")).findFirst().get().query;
        assertTrue(search, search.contains("startLat=28.19") && search.contains("endLat=28.3"));
    }
}
