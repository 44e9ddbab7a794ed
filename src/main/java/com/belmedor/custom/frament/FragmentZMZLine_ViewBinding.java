/*
 * Connects a FragmentZMZLine's annotated view fields to views in its inflated layout and sends
 * refresh button clicks to onViewClicked. The constructor looks up each view by id and type, and
 * ButterKnife's Utils throws if one is missing or has the wrong type. The target and the button
 * are kept so that unbind can clear the fields and detach the listener.
 */
package com.belmedor.custom.frament;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.custom.R;
import com.belmedor.custom.widget.NoScrollListView;

public class FragmentZMZLine_ViewBinding implements Unbinder {
  private FragmentZMZLine target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View refreshBtnView;

  public FragmentZMZLine_ViewBinding(final FragmentZMZLine target, View source) {
    this.target = target;

    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", NoScrollListView.class);
    target.no_result_data_view = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'no_result_data_view'", LinearLayout.class);
    target.tips_view = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tips_view'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn' and method 'onViewClicked'");
    target.refresh_btn = Utils.castView(view, R.id.refresh_btn, "field 'refresh_btn'", TextView.class);
    refreshBtnView = view;
    // The debouncing listener ignores a second click that arrives before it has re-enabled itself,
    // so a quick double tap starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentZMZLine target = this.target;
    // Clearing target first means a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.no_result_data_view = null;
    target.tips_view = null;
    target.refresh_btn = null;
    target.tipsImageView = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
