/*
 * Lists CouponModel entries as coupon rows with display text, activity name and expiry. Each row
 * is styled from its ticket state: background drawable, status label and label colour. Rows are
 * recycled through the ViewHolder kept in the view tag, and every shown row has its texts
 * rewritten on each call.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.CouponModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

public class CheckSelectChargeCouponAdapter extends AdapterBase<CouponModel> {

    public CheckSelectChargeCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_check_selececharge_coupon, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponModel model = getItem(position);
        holder.couponNameView.setText(model.getDisplayContent());
        holder.couponDetailView.setText(model.getActivityName());
        // Expiry text is the raw value followed by the word for "expires"; no date parsing is done
        // here.
        holder.couponDateView.setText(model.getExpirationTime() + "到期");
        //0:未使用（Unused），1:已使用（Used），2:已失效（Invalid）
        if (model.getTicketState() == 0) {
            // Unused tickets get history_statues_bg1 and a white label, while used and invalid
            // ones below share history_statues_bg with grey #AAAAAA text.
            holder.typeLayout.setBackgroundResource(R.drawable.history_statues_bg1);
            holder.statusView.setText("未使用");
            holder.statusView.setTextColor(Color.parseColor("#FFFFFF"));


        } else if (model.getTicketState() == 1) {
            holder.typeLayout.setBackgroundResource(R.drawable.history_statues_bg);
            holder.statusView.setText("已使用");
            holder.statusView.setTextColor(Color.parseColor("#AAAAAA"));

        } else if (model.getTicketState() == 2) {
            holder.typeLayout.setBackgroundResource(R.drawable.history_statues_bg);
            holder.statusView.setText("已失效");
            holder.statusView.setTextColor(Color.parseColor("#AAAAAA"));

        }
        // A ticket state outside 0 to 2 matches no branch, so a recycled row keeps its previous
        // background and status label.
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; ButterKnife.bind fills its fields through
     * the matching _ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.type_layout)
        LinearLayout typeLayout;
        @BindView(R.id.coupon_name_view)
        TextView couponNameView;
        @BindView(R.id.coupon_detail_view)
        TextView couponDetailView;
        @BindView(R.id.coupon_date_view)
        TextView couponDateView;
        @BindView(R.id.status_view)
        TextView statusView;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
