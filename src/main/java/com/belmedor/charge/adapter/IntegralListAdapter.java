/*
 * Renders each IntegralBean record into the shared three-text row layout: the note, the creation
 * time and the signed change in points.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.IntegralBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 积分记录：说明、时间、积分变动（获得带 +）。
 */
public class IntegralListAdapter extends AdapterBase<IntegralBean> {

    public IntegralListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_list_row, parent, false);
        }
        // The plus sign is added only for positive changes, because a negative number already
        // prints its own minus. So 20 shows "+20", -5 shows "-5" and 0 shows "0".
        IntegralBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getNote());
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(bean.getCreTime());
        ((TextView) convertView.findViewById(R.id.tv_extra)).setText((bean.getIntegral() > 0 ? "+" : "") + bean.getIntegral());
        return convertView;
    }
}
