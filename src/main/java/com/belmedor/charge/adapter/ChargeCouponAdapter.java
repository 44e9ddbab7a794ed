/*
 * Shows CouponModel entries as coupon rows with title, usage rule, expiry text and a number. Every
 * row's background is tinted by one adapter-wide mode value. Rows are recycled through the
 * ViewHolder stored in the view tag, and all fields are rewritten on each bind.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.CouponModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

public class ChargeCouponAdapter extends AdapterBase<CouponModel> {

    /**
     * Mode shared by all rows: 0 selects history_statues_bg1 and any other value selects
     * history_statues_bg, so the choice is not made per item.
     */
    int onSelect = 0;

    public ChargeCouponAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_coupon, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponModel model = getItem(position);
        holder.couponNameView.setText(model.getTicketTitle());
        holder.couponDetailView.setText(model.getUseRule());
        // The expiry value is shown as is, followed by the word for "expires"; no date parsing is
        // done.
        holder.couponDateView.setText(model.getExpirationTime() + "到期");
        holder.tvCouponNumber.setText(model.getNumb());
        if (onSelect == 0) {
            holder.typeLayout.setBackgroundResource(R.drawable.history_statues_bg1);
        } else {
            holder.typeLayout.setBackgroundResource(R.drawable.history_statues_bg);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.coupon_name_view)
        TextView couponNameView;
        @BindView(R.id.coupon_detail_view)
        TextView couponDetailView;
        @BindView(R.id.coupon_date_view)
        TextView couponDateView;

        @BindView(R.id.tv_coupon_number)
        TextView tvCouponNumber;

        @BindView(R.id.type_layout)
        LinearLayout typeLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only stores the mode; rows already on screen keep their background until they are drawn
     * again.
     */
    public void setOnSelect(int onSelect) {
        this.onSelect=onSelect;
    }
}
