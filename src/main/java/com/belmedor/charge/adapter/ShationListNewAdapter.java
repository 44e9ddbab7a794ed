/*
 * Renders each ChargeStationNewBean into the shared three-text row layout: station name, address
 * and distance.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

/**
 * 充电站列表：名称、地址、离我的距离（千米）。
 */
public class ShationListNewAdapter extends AdapterBase<ChargeStationNewBean> {

    public ShationListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_list_row, parent, false);
        }
        // The distance is formatted by StringUtils.getFomartNumber with the one-decimal pattern
        // "0.0" and given a "km" suffix. It is shown as stored, so the value must already be in
        // kilometres.
        ChargeStationNewBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getStationName());
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(bean.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_extra)).setText(StringUtils.getFomartNumber(bean.getDistance(), "0.0") + "km");
        return convertView;
    }
}
