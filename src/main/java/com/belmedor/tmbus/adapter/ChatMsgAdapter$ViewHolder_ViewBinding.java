/*
 * Wires the eight views of a ChatMsgAdapter.ViewHolder to their ids in a chat message row, and
 * clears them again. The constructor looks up each id under the given source view and assigns the
 * view to the matching holder field. unbind drops the target reference first and then nulls every
 * field, so the holder no longer points at the row's views.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.tmbus.R;

public class ChatMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatMsgAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing under source or has another type. The
   * quoted string names the field in that error message.
   */
  public ChatMsgAdapter$ViewHolder_ViewBinding(ChatMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.headLeft = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", CircularImage.class);
    target.leftMsg = Utils.findRequiredViewAsType(source, R.id.left_msg, "field 'leftMsg'", TextView.class);
    target.leftMsgLayout = Utils.findRequiredViewAsType(source, R.id.left_msg_layout, "field 'leftMsgLayout'", LinearLayout.class);
    target.rightMsg = Utils.findRequiredViewAsType(source, R.id.right_msg, "field 'rightMsg'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", CircularImage.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.rightMsgLayout = Utils.findRequiredViewAsType(source, R.id.right_msg_layout, "field 'rightMsgLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatMsgAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageTime = null;
    target.headLeft = null;
    target.leftMsg = null;
    target.leftMsgLayout = null;
    target.rightMsg = null;
    target.headRight = null;
    target.tvUserName = null;
    target.rightMsgLayout = null;
  }
}
