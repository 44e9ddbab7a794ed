/*
 * Shows one bus-code trade record per row from a CarcodeOrderBean. The title is chosen by trade
 * type, then come the trade time and the payment-state text, coloured by whether it reports
 * payment, and the fare scaled down by 100 with two decimals. Rows are recycled through the
 * ViewHolder kept in each view's tag.
 */
package com.belmedor.boardingcode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.CarcodeOrderBean;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

/**
 * Description: 公交码订单列表
 */

public class CarcodeOrderListAdapter extends AdapterBase<CarcodeOrderBean> {

    public CarcodeOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_carcode_order_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarcodeOrderBean item = getItem(position);
        // Types 0 and 6, and any type not listed, all get the same ride title. Only 13 and 11
        // differ, so a new title needs its own branch before the final else.
        if(item.getTradeType()==0){
            holder.tvOrderTitle.setText("公交乘车");
        }else if (item.getTradeType()==6) {
            holder.tvOrderTitle.setText("公交乘车");
        }else if (item.getTradeType()==13) {
            holder.tvOrderTitle.setText("刷脸乘车");
        }else if (item.getTradeType()==11){
            holder.tvOrderTitle.setText("月费扣款");
        }else {
            holder.tvOrderTitle.setText("公交乘车");
        }
        holder.tvOrderTime.setText(item.getTRADETIME());
        holder.tvOrderType.setText(item.getPAYSTATE());
        // Dividing by the double 100.00 keeps the fraction: a fare of 250 becomes 2.5, which is
        // then formatted with the pattern 0.00.
        holder.tvOrderMoney.setText(StringUtils.getFomartNumber(item.getTRADEFARE() / 100.00, "0.00"));
        // Both branches set a colour, so a recycled row never keeps the previous row's colour.
        // getPAYSTATE must not be null here, or contains throws.
        if(item.getPAYSTATE().contains("已支付")){
            holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
        }else {
            holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
        }
        return convertView;
    }

    /**
     * Holds the row's four text views, filled by ButterKnife.bind through the matching ViewBinding
     * class.
     */
    class ViewHolder {
            @BindView(R.id.tv_order_title)
            TextView tvOrderTitle;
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
