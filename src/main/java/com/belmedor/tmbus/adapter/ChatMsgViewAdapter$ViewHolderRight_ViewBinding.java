/*
 * Binds the nickname, text and avatar views of ChatMsgViewAdapter.ViewHolderRight, the
 * outgoing-message row, and clears them on unbind. unbind nulls target first, so a repeated call
 * throws IllegalStateException.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.tmbus.R;

public class ChatMsgViewAdapter$ViewHolderRight_ViewBinding implements Unbinder {
  private ChatMsgViewAdapter.ViewHolderRight target;

  public ChatMsgViewAdapter$ViewHolderRight_ViewBinding(ChatMsgViewAdapter.ViewHolderRight target,
      View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not of the given class.
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
    target.tvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'tvChatcontent'", TextView.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", CircularImage.class);
  }

  @Override
  public void unbind() {
    ChatMsgViewAdapter.ViewHolderRight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserNickName = null;
    target.tvChatcontent = null;
    target.ivUserhead = null;
  }
}
