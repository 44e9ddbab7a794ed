/*
 * Shows the stops of one line in order, reusing the item_custom_text_list row layout. Each row is
 * numbered from its position, names the station and shows the arrival time, with its views cached
 * in a ViewHolder on the row's tag.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.LineDetailsModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 线路详情的站点行：站名与到站时间。
 */
public class LineDetailsAdapter extends AdapterBase<LineDetailsModel> {

    public LineDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_custom_text_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LineDetailsModel m = getItem(position);
        // Numbering is one-based and follows list order: position 0 for a stop called "X" reads
        // "1. X". Reordering the list renumbers the rows.
        holder.tvTitle.setText((position + 1) + ". " + m.getStationName());
        // The arrival time is displayed exactly as stored, with no formatting.
        holder.tvTime.setText(m.getArriveTime());
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
