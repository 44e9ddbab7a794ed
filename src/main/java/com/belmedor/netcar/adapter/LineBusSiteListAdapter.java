/*
 * Binds each bus station to a row with its name, the selected trip's arrival time at that
 * position, and a boarding or alighting label. Times come in through setTime as a list matched to
 * the stations by index. The step counter onClickNum is stored here for the screen, and both
 * setters redraw the list. Rows of type 1 show a map link that reports the row position to the
 * GoCheckMap listener.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.LineBusSiteModel;

import java.util.List;

/**
 * 快车站点列表：站名、所选班次的到站时间，上车站（type 1）标“上车”并可查看去上车点的路线，下车站（type 2）标“下车”。
 * onClickNum 记录选站的步骤（0 待选上车站，1 待选下车站），每次改变都会刷新列表。
 */
public class LineBusSiteListAdapter extends AdapterBase<LineBusSiteModel> {

    /**
     * Receives the position of the row whose map link was tapped.
     */
    public interface GoCheckMap {
        void onClickCheckMap(int position);
    }

    private GoCheckMap goCheckMap;
    private List<String> time;
    private int onClickNum = 0;

    public LineBusSiteListAdapter(Context context) {
        super(context);
    }

    public void setGoCheckMap(GoCheckMap goCheckMap) {
        this.goCheckMap = goCheckMap;
    }

    /**
     * 所选班次在各站的到站时间，与站点顺序一致。
     */
    public void setTime(List<String> time) {
        this.time = time;
        notifyDataSetChanged();
    }

    public int getOnClickNum() {
        return onClickNum;
    }

    public void setOnClickNum(int onClickNum) {
        this.onClickNum = onClickNum;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_item_line_bus_site_layout, parent, false);
        }
        // A time is shown only when the time list covers this position. A null or shorter list
        // leaves the field blank, so fewer times than stations is tolerated.
        LineBusSiteModel model = getItem(position);
        TextView type_view = convertView.findViewById(R.id.type_view);
        TextView check_map_view = convertView.findViewById(R.id.check_map_view);
        ((TextView) convertView.findViewById(R.id.site_name_view)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.site_time_view)).setText(time != null && position < time.size() ? time.get(position) : "");
        type_view.setText(model.getType() == 1 ? "上车" : model.getType() == 2 ? "下车" : "");
        check_map_view.setVisibility(model.getType() == 1 ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind so a recycled row reports its current position,
        // not the one it was first built for. goCheckMap is read at click time, so a listener set
        // later is still used.
        check_map_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goCheckMap != null) {
                    goCheckMap.onClickCheckMap(position);
                }
            }
        });
        return convertView;
    }
}
