/*
 * Connects FragmentOpenLineAM's @BindView fields and its @OnClick handler to views in an inflated
 * layout, and disconnects them again. The constructor, reached through ButterKnife.bind, looks up
 * each id in the source view, casts it, and routes refresh_btn clicks to onViewClicked. unbind
 * nulls every bound field, detaches the listener and may succeed only once.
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
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

public class FragmentOpenLineAM_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared.
   */
  private FragmentOpenLineAM target;

  /**
   * Kept apart from target.refresh_btn so that unbind can remove the click listener after that
   * field is nulled.
   */
  private View refreshBtnView;

  public FragmentOpenLineAM_ViewBinding(final FragmentOpenLineAM target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the view has another type, and the quoted
    // field name appears in the message.
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.no_result_data_view = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'no_result_data_view'", LinearLayout.class);
    target.tips_view = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tips_view'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn' and method 'onViewClicked'");
    target.refresh_btn = Utils.castView(view, R.id.refresh_btn, "field 'refresh_btn'", TextView.class);
    refreshBtnView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // quick double tap starts only one reload.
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
    FragmentOpenLineAM target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.no_result_data_view = null;
    target.tips_view = null;
    target.refresh_btn = null;
    target.tipsImageView = null;

    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
