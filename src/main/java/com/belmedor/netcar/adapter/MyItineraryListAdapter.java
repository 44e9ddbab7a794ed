/*
 * Binds each itinerary entry to a row that shows the line name with its reformatted start time,
 * and the start and end station names. Recycled rows are reused through the holder kept in the
 * view tag.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.MyItineraryModel;

/**
 * 我的行程：线路名、发车时间和起终点站。
 */
public class MyItineraryListAdapter extends AdapterBase<MyItineraryModel.StationList> {

    public MyItineraryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row looks up its views, so the tag must always hold the holder that the
        // else branch reads back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_my_itinerary_layout, parent, false);
            holder.date_view = convertView.findViewById(R.id.date_view);
            holder.start_station_view = convertView.findViewById(R.id.start_station_view);
            holder.end_station_view = convertView.findViewById(R.id.end_station_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyItineraryModel.StationList model = getItem(position);
        // The start time is parsed with yyyy-MM-dd HH:mm:ss and shown as month, day, hour and
        // minute with Chinese month and day marks. It follows the line name after two spaces, so
        // the server must send the time in that input pattern.
        holder.date_view.setText(model.getName() + "  " + DateTimeUitl.stringToStringFomart(model.getStartTime(),
                "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        holder.start_station_view.setText(model.getStartStationName());
        holder.end_station_view.setText(model.getEndStationName());
        return convertView;
    }

    private static class ViewHolder {
        private TextView date_view;
        private TextView start_station_view;
        private TextView end_station_view;
    }
}
