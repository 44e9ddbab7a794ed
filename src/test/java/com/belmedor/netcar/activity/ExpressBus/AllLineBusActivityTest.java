/*
 * Drives the all-lines express-bus screen under Robolectric with routed server responses. setUp
 * serves three lines and waits until the list adapter holds them; the tests then click rows, type
 * into the keyword field and read back the rows, view visibility and started intents. shown() and
 * filter() turn the current rows into line numbers in list order, skipping header and footer
 * views, so each assertion compares plain strings.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.model.LineBusModel;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.testing.Server;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * All express lines of the city, filtered by the typed line number; a line opens its
 * detail; the bottom entry opens the carpool.
 */
public class AllLineBusActivityTest extends ServerTest {

    private AllLineBusActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        services("[{'type':'carpooling'}]");
        // The route is registered before the activity is built because the list loads during
        // setup. The line numbers K1, KA1 and ka2 differ in case on purpose, so the filter test
        // can tell case rules apart.
        server.route("GET", "/mobile/public/fastlines/list", 200,
                json("[{'id':'1','lineNo':'K1','upStation':{'id':'11'},'downStation':{'id':'12'}},"
                        + "{'id':'2','lineNo':'KA1','upStation':{'id':'21'},'downStation':{'id':'22'}},"
                        + "{'id':'3','lineNo':'ka2','upStation':{'id':'31'},'downStation':{'id':'32'}}]"));
        activity = Robolectric.buildActivity(AllLineBusActivity.class).setup().get();
        // The pull-to-refresh widget wraps a plain ListView, and that inner list's adapter counts
        // header and footer views as well as the rows.
        list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // Waits for the full adapter count: 3 rows plus the header and footer views, so a list
        // that is still empty or half loaded is never asserted.
        Server.await(() -> list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    private List<String> shown() {
        List<String> lines = new ArrayList<>();
        // Row positions run from the header count up to, but not including, the first footer
        // position, so only line models are cast.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            lines.add(((LineBusModel) list.getAdapter().getItem(i)).getLineNo());
        }
        return lines;
    }

    private List<String> filter(String key) {
        ((EditText) activity.findViewById(R.id.keyword_view)).setText(key);
        return shown();
    }

    @Test
    public void linesAreListedAndOpenTheirDetailAndTheCarpool() {
        // The expected extras belong to the second line (id 2, stations 21 and 22), which shows
        // that position 2 lands one past the header view.
        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertOpened(LineBusDetailActivity.class, intent);
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("21", intent.getStringExtra("upid"));
        assertEquals("22", intent.getStringExtra("downid"));

        activity.findViewById(R.id.bottom_layout).performClick();
        assertOpened(CarPoolActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theLineNumberFilterMatchesAsTypedUpperOrLowerCase() {
        // The rule shown by these cases: "1" matches K1 and KA1; lower "k" also matches the upper
        // K lines; upper "KA" also matches ka2.
        assertEquals("[K1, KA1]", filter("1").toString());
        assertEquals("[K1, KA1, ka2]", filter("k").toString());
        assertEquals("[KA1, ka2]", filter("KA").toString());
        // Mixed case "kA" matches no line, so matching is not a plain case-insensitive compare.
        filter("kA");
        // An empty filter result shows the no-result view and hides the refresh button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_result_data_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_btn).getVisibility());
        // Clearing the key brings back every line and the list view.
        assertEquals("[K1, KA1, ka2]", filter("").toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview_view).getVisibility());
    }
}
