/*
 * Shows MessageModel items as rows with a title, content and time. It inflates the row layout once
 * per recycled view and keeps the bound views in a ViewHolder set as the view's tag.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.MessageModel;

/**
 * 我的消息列表：每行标题、内容与时间。
 */
public class MessageListAdapter extends AdapterBase<MessageModel> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the holder is built and tagged. Recycled views reuse it, so the three
        // lookups happen once per row view.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_message_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageModel model = getItem(position);
        holder.tvMessageTitle.setText(model.getTitle());
        holder.tvMessagecontent.setText(model.getContent());
        holder.tvMessageTime.setText(model.getInsTime());
        return convertView;
    }

    /**
     * Declared static so that holders keep no reference to the adapter. ButterKnife binds its
     * three fields to the row's text views.
     */
    static class ViewHolder {
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_message_content)
        TextView tvMessagecontent;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
