/*
 * Checks the line detail screen. The detail response gives two shifts with four stop times each
 * and four stations. The caller's upid and downid extras preselect the boarding and alighting
 * stations. The test reads each station's type as one digit, picks a shift in the RecyclerView and
 * two stations in the ListView, then checks that the ticket-buying intent carries the chosen shift
 * and stations.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;
import com.belmedor.netcar.model.LineBusSiteModel;
import com.belmedor.testing.Server;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A line's shifts and stations, the stations passed by its caller preselected; a shift
 * and two stations chosen, buying opens the ticket screen with them.
 */
public class LineBusDetailActivityTest extends ServerTest {

    /**
     * Each shift's data array has one time per station in station order, so picking the 08:00
     * shift puts 08:30 on the fourth station.
     */
    private static final String DETAIL = json("{'lineNo':'K1','fastLineId':'F1',"
            + "'flightList':[{'name':'07:00','data':['07:00','07:10','07:20','07:30']},"
            + "{'name':'08:00','data':['08:00','08:10','08:20','08:30']}],"
            + "'stations':[{'id':'s1','name':'一站','location':{'lat':28.1,'lng':112.9}},"
            + "{'id':'s2','name':'二站','location':{'lat':28.2,'lng':112.9}},"
            + "{'id':'s3','name':'三站','location':{'lat':28.3,'lng':112.9}},"
            + "{'id':'s4','name':'四站','location':{'lat':28.4,'lng':112.9}}]}");

    @Before
    public void setUp() {
        server.route("GET", "/mobile/public/fastlines/detail", 200, DETAIL);
    }

    /**
     * Joins the type of every row into one string. In the cases below, 1 marks the boarding
     * station, 2 the alighting station and 0 any other.
     */
    private static String types(ListView sites) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < sites.getAdapter().getCount(); i++) {
            s.append(((LineBusSiteModel) sites.getAdapter().getItem(i)).getType());
        }
        return s.toString();
    }

    @Test
    public void aShiftAndTwoStationsAreChosenAndBought() {
        Intent start = intent(LineBusDetailActivity.class)
                .putExtra("id", "F1").putExtra("upid", "s2").putExtra("downid", "s3");
        LineBusDetailActivity activity = Robolectric.buildActivity(LineBusDetailActivity.class, start).setup().get();
        ListView sites = activity.findViewById(R.id.site_listview);
        // Four rows means the detail response has been applied.
        Server.await(() -> sites.getAdapter().getCount() == 4);
        assertEquals("K1", text(activity, R.id.title_view));
        // "0120" shows the upid s2 as boarding and the downid s3 as alighting.
        assertEquals("0120", types(sites));

        RecyclerView shifts = activity.findViewById(R.id.recyclerView);
        // The RecyclerView gets no real layout pass here, so it is measured and laid out by hand;
        // without a layout, findViewHolderForAdapterPosition has no holder to return.
        shifts.measure(0, 0);
        shifts.layout(0, 0, 1000, 200);
        // Position 1 is the second shift, 08:00.
        shifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row is built fresh from the adapter, so the time read reflects the newly chosen
        // shift.
        TextView time = sites.getAdapter().getView(3, null, sites).findViewById(R.id.site_time_view);
        assertEquals("08:30", time.getText().toString());

        // Clicking a station while a pair is chosen clears the pair and marks only the clicked
        // station s4 with 1.
        sites.performItemClick(null, 3, 3);
        assertEquals("0001", types(sites));
        // The second click is on s2, which comes before s4. s2 becomes 1 and s4 becomes 2, so the
        // order along the line decides which end is boarding.
        sites.performItemClick(null, 1, 1);
        assertEquals("0102", types(sites));

        // The buy intent carries the shift name 08:00, not a stop time, together with the chosen
        // stations s2 and s4 as models.
        activity.findViewById(R.id.bottom_layout).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertOpened(LineBusTicketBuyingActivity.class, buy);
        assertEquals("F1", buy.getStringExtra("id"));
        assertEquals("08:00", buy.getStringExtra("flight"));
        assertEquals("s2", ((LineBusSiteModel) buy.getSerializableExtra("upStation")).getId());
        assertEquals("s4", ((LineBusSiteModel) buy.getSerializableExtra("downStation")).getId());
    }
}
