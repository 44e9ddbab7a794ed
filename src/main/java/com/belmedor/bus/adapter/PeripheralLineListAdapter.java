/*
 * Adapter for nearby lines. Each row shows the line name, "first station → last station", the
 * nearest station with its distance, and a note. getDistanceText formats the distance. Each row's
 * click opens BusLineDetailActivity with that row's line number, name, label number and direction
 * flag.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.model.PeripheralLineBean;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

/**
 * 附近线路：线路名、方向（首站 → 末站）、最近的站点及距离、下一班车的信息。
 * 点击一行打开该线路的实时页面，定位在这一方向的这个站点。
 */
public class PeripheralLineListAdapter extends AdapterBase<PeripheralLineBean> {

    public PeripheralLineListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_peripheral_line_list, parent, false);
            viewHolder.tv_line_name = (TextView) convertView.findViewById(R.id.tv_line_name);
            viewHolder.tv_line_direction = (TextView) convertView.findViewById(R.id.tv_line_direction);
            viewHolder.tv_station_name = (TextView) convertView.findViewById(R.id.tv_station_name);
            viewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PeripheralLineBean item = getItem(position);
        viewHolder.tv_line_name.setText(item.getLineName());
        viewHolder.tv_line_direction.setText(item.getFirstStation() + " → " + item.getLastStation());
        // The distance value is treated as metres by getDistanceText.
        viewHolder.tv_station_name.setText("最近站点：" + item.getStationName() + "  " + getDistanceText(item.getDistance()));
        // An empty note shows "暂无数据".
        viewHolder.tv_note.setText(StringUtils.isEmpty(item.getNote()) ? "暂无数据" : item.getNote());
        // A new listener is set on every bind, so a recycled row opens its current item, not the
        // one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the adapter's context, with the same four extra keys used elsewhere
                // here for BusLineDetailActivity.
                Intent intent = new Intent(getContext(), BusLineDetailActivity.class);
                intent.putExtra("lineNo", item.getLineNo());
                intent.putExtra("name", item.getLineName());
                intent.putExtra("labelNo", item.getLabelNo());
                intent.putExtra("isUpDown", item.getIsUpDown());
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 距离（米）：超过 1000 米显示为 "x.x千米"，否则为 "N米"。
     */
    private static String getDistanceText(double distance) {
        // Only values strictly above 1000 switch units: 1500 gives "1.5千米", 1000 gives "1000米".
        // Smaller values are truncated, so 999.7 gives "999米".
        if (distance > 1000) {
            return String.format("%.1f千米", distance / 1000);
        }
        return (int) distance + "米";
    }

    static class ViewHolder {
        TextView tv_line_name;
        TextView tv_line_direction;
        TextView tv_station_name;
        TextView tv_note;
    }
}
