/*
 * Binds four stations into the adapter, each through its own holder, and checks the name after
 * cleanup, the ellipsis view's visibility and the station number taken from labelNo. The cases are
 * a short name, a seven-character name with the parenthesis, a ten-character name, and an
 * eight-character name that also holds the parenthesis.
 */
package com.belmedor.bus.adapter;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.LineInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Station name cleanup in the station list: names of 8 or more characters keep their first 7 and
 * show the ellipsis; a full-width "（" turns into its vertical form "︵".
 */
@RunWith(RobolectricTestRunner.class)
public class LineInfoStationListAdapterTest {

    @Test
    public void longNamesAreCutAndLeftParenthesisTurnsVertical() {
        // The last case shows that the swap and the cut both apply: its eight characters become
        // 汽车站︵南广场, and the closing bracket is dropped as the eighth character.
        String[][] cases = {
                // name, shown, ellipsis visibility
                {"火车站", "火车站", "gone"},
                {"人民广场（东）", "人民广场︵东）", "gone"},
                {"湘潭大学第一附属医院", "湘潭大学第一附", "visible"},
                {"汽车站（南广场）", "汽车站︵南广场", "visible"},
        };
        Application app = RuntimeEnvironment.getApplication();
        List<LineInfoModel.StationListBean> list = new ArrayList<>();
        for (int i = 0; i < cases.length; i++) {
            LineInfoModel.StationListBean bean = new LineInfoModel.StationListBean();
            // labelNo is i + 1, so row i is expected to show the text i + 1 in tv_station_no.
            bean.setLabelNo(i + 1);
            bean.setStationName(cases[i][0]);
            list.add(bean);
        }
        LineInfoStationListAdapter adapter = new LineInfoStationListAdapter(app);
        adapter.setDatas(list);
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));

        for (int i = 0; i < cases.length; i++) {
            // A fresh holder per position means each check sees only that position's binding,
            // never an ellipsis visibility left over from an earlier row.
            LineInfoStationListAdapter.ViewHolder1 holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(cases[i][0], cases[i][1], holder.stationName.getText().toString());
            int ellipsis = holder.itemView.findViewById(R.id.tv_Ellipsis).getVisibility();
            assertEquals(cases[i][0], cases[i][2].equals("visible") ? View.VISIBLE : View.GONE, ellipsis);
            assertEquals(String.valueOf(i + 1), ((TextView) holder.itemView.findViewById(R.id.tv_station_no)).getText().toString());
        }
    }
}
