/*
 * Looks up the image, title and content views of an AdvisoryListAdapter row and stores them in its
 * ViewHolder, then nulls them again on unbind.
 */
package com.belmedor.charge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class AdvisoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdvisoryListAdapter.ViewHolder target;

  /**
   * Each lookup throws if source lacks the id or the view has another type, so a layout mismatch
   * fails on the first inflated row.
   */
  public AdvisoryListAdapter$ViewHolder_ViewBinding(AdvisoryListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'noticeTitle'", TextView.class);
    // noticeContent is filled from the tv_time id, the same id its @BindView names.
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'noticeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvisoryListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNottice = null;
    target.noticeTitle = null;
    target.noticeContent = null;
  }
}
