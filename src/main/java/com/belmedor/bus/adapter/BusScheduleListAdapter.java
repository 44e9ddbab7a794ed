/*
 * Timetable list adapter: each row shows "label number. station name" and an arrival time. The row
 * whose station id matches stationId gets title_bar_color; all others get color_333333.
 * setStationId can change the highlighted station at any time and triggers a redraw.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.BusScheduleModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 时刻表：每站一行（站序、站名、预计到达时间），所看的站点高亮。
 */
public class BusScheduleListAdapter extends AdapterBase<BusScheduleModel> {

    /**
     * Compared as a string against each item's station id; null highlights no row.
     */
    private String stationId;

    public BusScheduleListAdapter(Context context) {
        super(context);
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_item_bus_schedule, parent, false);
            holder = new ViewHolder();
            holder.tvStation = convertView.findViewById(R.id.tv_schedule_station);
            holder.tvTime = convertView.findViewById(R.id.tv_schedule_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusScheduleModel item = getItem(position);
        // For example, label number 3 at a station named "X" shows "3. X".
        holder.tvStation.setText(item.getLabelNo() + ". " + item.getStationName());
        // A null arrival time shows "--:--".
        holder.tvTime.setText(item.getArriveTime() == null ? "--:--" : item.getArriveTime());
        int color = getContext().getResources().getColor(
                String.valueOf(item.getStationId()).equals(stationId) ? R.color.title_bar_color : R.color.color_333333);
        // Both views are recolored on every bind, so a recycled row never keeps a stale highlight.
        holder.tvStation.setTextColor(color);
        holder.tvTime.setTextColor(color);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvStation;
        TextView tvTime;
    }
}
