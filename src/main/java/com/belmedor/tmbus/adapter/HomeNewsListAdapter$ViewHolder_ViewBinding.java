/*
 * Connects the image, title and tv_time views of a news row to HomeNewsListAdapter.ViewHolder, and
 * nulls them when unbind is called once.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class HomeNewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeNewsListAdapter.ViewHolder target;

  public HomeNewsListAdapter$ViewHolder_ViewBinding(HomeNewsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image must be an ImageView and the other two must be TextViews, or ButterKnife throws at
    // construction.
    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'noticeTitle'", TextView.class);
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'noticeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeNewsListAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNottice = null;
    target.noticeTitle = null;
    target.noticeContent = null;
  }
}
