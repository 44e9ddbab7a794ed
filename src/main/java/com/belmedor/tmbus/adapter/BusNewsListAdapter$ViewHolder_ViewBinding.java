/*
 * Binds the image and the two text fields of a BusNewsListAdapter.ViewHolder from a row view, and
 * nulls them on unbind. The field noticeContent is bound to the tv_time id and noticeTitle to
 * tv_title.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class BusNewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusNewsListAdapter.ViewHolder target;

  public BusNewsListAdapter$ViewHolder_ViewBinding(BusNewsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'noticeTitle'", TextView.class);
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'noticeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    BusNewsListAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNottice = null;
    target.noticeTitle = null;
    target.noticeContent = null;
  }
}
