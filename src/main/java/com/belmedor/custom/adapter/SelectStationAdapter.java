/*
 * Lists streets with the number of stations along each, in item_custom_text_list rows. The second
 * line is a count derived from the street's station list, not the station names themselves. Rows
 * are recycled through a ViewHolder stored as the view's tag.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.StreetStationModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 街道列表：每行一条街道及其站点数。
 */
public class SelectStationAdapter extends AdapterBase<StreetStationModel> {

    public SelectStationAdapter(Context context) {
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
        StreetStationModel m = getItem(position);
        holder.tvTitle.setText(m.getStreet());
        // A null list leaves the count blank, while an empty list shows "0个站点". A street with
        // three station names shows "3个站点".
        holder.tvTime.setText(m.getStations() == null ? "" : m.getStations().size() + "个站点");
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
