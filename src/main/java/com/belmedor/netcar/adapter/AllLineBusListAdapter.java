/*
 * Binds each bus line to a row that shows its number and the names of its first and last stations.
 * Recycled rows are reused through a holder kept in the view tag.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.LineBusModel;

/**
 * 快车线路列表：线路号和起终点站。
 */
public class AllLineBusListAdapter extends AdapterBase<LineBusModel> {

    public AllLineBusListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three text views are looked up once. Recycled rows read
        // them back from the tag, so the tag must always hold this holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_line_bus_layout, parent, false);
            holder.line_no_view = convertView.findViewById(R.id.line_no_view);
            holder.start_station_view = convertView.findViewById(R.id.start_station_view);
            holder.end_station_view = convertView.findViewById(R.id.end_station_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LineBusModel model = getItem(position);
        holder.line_no_view.setText(model.getLineNo());
        // A missing station sets empty text rather than skipping the call, so a recycled row never
        // keeps the previous line's station name.
        holder.start_station_view.setText(model.getUpStation() != null ? model.getUpStation().getName() : "");
        holder.end_station_view.setText(model.getDownStation() != null ? model.getDownStation().getName() : "");
        return convertView;
    }

    private static class ViewHolder {
        private TextView line_no_view;
        private TextView start_station_view;
        private TextView end_station_view;
    }
}
