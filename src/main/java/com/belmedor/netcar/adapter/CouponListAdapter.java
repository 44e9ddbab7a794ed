/*
 * Binds each coupon to a row with its name, its amount in yuan, its expiry, and a selected mark on
 * the one whose id equals selectedId.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.CouponModel;

/**
 * 优惠券列表：名称、面额（分）和到期时间；selectedId 对应的券标为“已选”。
 */
public class CouponListAdapter extends AdapterBase<CouponModel> {

    /**
     * Compared with each coupon's id in getView; the setter does not redraw the rows by itself.
     */
    private String selectedId;

    public CouponListAdapter(Context context) {
        super(context);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_item_coupon_layout, parent, false);
        }
        // The amount is stored in fen, so dividing by 100.0 gives yuan: 1500 becomes 15.0, which
        // is formatted with the two-decimal pattern. An empty end time leaves the date line blank.
        CouponModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.coupon_name_view)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.coupon_amount_view)).setText("¥" + StringUtils.getFomartNumber(model.getAmount() / 100.0, "0.00"));
        ((TextView) convertView.findViewById(R.id.coupon_date_view)).setText(StringUtils.isEmpty(model.getEndTime()) ? "" : "有效期至 " + model.getEndTime());
        TextView selected = convertView.findViewById(R.id.coupon_selected_view);
        // Visibility is set in both directions because rows are recycled. A null coupon id, or a
        // null selectedId, matches nothing.
        selected.setVisibility(model.getId() != null && model.getId().equals(selectedId) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
