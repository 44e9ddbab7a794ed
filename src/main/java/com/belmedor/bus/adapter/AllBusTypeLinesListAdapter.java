/*
 * List adapter for the lines in one category: each row shows the line name from
 * LinesBean.getLineName. Rows are recycled through a view holder stored in the row's tag.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.AllBusLinesBean;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 一类线路下的线路列表，每行一个线路名。
 */
public class AllBusTypeLinesListAdapter extends AdapterBase<AllBusLinesBean.LinesBean> {

    public AllBusTypeLinesListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the name view only for a new row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_all_bus_type_lines_list, parent, false);
            viewHolder.tv_line_name = (TextView) convertView.findViewById(R.id.tv_line_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_line_name.setText(getItem(position).getLineName());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_line_name;
    }
}
