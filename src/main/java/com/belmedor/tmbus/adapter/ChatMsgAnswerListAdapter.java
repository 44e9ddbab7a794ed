/*
 * Renders each QuestionModel as a single text row showing its title. It inflates
 * item_chat_msg_text only when no recycled view is supplied.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.QuestionModel;

/**
 * 智能客服的答案列表：每行一个答案的标题。
 */
public class ChatMsgAnswerListAdapter extends AdapterBase<QuestionModel> {

    public ChatMsgAnswerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must itself be a TextView, because the row is cast directly and has no
        // holder.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chat_msg_text, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getTitle());
        return convertView;
    }
}
