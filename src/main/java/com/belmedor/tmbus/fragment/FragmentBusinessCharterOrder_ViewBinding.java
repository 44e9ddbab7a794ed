/*
 * Fills FragmentBusinessCharterOrder's view fields from the inflated layout and makes its refresh
 * button call the fragment's onViewClicked, and unbind reverses both steps. The constructor looks
 * up each id under the given source view. unbind must be called once, after binding, while the
 * fragment's views are being released. A second unbind call throws instead of clearing anything
 * again.
 */
package com.belmedor.tmbus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;

public class FragmentBusinessCharterOrder_ViewBinding implements Unbinder {
  private FragmentBusinessCharterOrder target;

  /**
   * Holds the refresh button so unbind can remove its click listener after the fragment's own
   * refreshBtn field has been set to null.
   */
  private View refreshBtnView;

  public FragmentBusinessCharterOrder_ViewBinding(final FragmentBusinessCharterOrder target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the id is missing under source or the view has
    // another type; the quoted text goes into that error message.
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentBusinessCharterOrder target = this.target;
    // Clearing target first makes this check catch a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
