/*
 * Drives the carpool tab inside a bare FragmentActivity against a routed recommend endpoint that
 * returns one line leaving tomorrow at 08:30. The test first checks the row's shortfall text, the
 * hidden original price and the hidden empty view. It then checks which screens the row, its join
 * button and the launch button start. The list must be loaded before any click, so the adapter
 * count is awaited first. Each started intent is then consumed in order with
 * getNextStartedActivity, so every assertion reads the intent of the click just made.
 */
package com.belmedor.netcar.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.belmedor.base.util.Contects;
import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.activity.CarPoolJoinActivity;
import com.belmedor.testing.Server;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The carpool tab: the recommended carpool lines near the location (a row and its button
 * open the join screen) and the way into launching a carpool.
 */
public class FragmentCarPoolTest extends ServerTest {

    @Test
    public void recommendedLinesOpenTheJoinScreenAndTheButtonLaunchesACarpool() {
        // Putting the departure a day ahead keeps the start time in the future whenever the test
        // runs. The pattern matches the startTime text the response carries.
        String tomorrow = LocalDateTime.now().plusDays(1).withHour(8).withMinute(30)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // validPeople is one below LINE_COUNT_MIN, which the row must show as 差1人成团. realPrice
        // equals price, and in that case the original-price view is expected to be GONE.
        server.route("GET", "/mobile/public/lines/recommend", 200, json("[{'id':'L3','startTime':'" + tomorrow
                + "','status':1,'validPeople':" + (Contects.LINE_COUNT_MIN - 1) + ",'realPrice':500,'price':500,"
                + "'stations':[{'station':{'name':'东站'}},{'station':{'name':'西站'}}]}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentCarPool()).commitNow();
        ListView list = host.findViewById(R.id.listview);
        // The list fills after the request returns, so the main looper runs until exactly one line
        // is present.
        Server.await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("差1人成团", text(row, R.id.counts_view));
        assertEquals(View.GONE, row.findViewById(R.id.original_price_view).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.no_result_view).getVisibility());

        // The row click and the join button must both pass the line's id L3 as the lineId extra to
        // the join screen.
        list.performItemClick(row, 0, 0);
        Intent join = shadowOf(host).getNextStartedActivity();
        assertOpened(CarPoolJoinActivity.class, join);
        assertEquals("L3", join.getStringExtra("lineId"));
        row.findViewById(R.id.join_btn).performClick();
        assertEquals("L3", shadowOf(host).getNextStartedActivity().getStringExtra("lineId"));

        host.findViewById(R.id.launch_carpool_btn).performClick();
        assertOpened(CarPoolActivity.class, shadowOf(host).getNextStartedActivity());
    }
}
