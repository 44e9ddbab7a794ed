/*
 * Lists the districts of one city as multi-select rows. The ticked state lives on each
 * ChargeAreaBean itself, so it survives rebinding and is seen by anything else holding the same
 * beans. The row styling comes from PopCityAdapter.show.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.ChargeAreaBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 距离弹窗右侧某城市的区，可多选（勾选状态记在 ChargeAreaBean.select 上）。
 */
public class PopAreaAdapter extends AdapterBase<ChargeAreaBean> {

    public PopAreaAdapter(Context context) {
        super(context);
    }

    /**
     * 取消这一列表中所有区的勾选。
     */
    public void clearSelect() {
        // Changes the beans in place, so every list holding these same objects is reset too;
        // notifyDataSetChanged then redraws the ticks.
        for (ChargeAreaBean bean : getList()) {
            bean.setSelect(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_pop_text, parent, false);
        }
        ChargeAreaBean bean = getItem(position);
        PopCityAdapter.show((TextView) convertView.findViewById(R.id.tv_name), bean.getName(), bean.isSelect());
        return convertView;
    }
}
