/*
 * Builds ten flight models, one per row, covering each status code plus a null entry, and asks the
 * adapter's getView for every position. It compares the state text, and the visibility and text of
 * the time and plate views, against a parallel table of expected rows. The row index is what ties
 * a list entry to its expected row, so the list and the table must keep the same order and the
 * same length.
 */
package com.belmedor.bus.adapter;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.LineFlightModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Live-bus texts per code: "1"/"2" show msg and note, "3" msg and note, "4" the note as the state
 * with "发车时间"; the plate is busNo when display is "busNo", else busNoChar (none without
 * display); "6" is "不在运营时间"; "0", "5" and a missing entry are "暂无数据".
 */
@RunWith(RobolectricTestRunner.class)
public class LastThreeBusAdapterTest {

    /**
     * Every model gets the same two plate values, so which plate a row shows depends only on the
     * display argument: "busNo" gives the full plate and "busNoChar" the shorter one.
     */
    private static LineFlightModel flight(String code, String msg, String note, String display) {
        LineFlightModel model = new LineFlightModel();
        model.setCode(code);
        model.setMsg(msg);
        model.setNote(note);
        model.setDisplay(display);
        model.setBusNo("湘B12345");
        model.setBusNoChar("12345");
        return model;
    }

    @Test
    public void eachCodeShowsItsTexts() {
        List<LineFlightModel> list = new ArrayList<>();
        list.add(flight("1", "即将到站", "1站/2分钟", "busNo"));
        list.add(flight("2", "已到站", null, "busNoChar"));
        list.add(flight("3", "5分钟", "2站", null));
        // Rows 3 and 4 expect an empty and a null msg to leave the state text equally empty, while
        // the note still fills the time view.
        list.add(flight("3", "", "2站", null));
        list.add(flight("3", null, "2站", null));
        list.add(flight("4", null, "08:30", "busNo"));
        list.add(flight("6", null, null, null));
        list.add(flight("0", null, null, null));
        list.add(flight("5", null, null, null));
        // The null entry at the last position is expected to show the same no-data text as codes 0
        // and 5.
        list.add(null);
        // state, time (null: hidden), plate (null: hidden)
        String[][] shown = {
                {"即将到站", "1站/2分钟", "湘B12345"},
                {"已到站", "", "12345"},
                {"5分钟", "2站", ""},
                {"", "2站", ""},
                {"", "2站", ""},
                {"08:30", "发车时间", "湘B12345"},
                {"不在运营时间", null, null},
                {"暂无数据", null, null},
                {"暂无数据", null, null},
                {"暂无数据", null, null},
        };
        Application app = RuntimeEnvironment.getApplication();
        LastThreeBusAdapter adapter = new LastThreeBusAdapter(app, list);
        FrameLayout parent = new FrameLayout(app);

        for (int i = 0; i < shown.length; i++) {
            // A null convertView makes the adapter inflate a new row for each position, so no text
            // or visibility carries over from the previous row.
            View row = adapter.getView(i, null, parent);
            String label = "row " + i;
            assertEquals(label, shown[i][0], ((TextView) row.findViewById(R.id.tv_bus_state)).getText().toString());
            check(label, shown[i][1], (TextView) row.findViewById(R.id.tv_time));
            check(label, shown[i][2], (TextView) row.findViewById(R.id.tv_busNo));
        }
    }

    /**
     * A null expectation checks only that the view is INVISIBLE rather than GONE; its text is not
     * compared then.
     */
    private static void check(String label, String expected, TextView view) {
        if (expected == null) {
            assertEquals(label, View.INVISIBLE, view.getVisibility());
        } else {
            assertEquals(label, View.VISIBLE, view.getVisibility());
            assertEquals(label, expected, view.getText().toString());
        }
    }
}
