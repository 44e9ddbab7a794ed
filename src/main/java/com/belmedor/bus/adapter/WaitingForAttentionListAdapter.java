/*
 * Shows one row per followed station, giving the line name, the direction as first and last
 * station joined by an arrow, and the station name after a label. Tapping a row's delete view
 * reports that row's position to the single listener set by setOnDeleteClickListener. getView
 * itself changes no data, so the listener has to remove the item and refresh.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.AttentionStationModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 关注的站点：线路名、方向（首站 → 末站）、关注的站名，以及删除按钮。
 */
public class WaitingForAttentionListAdapter extends AdapterBase<AttentionStationModel> {

    /**
     * Optional. While it is null, delete taps do nothing.
     */
    private OnDeleteClickListener onDeleteClickListener;

    public WaitingForAttentionListAdapter(Context context) {
        super(context);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_waiting_for_attention_list, parent, false);
            viewHolder.tv_line_name = (TextView) convertView.findViewById(R.id.tv_line_name);
            viewHolder.tv_line_direction = (TextView) convertView.findViewById(R.id.tv_line_direction);
            viewHolder.tv_station_name = (TextView) convertView.findViewById(R.id.tv_station_name);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AttentionStationModel item = getItem(position);
        viewHolder.tv_line_name.setText(item.getLineName());
        // If either end station is null, the word "null" is printed, because this is plain string
        // concatenation.
        viewHolder.tv_line_direction.setText(item.getFirstStation() + " → " + item.getLastStation());
        viewHolder.tv_station_name.setText("关注站点：" + item.getStationName());
        // A fresh listener is attached on every bind, so a recycled row reports its current
        // position rather than the one it was created for. The captured position is only valid
        // until the data changes and the list is redrawn.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDeleteClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * 行内删除按钮的点击
     */
    public interface OnDeleteClickListener {
        /**
         * Receives the adapter position of the row whose delete view was tapped.
         */
        void onDeleteClick(int position);
    }

    static class ViewHolder {
        TextView tv_line_name;
        TextView tv_line_direction;
        TextView tv_station_name;
        TextView tv_delete;
    }
}
