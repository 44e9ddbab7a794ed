/*
 * Runs the address picker under Robolectric with a server started and stopped per test. Typing a
 * keyword sends a place search whose results fill the list. Picking a row sets the result and
 * finishes the screen.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.netcar.R;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps the recorded requests to this test alone; tearDown stops
        // it.
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSearchedPlaceIsReturnedAsTheModel() {
        // Two places are served; the first one's name and longitude 112.977 are checked on the
        // returned model.
        server.route("GET", "/user/public/lines/poi", 200,
                "[{\"name\":\"五一广场\",\"address\":\"芙蓉区\",\"center\":{\"lat\":28.196,\"lng\":112.977}},"
                        + "{\"name\":\"五一大道\",\"address\":\"天心区\",\"center\":{\"lat\":28.194,\"lng\":112.99}}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class)
                .putExtra("flag", Contects.CHOOSE_TRANSFER_END_STATION_FLAG);
        SelectAddressActivity activity = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.keyword_view)).setText("五一");
        ListView list = activity.findViewById(R.id.address_listview);
        Server.await(() -> list.getAdapter().getCount() == 2);
        // The first request is the search, with the typed keyword percent-encoded as UTF-8 in
        // keyWords.
        assertTrue(server.requests().get(0).query.contains("keyWords=%E4%BA%94%E4%B8%80"));

        // Passes a built row view as the clicked view and picks the first place.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Opened with the transfer-end flag, the screen answers with the start-and-end station
        // result code.
        assertEquals(Contects.RESULT_CHOOSE_START_AND_END_STATION, shadowOf(activity).getResultCode());
        SearchResultModel model = (SearchResultModel) shadowOf(activity).getResultIntent().getSerializableExtra("model");
        assertEquals("五一广场", model.getName());
        // Longitudes are doubles, so they are compared within 1e-9.
        assertEquals(112.977, model.getCenter().getLng(), 1e-9);
        assertTrue(activity.isFinishing());
    }
}
