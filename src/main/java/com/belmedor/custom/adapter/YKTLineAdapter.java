/*
 * Shows open custom lines as rows of item_custom_line_list and fills all four fields: line name,
 * start and end stations, departure time and fare. Views are inflated once per recycled row and
 * reached through a ViewHolder stored in the row's tag, so binding does no view lookups.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.YKTLineModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 已开通线路的行：线路名、起讫站、发车时间、票价。
 */
public class YKTLineAdapter extends AdapterBase<YKTLineModel> {

    public YKTLineAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_custom_line_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YKTLineModel m = getItem(position);
        holder.tvLineName.setText(m.getLineName());
        // Stations are joined with an arrow, e.g. "East" and "West" give "East → West".
        holder.tvStartEnd.setText(m.getStartStation() + " → " + m.getEndStation());
        holder.tvTime.setText("发车时间 " + m.getStartTime());
        // The fare string only gets a prefix, so "5" becomes "¥ 5"; the string is not parsed or
        // formatted.
        holder.tvPrice.setText("¥ " + m.getPrice());
        return convertView;
    }

    static class ViewHolder {
        TextView tvLineName;
        TextView tvStartEnd;
        TextView tvTime;
        TextView tvPrice;

        ViewHolder(View view) {
            tvLineName = (TextView) view.findViewById(R.id.tv_line_name);
            tvStartEnd = (TextView) view.findViewById(R.id.tv_start_end);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
