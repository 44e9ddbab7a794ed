/*
 * Connects the title and content text views of a feedback row to FeedBackListAdapter.ViewHolder,
 * and releases them on unbind.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class FeedBackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedBackListAdapter.ViewHolder target;

  public FeedBackListAdapter$ViewHolder_ViewBinding(FeedBackListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Any missing id or non-TextView view makes ButterKnife throw, naming the field in the
    // message.
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'noticeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTitle = null;
    target.noticeContent = null;
  }
}
