/*
 * Search result adapter that mixes two row kinds. A line row shows "线路", the line name and "first
 * station → last station". Any other row is shown as a station, with "站点" and the station name,
 * and the direction view is hidden.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.SearchLineAndStationModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 搜索结果：线路行显示线路名和方向（首站 → 末站），站点行显示站名。
 */
public class SearchLineAndStationListAdapter extends AdapterBase<SearchLineAndStationModel> {

    public SearchLineAndStationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_search_line_and_station_list, parent, false);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_line_direction = (TextView) convertView.findViewById(R.id.tv_line_direction);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchLineAndStationModel item = getItem(position);
        // Only TYPE_LINE gets the line layout; every other type value falls through to the station
        // layout.
        if (item.getType() == SearchLineAndStationModel.TYPE_LINE) {
            viewHolder.tv_type.setText("线路");
            viewHolder.tv_name.setText(item.getLineName());
            // Visibility is set in both branches because a recycled row may switch between a line
            // and a station.
            viewHolder.tv_line_direction.setVisibility(View.VISIBLE);
            viewHolder.tv_line_direction.setText(item.getFirstStation() + " → " + item.getLastStation());
        } else {
            viewHolder.tv_type.setText("站点");
            viewHolder.tv_name.setText(item.getStationName());
            viewHolder.tv_line_direction.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_type;
        TextView tv_name;
        TextView tv_line_direction;
    }
}
