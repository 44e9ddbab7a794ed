/*
 * Builds announcement rows from BusNoticeListModel items. Each row layout is inflated once, and
 * its child views are cached in a ViewHolder stored as the view's tag, so recycled rows skip the
 * lookups. ActivityAnnouncementListAdapter reuses these rows as they are.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.BusNoticeListModel;

/**
 * 公交公告列表：每行公告图标、标题和发布时间（公告页 ActivityAnnouncementActivity 的列表）。
 */
public class HomeBusNoticeListAdapter extends AdapterBase<BusNoticeListModel> {

    public HomeBusNoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created and tagged only when inflating, and later passes read it back from
        // the tag. Replacing the tag elsewhere would break the cast below.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_announcement_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusNoticeListModel model = getItem(position);
        holder.noticeTitle.setText(model.getTitle());
        // The field named noticeContent shows the insertion time from getInstime. The icon is not
        // set per row, so it keeps whatever the layout gives it.
        holder.noticeContent.setText(model.getInstime());
        return convertView;
    }

    /**
     * A non-static inner class that ButterKnife binds to the row's three views. Only the title and
     * time views are written.
     */
    class ViewHolder {
        @BindView(R.id.iv_nottice)
        ImageView ivNottice;
        @BindView(R.id.tv_title)
        TextView noticeTitle;
        @BindView(R.id.tv_time)
        TextView noticeContent;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
