/*
 * Looks up each required view under the given source root and stores it in the activity's field.
 * The two clickable views get debouncing listeners that forward to onViewClicked. The lookups run
 * in the constructor, so binding must follow the activity's setContentView. unbind then clears the
 * fields and listeners, and only one unbind is allowed.
 */
package com.belmedor.charge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds ChargeExpiredCouponActivity's views and routes clicks on refresh_btn and
 * no_result_data_view to onViewClicked. Written by hand in the form of the generated binders.
 */
public class ChargeExpiredCouponActivity_ViewBinding implements Unbinder {
  private ChargeExpiredCouponActivity target;

  /**
   * These private copies of the clickable views let unbind remove their listeners after the
   * activity's fields are nulled.
   */
  private View refreshBtnClickView;

  private View noResultDataClickView;

  public ChargeExpiredCouponActivity_ViewBinding(ChargeExpiredCouponActivity target) {
    // Uses the window's decor view as the root, so the whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeExpiredCouponActivity_ViewBinding(final ChargeExpiredCouponActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another class. The quoted
    // string names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.couponListview = Utils.findRequiredViewAsType(source, R.id.coupon_listview, "field 'couponListview'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_result_data_view, "field 'noResultDataView' and method 'onViewClicked'");
    target.noResultDataView = Utils.castView(view, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    noResultDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeExpiredCouponActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.couponListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Listeners are removed through the saved views, because the activity's own fields were
    // cleared just above.
    refreshBtnClickView.setOnClickListener(null);
    refreshBtnClickView = null;
    noResultDataClickView.setOnClickListener(null);
    noResultDataClickView = null;
  }
}
