/*
 * Renders each PhoneModel as a single text row, with the name and number joined by two spaces, as
 * in "name  number".
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.PhoneModel;

/**
 * 智能客服的电话列表：每行名称和号码。
 */
public class ChatMsgPhoneListAdapter extends AdapterBase<PhoneModel> {

    public ChatMsgPhoneListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root is cast straight to TextView, so it must be one. Recycled rows
        // only get their text replaced.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chat_msg_text, parent, false);
        }
        PhoneModel model = getItem(position);
        ((TextView) convertView).setText(model.getName() + "  " + model.getPhone());
        return convertView;
    }
}
