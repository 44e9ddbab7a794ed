/*
 * Lists notices as rows of item_custom_text_list, each with one title line and one time line.
 * getView inflates only when no recycled view is passed in; otherwise it reuses the ViewHolder
 * kept in the view's tag. It then copies the notice's title and creation time into it, and the
 * message body is not shown in the row.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.model.NoticeModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 公告列表的行：标题与发布时间。
 */
public class CustomNoticeListAdapter extends AdapterBase<NoticeModel> {

    public CustomNoticeListAdapter(Context context) {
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
        NoticeModel m = getItem(position);
        holder.tvTitle.setText(m.getTitle());
        // createTime is shown as delivered, with no reformatting.
        holder.tvTime.setText(m.getCreateTime());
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
