/*
 * Connects the image, title and time views of a bus-notice row to
 * HomeBusNoticeListAdapter.ViewHolder and nulls them on unbind. The three lookups all run in the
 * constructor.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class HomeBusNoticeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeBusNoticeListAdapter.ViewHolder target;

  public HomeBusNoticeListAdapter$ViewHolder_ViewBinding(HomeBusNoticeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'noticeTitle'", TextView.class);
    // The field named noticeContent is bound to the tv_time id, so whatever the adapter writes to
    // noticeContent lands in that view.
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'noticeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeBusNoticeListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNottice = null;
    target.noticeTitle = null;
    target.noticeContent = null;
  }
}
