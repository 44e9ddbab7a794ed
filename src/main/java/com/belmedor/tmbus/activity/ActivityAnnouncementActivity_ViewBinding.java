/*
 * Connects ActivityAnnouncementActivity's view fields to the views of its layout as ButterKnife's
 * binding step. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it, then routes clicks on the refresh button to onViewClicked. unbind undoes this by
 * clearing the fields and the click listener, and it may be called only once.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;

public class ActivityAnnouncementActivity_ViewBinding implements Unbinder {
  private ActivityAnnouncementActivity target;

  private View refreshBtnView;

  public ActivityAnnouncementActivity_ViewBinding(ActivityAnnouncementActivity target) {
    // When no explicit root is given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAnnouncementActivity_ViewBinding(final ActivityAnnouncementActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    // The button is kept here so that unbind can still detach its listener after the activity's
    // field has been nulled.
    refreshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityAnnouncementActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
