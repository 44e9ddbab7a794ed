/*
 * Lists filter tags as single-select rows, highlighting only the row at mPosition and reusing
 * PopCityAdapter.show for the styling.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.SearchConditionTagBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 筛选弹窗（支付方式、国标、充电类型）的条件列表，mPosition 行为当前选中（-1 为没有）。
 */
public class PopDistanceNewAdapter extends AdapterBase<SearchConditionTagBean> {

    /**
     * -1 matches no row index, so no row is highlighted until setmPosition is called with a real
     * row.
     */
    int mPosition = -1;

    public PopDistanceNewAdapter(Context context) {
        super(context);
    }

    /**
     * Passing -1 clears the selection; the full redraw removes the previous highlight either way.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_pop_text, parent, false);
        }
        PopCityAdapter.show((TextView) convertView.findViewById(R.id.tv_name), getItem(position).getName(), position == mPosition);
        return convertView;
    }
}
