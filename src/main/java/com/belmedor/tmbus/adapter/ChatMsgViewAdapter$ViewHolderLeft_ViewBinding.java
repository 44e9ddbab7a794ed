/*
 * Binds the five views of ChatMsgViewAdapter.ViewHolderLeft, the incoming-message row, to their
 * ids and releases them again. The constructor resolves each id under source and stores the view
 * in the holder. unbind nulls its own target reference before clearing the fields, so a second
 * unbind throws IllegalStateException.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.tmbus.R;

public class ChatMsgViewAdapter$ViewHolderLeft_ViewBinding implements Unbinder {
  private ChatMsgViewAdapter.ViewHolderLeft target;

  public ChatMsgViewAdapter$ViewHolderLeft_ViewBinding(ChatMsgViewAdapter.ViewHolderLeft target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted string names the field in that error.
    target.questionGridview = Utils.findRequiredViewAsType(source, R.id.question_gridview, "field 'questionGridview'", MyGridView.class);
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'questionLayout'", LinearLayout.class);
    target.phoneListview = Utils.findRequiredViewAsType(source, R.id.phone_listview, "field 'phoneListview'", MyListView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.tvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'tvChatcontent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMsgViewAdapter.ViewHolderLeft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionGridview = null;
    target.questionLayout = null;
    target.phoneListview = null;
    target.phoneLayout = null;
    target.tvChatcontent = null;
  }
}
