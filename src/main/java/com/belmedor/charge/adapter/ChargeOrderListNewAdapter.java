/*
 * Renders ChargeOrderNewBean entries as order rows: order id, creation time, the price divided by
 * 100 behind a ¥ sign, and a coloured status label. Rows are reused through the ViewHolder kept in
 * the view tag. Id, time and amount are rewritten on each bind, while the status label is
 * rewritten only for the four known status codes.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.ChargeOrderNewBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class ChargeOrderListNewAdapter extends AdapterBase<ChargeOrderNewBean> {
    public ChargeOrderListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_order_list_new_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChargeOrderNewBean model = getItem(position);

        holder.tvOrderNo.setText("订单编号:"+model.getId());
        holder.tvOrderTime.setText(model.getInsTime());
        // The price is cast to double before dividing, so no integer truncation occurs. For
        // example, 1250 becomes 12.5 and is passed with the 0.00 pattern for two decimals.
        holder.tvOrderMoney.setText("¥"+StringUtils.getFomartNumber((double)model.getPrice()/100.0,"0.00"));
        // Codes 0 to 3 map to unpaid, paid, refunded and expired; only paid uses the title-bar
        // colour, and the rest use red. Any other code leaves the label and colour the row last
        // held.
        switch (model.getStatus()){
            case 0:
                holder.tvOrderType.setText("未支付");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                break;
            case 1:
                holder.tvOrderType.setText("已支付");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                break;
            case 2:
                holder.tvOrderType.setText("已退款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                break;
            case 3:
                holder.tvOrderType.setText("已失效");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                break;
        }
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
