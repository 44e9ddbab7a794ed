/*
 * Connects FragmentNotice's @BindView fields and its @OnClick handler to views in an inflated
 * layout, and disconnects them again. The constructor, reached through ButterKnife.bind, looks up
 * each id in the source view, casts it to the field's type, and routes refresh_btn clicks to
 * onViewClicked. unbind nulls those fields, detaches the listener and may succeed only once.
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

public class FragmentNotice_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared.
   */
  private FragmentNotice target;

  /**
   * Kept apart from target.refreshBtn so that unbind can still remove the click listener after the
   * fragment's field is nulled.
   */
  private View refreshBtnView;

  public FragmentNotice_ViewBinding(final FragmentNotice target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the view has another type, and the quoted
    // field name appears in the message.
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // quick double tap starts only one reload.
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
    FragmentNotice target = this.target;
    // A second unbind throws instead of quietly doing nothing.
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
