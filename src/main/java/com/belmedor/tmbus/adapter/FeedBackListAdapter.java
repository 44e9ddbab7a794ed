/*
 * Shows each feedback entry as a row with its own text as the title and the first reply, or a
 * placeholder, as the content. getView recycles rows through the holder kept in the view tag.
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
import com.belmedor.tmbus.model.FeedBackModel;
import com.belmedor.tmbus.model.ReplyModel;

public class FeedBackListAdapter extends AdapterBase<FeedBackModel> {

    public FeedBackListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created only for a freshly inflated row. Recycled rows take the one stored
        // in the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_feedback_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FeedBackModel model = getItem(position);
        holder.noticeTitle.setText(model.getContent());
        // Only the first reply is shown, prefixed by "Reply:". An empty reply list shows "Reply:
        // not yet replied" instead, so both branches overwrite text left from a recycled row.
        if(model.getReplyList().size()>0){
            holder.noticeContent.setText("回复："+((ReplyModel) model.getReplyList().get(0)).getContent());
        }else{
            holder.noticeContent.setText("回复："+"暂未回复");
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.notice_title)
        TextView noticeTitle;
        @BindView(R.id.notice_content)
        TextView noticeContent;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }


}
