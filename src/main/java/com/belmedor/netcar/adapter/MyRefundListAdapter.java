/*
 * Binds refund records into list rows. Each row shows the refund, pay and fee amounts, the ticket
 * count, the refund time without seconds and a status label. Child views are looked up once per
 * inflated layout and reused through a holder kept in the view's tag.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.TradeDetailsModel;

import java.util.List;

public class MyRefundListAdapter  extends AdapterBase<TradeDetailsModel.RefundModel> {

    public MyRefundListAdapter(Context context, List<TradeDetailsModel.RefundModel> list) {
        super(context, list);
    }

    public MyRefundListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the list passes no recycled view. Otherwise the holder saved
        // by setTag already holds the child views, so findViewById runs once per row view.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_my_refund_list_layout,parent,false);
            holder.refund_amount_value_view = convertView.findViewById(R.id.refund_amount_value_view);
            holder.ticket_counts_value_view = convertView.findViewById(R.id.ticket_counts_value_view);
            holder.pay_amount_value_view = convertView.findViewById(R.id.pay_amount_value_view);
            holder.shouxufei_amount_value_view = convertView.findViewById(R.id.shouxufei_amount_value_view);
            holder.status_value_view = convertView.findViewById(R.id.status_value_view);
            holder.ticket_counts_time = convertView.findViewById(R.id.ticket_counts_time);




            convertView.setTag(holder);
        }else{
            holder =(ViewHolder)convertView.getTag();
        }
        final TradeDetailsModel.RefundModel model = getItem(position);

        // Amounts are divided by 100.0 and formatted with pattern 0.00, so a realAmount of 1250
        // shows as ¥12.50元. This label reads realAmount, while the pay label reads refundAmount.
        holder.refund_amount_value_view.setText("¥" + StringUtils.getFomartNumber(model.getRealAmount() / 100.0, "0.00") + "元");

        holder.ticket_counts_value_view.setText(model.getTicketCount()+"张");

        holder.pay_amount_value_view.setText("¥" + StringUtils.getFomartNumber(model.getRefundAmount() / 100.0, "0.00")+"元");

        holder.shouxufei_amount_value_view.setText("¥" + StringUtils.getFomartNumber(model.getServiceFee() / 100.0, "0.00")+"元");

        // The refund time is parsed as yyyy-MM-dd HH:mm:ss and rewritten as yyyy-MM-dd HH:mm,
        // which drops the seconds.
        holder.ticket_counts_time.setText(DateTimeUitl.stringToStringFomart(model.getRefundTime(),
                "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));

        // Code 1 means refunding, 2 success and 3 failure. Every other code, 0 included, gets the
        // other-error label, so each bind sets this text.
        if(model.getStatus()==1){
            holder.status_value_view.setText("退款中");
        }else if(model.getStatus()==2){
            holder.status_value_view.setText("退款成功");
        }else if(model.getStatus()==3){
            holder.status_value_view.setText("退款失败");
        }else{
            holder.status_value_view.setText("其他异常");
        }

        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips the lookups. It lives only as the tag
     * of its row view.
     */
    private static class ViewHolder{
        private TextView refund_amount_value_view;//退款金额

        private TextView ticket_counts_value_view;//退票张数

        private TextView pay_amount_value_view;//支付金额

        private TextView shouxufei_amount_value_view;//手续费

        private TextView status_value_view;//退款状态

        private TextView ticket_counts_time;//退款申请时间

    }
}
