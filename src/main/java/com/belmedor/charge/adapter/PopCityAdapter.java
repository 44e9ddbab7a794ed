/*
 * Lists cities as single-select rows in which only the row at mPosition is highlighted. The static
 * show helper holds that highlight styling, and the district and filter-tag adapters in this
 * package reuse it.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.ChargeCityBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 距离弹窗左侧的城市列表，mPosition 为正在看的城市（默认第一个）。
 */
public class PopCityAdapter extends AdapterBase<ChargeCityBean> {

    /**
     * An index into the list, not a city id. Any value outside the list highlights no row.
     */
    int mPosition = 0;

    public PopCityAdapter(Context context) {
        super(context);
    }

    /**
     * Redraws every row, so the old highlight is cleared and the new one is drawn in the same
     * pass.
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
        show((TextView) convertView.findViewById(R.id.tv_name), getItem(position).getName(), position == mPosition);
        return convertView;
    }

    /**
     * 选中的一行用主题色并带勾。
     */
    static void show(TextView view, String name, boolean selected) {
        // The selected row gets two spaces and a tick after its name, so "Wuhan" shows as "Wuhan
        // ✓". The text, the selected state and the colour are all set on every call, so a recycled
        // view never keeps an old highlight.
        view.setText(selected ? name + "  ✓" : name);
        view.setSelected(selected);
        view.setTextColor(view.getResources().getColor(selected ? R.color.title_bar_color : R.color.color_333333));
    }
}
