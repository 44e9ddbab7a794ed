package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.BusNoticeListModel;

/**
 * 公告列表：每行标题和发布时间。
 */
public class ActivityAnnouncementListAdapter extends AdapterBase<BusNoticeListModel> {

    public ActivityAnnouncementListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_announcement_list, parent, false);
        }
        BusNoticeListModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(model.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(model.getInstime());
        return convertView;
    }
}
