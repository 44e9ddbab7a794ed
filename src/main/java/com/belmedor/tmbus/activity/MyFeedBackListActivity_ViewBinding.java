/*
 * Butter Knife binder for MyFeedBackListActivity. The constructor looks up each required view by
 * id, assigns it to the activity's field, and wires the refresh button to onViewClicked through a
 * debouncing listener. unbind nulls those fields and detaches the listener. Each lookup fails at
 * once if its id is missing or has the wrong type, and the error message uses the quoted field
 * description.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

/**
 * Binds the feedback list, its empty panel and the refresh button, which calls onViewClicked.
 */
public class MyFeedBackListActivity_ViewBinding implements Unbinder {
  private MyFeedBackListActivity target;

  /**
   * Kept so that unbind can clear the click listener after the target's fields are nulled.
   */
  private View refreshBtnView;

  public MyFeedBackListActivity_ViewBinding(MyFeedBackListActivity target) {
    // Binds against the whole window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyFeedBackListActivity_ViewBinding(final MyFeedBackListActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    // The debouncing listener collapses near-simultaneous clicks into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFeedBackListActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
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
