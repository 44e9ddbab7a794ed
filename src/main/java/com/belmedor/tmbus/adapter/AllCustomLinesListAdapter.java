/*
 * Renders the rows of a bus-line list. getView reuses a recycled row or inflates a new one, keeps
 * a ViewHolder in the row's tag, and fills the holder's views from the item at that position. The
 * route line and the operating-time line are each hidden when either value of their pair is null.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.bus.model.AllBusLinesBean;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;

public class AllCustomLinesListAdapter extends AdapterBase<AllBusLinesBean.LinesBean> {
    public AllCustomLinesListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh = null;
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.item_all_custom_lines_type_list, parent, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        AllBusLinesBean.LinesBean data = getItem(position);
        vh.tvLinesName.setText(data.getLineName());
        // Both stations must be non-null. For example, first "A" and last "B" shows "A → B", while
        // a null on either side hides the line. Visibility is reset on every call because a
        // recycled row may still be hidden from an earlier item.
        if (data.getFirstStation() != null && data.getLastStation() != null) {
            vh.tvLinesStartEnd.setVisibility(View.VISIBLE);
            vh.tvLinesStartEnd.setText(data.getFirstStation() + " → " + data.getLastStation());
        } else {
            vh.tvLinesStartEnd.setVisibility(View.GONE);
        }
        if (data.getFirstTime() != null && data.getLastTime() != null) {
            vh.tvOperationTime.setVisibility(View.VISIBLE);
            // The first and last times are joined by a dash after the label, for example "06:00"
            // and "22:00" give the label followed by "06:00-22:00".
            vh.tvOperationTime.setText("运营时间:" + data.getFirstTime()+"-"+ data.getLastTime());
        } else {
            vh.tvOperationTime.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_lines_name)
        TextView tvLinesName;
        @BindView(R.id.tv_lines_start_end)
        TextView tvLinesStartEnd;
        @BindView(R.id.tv_operation_time)
        TextView tvOperationTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
