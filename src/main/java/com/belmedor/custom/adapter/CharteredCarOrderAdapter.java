/*
 * Shows a user's chartered-car orders as rows of the shared item_custom_line_list layout. Each row
 * reuses a recycled view when one is given, keeping its four TextViews in a ViewHolder held in the
 * view's tag. It fills them from the order at that position: car name, route, use time and state.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.CharteredCarOrderModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 我的包车订单的行：车型、起讫地、用车时间、订单状态。
 */
public class CharteredCarOrderAdapter extends AdapterBase<CharteredCarOrderModel> {

    public CharteredCarOrderAdapter(Context context) {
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
        CharteredCarOrderModel m = getItem(position);
        holder.tvLineName.setText(m.getCarName());
        // Start and end addresses are joined with an arrow: "A" and "B" give "A → B".
        holder.tvStartEnd.setText(m.getStartAddress() + " → " + m.getEndAddress());
        holder.tvTime.setText("用车时间 " + m.getUseTime());
        // The fourth field, which the shared layout names for price, carries the order state text
        // here.
        holder.tvPrice.setText(m.getState());
        return convertView;
    }

    /**
     * Field names follow the ids of the shared line layout, not this list's data.
     */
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
