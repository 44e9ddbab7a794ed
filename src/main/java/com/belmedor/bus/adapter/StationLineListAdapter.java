/*
 * Adapter for the lines that serve one station. Each row shows the line name and "first station →
 * last station". Rows are recycled through a view holder kept in the row's tag.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.StationLineInfoModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 经过某站的线路：线路名和“起点 → 终点”。
 */
public class StationLineListAdapter extends AdapterBase<StationLineInfoModel.LineListBean> {

    public StationLineListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_item_station_line, parent, false);
            holder = new ViewHolder();
            holder.tvLineName = convertView.findViewById(R.id.tv_station_line_name);
            holder.tvLineDirection = convertView.findViewById(R.id.tv_station_line_direction);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The line number, label number and direction flag of each bean are used by
        // StationLineListActivity when a row is tapped, not here.
        StationLineInfoModel.LineListBean item = getItem(position);
        holder.tvLineName.setText(item.getLineName());
        // For example, first station "A" and last station "B" show "A → B".
        holder.tvLineDirection.setText(item.getFirstStation() + " → " + item.getLastStation());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvLineName;
        TextView tvLineDirection;
    }
}
