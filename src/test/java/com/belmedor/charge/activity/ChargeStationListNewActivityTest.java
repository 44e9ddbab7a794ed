package com.belmedor.charge.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.belmedor.charge.model.CityBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.testing.Server;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

import static com.belmedor.charge.Charge.CITIES;
import static com.belmedor.charge.Charge.CONDITION;
import static com.belmedor.charge.Charge.STATIONS;
import static com.belmedor.charge.Charge.click;
import static com.belmedor.charge.Charge.lastBody;
import static com.belmedor.charge.Charge.open;
import static com.belmedor.charge.Charge.text;
import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stations for the location, sorted by distance, with the keyword, the filter popups and
 * the map; the city from CitySelectActivity; then the distance filter and the location precedence.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeStationListNewActivityTest {

    /** 近站 is about 1.1 km north of the device, 远站 about 11.1 km. */
    private static final String TWO_STATIONS = "[{\"stationName\":\"远站\",\"address\":\"北路9号\",\"lat\":28.1,\"lon\":113.0},"
            + "{\"stationName\":\"近站\",\"address\":\"南路1号\",\"lat\":28.01,\"lon\":113.0}]";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // The conditions give two payment tags for the first filter popup, and one city whose
        // chlidLocation array holds the two areas the area popup lists.
        server.route("GET", CONDITION, 200, "{\"pays\":[{\"id\":\"p1\",\"name\":\"微信\"},{\"id\":\"p2\",\"name\":\"支付宝\"}],"
                + "\"standards\":[{\"id\":\"s1\",\"name\":\"新国标\"}],\"charges\":[{\"id\":\"c1\",\"name\":\"快充\"}],"
                + "\"location\":[{\"id\":\"4301\",\"name\":\"长沙\",\"chlidLocation\":[{\"id\":\"430102\",\"name\":\"芙蓉区\"},{\"id\":\"430103\",\"name\":\"天心区\"}]}]}");
        // The server returns the far station first, so a near-first list shows the client sorts by
        // distance.
        server.route("POST", STATIONS, 200, TWO_STATIONS);
        // The device sits at 28.0,113.0. A latitude offset of 0.01 degrees is about 1.11 km, and
        // 0.1 degrees is about 11.1 km.
        Server.locate(28.0, 113.0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores a city under the same cache key the picker writes and the list reads.
     */
    private static void cacheCity(String id, String name) {
        CityBean city = new CityBean();
        city.setId(id);
        city.setName(name);
        CacheUtils.get(RuntimeEnvironment.getApplication()).put("SELECTCITY", city);
    }

    /**
     * Returns the popup most recently shown, looked up through the application shadow.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void stationsOfTheChosenCityAreSortedFilteredByKeywordAndTagAndShownOnTheMap() {
        cacheCity("4301", "长沙");
        ChargeStationListNewActivity activity = open(ChargeStationListNewActivity.class, null);
        ListView list = (ListView) activity.findViewById(R.id.shation_listview);
        // Waits for both stations before reading the request body and the rows.
        Server.await(() -> list.getAdapter().getCount() == 2);

        JsonObject body = lastBody(server, "POST", STATIONS);
        assertEquals("[\"4301\"]", body.get("locaIds").toString());
        // With a cached city, its id is sent in locaIds and locaName is an empty string.
        assertEquals("", body.get("locaName").getAsString());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("近站", text(first, R.id.tv_name));
        // About 1.11 km is displayed with one decimal, as 1.1km.
        assertEquals("1.1km", text(first, R.id.tv_extra));
        assertEquals("远站", text(list.getAdapter().getView(1, null, list), R.id.tv_name));

        ((EditText) activity.findViewById(R.id.keyword_view)).setText("近");
        // Typing a keyword triggers a new search that carries it as stationName.
        Server.await(() -> lastBody(server, "POST", STATIONS).get("stationName").getAsString().equals("近"));

        // The condition lists load once and asynchronously. Clicking before payTypeList is filled
        // would open the popup without its two tags.
        Server.await(() -> to(server, "GET", CONDITION).size() == 1 && activity.payTypeList.size() == 2);
        click(activity.findViewById(R.id.shation_list_rb1));
        ListView tags = (ListView) popup().getContentView().findViewById(R.id.distance_listview);
        assertEquals(2, tags.getAdapter().getCount());
        // Row 1 is the second payment tag, so the search is resent with tags ["p2"] and the popup
        // closes.
        tags.performItemClick(tags.getChildAt(1), 1, 1);
        Server.await(() -> lastBody(server, "POST", STATIONS).get("tags").toString().equals("[\"p2\"]"));
        assertTrue(!popup().isShowing());

        click(activity.findViewById(R.id.id_charge_list));
        assertEquals(ChargeStationListByMapActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the started intent, so the map screen is opened here by hand.
        ChargeStationListByMapActivity map = open(ChargeStationListByMapActivity.class, null);
        MapView mapView = (MapView) map.findViewById(R.id.map_view);
        Server.await(() -> mapView.getMap().getMapScreenMarkers().size() == 2);
        // Markers follow the server's order, so the first one is the far station at 28.1.
        Marker far = mapView.getMap().getMapScreenMarkers().get(0);
        assertEquals(28.1, far.getPosition().latitude, 1e-9);
        // The map's own search still sends the cached city.
        assertEquals("[\"4301\"]", lastBody(server, "POST", STATIONS).get("locaIds").toString());
    }

    @Test
    public void theCityIsPickedFromTheSearchableListAndCached() {
        // Removes any cached city, so the selection below is the only one.
        CacheUtils.get(RuntimeEnvironment.getApplication()).remove("SELECTCITY");
        server.route("GET", CITIES, 200, "[{\"id\":\"4301\",\"name\":\"长沙\"},{\"id\":\"4302\",\"name\":\"株洲\"},{\"id\":\"4303\",\"name\":\"湘潭\"}]");
        CitySelectActivity activity = open(CitySelectActivity.class, null);
        RecyclerView cities = (RecyclerView) activity.findViewById(R.id.cp_city_recyclerview);
        Server.await(() -> cities.getAdapter().getItemCount() == 3);
        cities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 480, 800);
        // In the order of their pinyin, where Xiangtan comes before Zhuzhou.
        assertEquals("株洲", text(cities.findViewHolderForAdapterPosition(2).itemView, R.id.tv_name));

        ((EditText) activity.findViewById(R.id.keyword_view)).setText("株");
        // The keyword narrows the adapter at once, without a server request.
        assertEquals(1, cities.getAdapter().getItemCount());
        cities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 480, 800);
        View row = cities.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("株洲", text(row, R.id.tv_name));
        // Clicking a row caches that city and finishes the picker.
        row.performClick();

        assertTrue(activity.isFinishing());
        CityBean city = (CityBean) CacheUtils.get(RuntimeEnvironment.getApplication()).getAsObject("SELECTCITY");
        assertEquals("4302", city.getId());
        ((EditText) activity.findViewById(R.id.keyword_view)).setText("");
        // Clearing the keyword brings back all three cities.
        assertEquals(3, cities.getAdapter().getItemCount());
    }

    /**
     * Location precedence: ticked areas, then the cached city; the saved radius keeps stations up
     * to 10 km, but not while areas are ticked; Clear drops the ticks and the radius.
     */
    @Test
    public void radiusAndAreasNarrowTheListAndTakePrecedenceOverTheCity() {
        cacheCity("4301", "长沙");
        ChargeStationListNewActivity activity = open(ChargeStationListNewActivity.class, null);
        ListView list = (ListView) activity.findViewById(R.id.shation_listview);
        // Also waits for the city's area list, which the area popup shows.
        Server.await(() -> list.getAdapter().getCount() == 2 && activity.cityAreaList.size() == 1);

        click(activity.findViewById(R.id.shation_list_rb4));
        View pop = popup().getContentView();
        // Index 4 of the seek bar's labels reads 10. Saving without moving the bar applies that
        // radius.
        assertEquals("10", ((com.belmedor.charge.view.RangeSeekbar) pop.findViewById(R.id.rangeseekbar))
                .getmTextArray()[4].toString());
        int before = to(server, "POST", STATIONS).size();
        click(pop.findViewById(R.id.tv_save));
        // Saving resends the search once. 远站, at about 11.1 km, falls outside 10 km and is
        // dropped, which leaves 近站.
        Server.await(() -> to(server, "POST", STATIONS).size() == before + 1 && list.getAdapter().getCount() == 1);
        assertEquals("近站", text(list.getAdapter().getView(0, null, list), R.id.tv_name));

        click(activity.findViewById(R.id.shation_list_rb4));
        ListView areas = (ListView) popup().getContentView().findViewById(R.id.area_listview);
        // Position 1 is the second child area, id 430103.
        areas.performItemClick(null, 1, 1);
        assertEquals("天心区  ✓", text(areas.getAdapter().getView(1, null, areas), R.id.tv_name));
        click(popup().getContentView().findViewById(R.id.tv_save));
        // While an area is ticked the radius is not applied, so both stations come back.
        Server.await(() -> list.getAdapter().getCount() == 2);
        JsonObject body = lastBody(server, "POST", STATIONS);
        assertEquals("[\"430103\"]", body.get("locaIds").toString());
        assertEquals("", body.get("locaName").getAsString());

        click(activity.findViewById(R.id.shation_list_rb4));
        click(popup().getContentView().findViewById(R.id.tv_clear));
        // Clear falls back to the cached city id.
        Server.await(() -> lastBody(server, "POST", STATIONS).get("locaIds").toString().equals("[\"4301\"]"));
        Server.await(() -> list.getAdapter().getCount() == 2);
        // After Clear the distance label reads 10 km again.
        assertEquals("距离我10kM", text(popup().getContentView(), R.id.tv_distance));

        // Without a chosen city or areas nothing names a place (the fix has no city name here).
        CacheUtils.get(RuntimeEnvironment.getApplication()).remove("SELECTCITY");
        ChargeStationListNewActivity plain = open(ChargeStationListNewActivity.class, null);
        // Only a body with an empty locaIds matches, so the wait skips bodies left by the earlier
        // screen.
        Server.await(() -> to(server, "POST", STATIONS).size() > 0 && lastBody(server, "POST", STATIONS).get("locaIds").toString().equals("[]"));
        // With no city and no areas, locaName is sent as JSON null rather than an empty string.
        assertTrue(lastBody(server, "POST", STATIONS).get("locaName").isJsonNull());
        assertTrue(plain.locaIds.isEmpty());
    }
}
