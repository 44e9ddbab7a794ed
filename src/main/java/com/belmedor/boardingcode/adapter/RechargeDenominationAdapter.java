/*
 * Shows recharge amounts as cells that read the price followed by 元, and highlights the single
 * cell whose position equals clickTemp. The caller stores the chosen position with setSeclection
 * and reads it back with getClickTemp. getView paints each cell as selected or default from that
 * one index.
 */
package com.belmedor.boardingcode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.RechargeDenominationModel;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.List;

public class RechargeDenominationAdapter extends AdapterBase<RechargeDenominationModel> {

    //记录用户点击的位置
    private int clickTemp = 0;

    public RechargeDenominationAdapter(Context context) {
        super(context);
    }

    public RechargeDenominationAdapter(Context context, List<RechargeDenominationModel> datas) {
        super(context, datas);
    }

    /**
     * Only stores the index. Rows keep their old highlight until the list is redrawn, so the
     * caller must refresh the adapter after calling this.
     */
    public void setSeclection(int pos) {
        clickTemp = pos;
    }

    public int getClickTemp() {
        return clickTemp;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        ViewHolder holder;
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = getLayoutInflater().inflate(R.layout.list_item_recharge_denomination_layout, parent, false);
            holder.info = rowView.findViewById(R.id.name);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        RechargeDenominationModel item = getItem(position);
        holder.info.setText(item.getPrice()+"元");
        // Both branches set the background and the text colour, so a recycled cell never keeps an
        // earlier highlight. Because clickTemp starts at 0, the first amount shows as selected
        // until setSeclection changes it.
        if (clickTemp == position) {
            holder.info.setBackgroundResource(R.drawable.shape_sp_details_gridview_selected_btn_bg);
            holder.info.setTextColor(getContext().getResources().getColor(R.color.text_nfc_info_selected));
        } else {
            holder.info.setBackgroundResource(R.drawable.shape_sp_details_gridview_default_btn_bg);
            holder.info.setTextColor(getContext().getResources().getColor(R.color.text_nfc_info_default));
        }
        return rowView;
    }

    /**
     * Holds the single text view of a cell. It is filled by findViewById when the cell is inflated
     * and reused through the view's tag.
     */
    static private class ViewHolder {
        public TextView info;
    }

}
