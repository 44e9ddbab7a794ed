/*
 * Renders custom-bus orders as list rows showing start time, bus number, a status label, the two
 * addresses and the paid amount. The row's action button becomes either a pay trigger or an
 * e-ticket trigger depending on the order status. getView inflates a row or recycles one, keeps
 * its ViewHolder in the view tag, and then fills it from getItem. Button taps are forwarded to the
 * ETicketOnClisk callback given through seteTicketOnClisk.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.custom.model.DzgjOrderBean;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;

public class CustomOrderListAdapter extends AdapterBase<DzgjOrderBean> {

    /**
     * Receives the button taps. It is read at tap time rather than when the row is drawn, so it
     * must be set before a status 0 or status 1 row is tapped.
     */
    ETicketOnClisk eTicketOnClisk;


    /**
     * Callback for the row button. The e-ticket action gets the list position, and the pay action
     * gets the order number.
     */
    public interface ETicketOnClisk {
        /**
         * 电子票
         */
        void etOnclik(int position);

        /**
         * 去支付
         */
        void goPayOnclik(String corderNo);

    }

    public void seteTicketOnClisk(ETicketOnClisk eTicketOnClisk) {
        this.eTicketOnClisk = eTicketOnClisk;
    }

    public CustomOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflate creates a holder. Recycled rows reuse the holder stored in their
        // tag, so every field set below must be set again on each call.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_custom_order_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DzgjOrderBean model = getItem(position);
        holder.tvStartTime.setText(model.getStartTime());
        holder.tvCarNumber.setText(model.getBusNum());
        // Status picks the label text, its colour, the button background and the button text. Only
        // 0 to 5 are handled, and other values change none of these four.
        switch (model.getStatus()) {
            // Status 0 means unpaid. The label is orange and the button reads "go pay".
            case 0:
                holder.tvOrderType.setText("未付款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff7f00));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_ff7f00_bg);
                holder.tvETicket.setText("去支付");
                break;
            // Status 1 means paid. The button keeps the orange background and reads "e-ticket",
            // which is the only other status whose tap does anything.
            case 1:
                holder.tvOrderType.setText("已付款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_ff7f00_bg);
                holder.tvETicket.setText("电子票");
                break;
            // Statuses 2 to 5 (refund requested, refunded, cancelled by user, payment timed out)
            // all show a grey "e-ticket" button. Taps on it are ignored by the listener below.
            case 2:
                holder.tvOrderType.setText("申请退款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_dddddd_bg);
                holder.tvETicket.setText("电子票");
                break;
            case 3:
                holder.tvOrderType.setText("已退款");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_dddddd_bg);
                holder.tvETicket.setText("电子票");
                break;
            case 4:
                holder.tvOrderType.setText("用户取消订单");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_dddddd_bg);
                holder.tvETicket.setText("电子票");
                break;
            case 5:
                holder.tvOrderType.setText("支付超时");
                holder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                holder.tvETicket.setBackgroundResource(R.drawable.custom_order_btn_dddddd_bg);
                holder.tvETicket.setText("电子票");
                break;
        }
        // Price is shown as "¥ " followed by getPayMoney's string form; for example, 12.5 displays
        // as "¥ 12.5".
        holder.tvPrice.setText("¥ " + model.getPayMoney());
        holder.tvStartAddress.setText(model.getStartAddress());
        holder.tvEndAddress.setText(model.getEndAddress());
        // A new listener replaces the old one on every bind. This keeps a recycled row from acting
        // on the order it showed before.
        holder.tvETicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read again at tap time from the captured model, so the action follows
                // the model's current status rather than the text shown.
                if (model.getStatus() == 0) {//去支付
                    eTicketOnClisk.goPayOnclik(model.getCorderNo());
                } else if (model.getStatus() == 1) {//电子票
                    // Only the position is passed, so the receiver must look the order up in the
                    // same list.
                    eTicketOnClisk.etOnclik(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views. They are filled by the ViewBinding class for this holder when
     * ButterKnife.bind runs.
     */
    static class ViewHolder {
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_start_address)
        TextView tvStartAddress;
        @BindView(R.id.tv_end_address)
        TextView tvEndAddress;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_e_ticket)
        TextView tvETicket;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
