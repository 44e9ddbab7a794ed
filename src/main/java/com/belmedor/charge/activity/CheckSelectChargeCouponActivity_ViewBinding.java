/*
 * Binds CheckSelectChargeCouponActivity's six view fields by id and routes clicks on the refresh
 * button and the no-data layout to onViewClicked. Each of those two views is both a field and a
 * click target. So each is looked up once, cast to its field type and given a debouncing listener,
 * and the view is kept for unbind. unbind clears the fields and both listeners, and throws if
 * called a second time.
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

public class CheckSelectChargeCouponActivity_ViewBinding implements Unbinder {
  private CheckSelectChargeCouponActivity target;

  private View refreshBtnClickView;

  private View noResultDataClickView;

  public CheckSelectChargeCouponActivity_ViewBinding(CheckSelectChargeCouponActivity target) {
    // The decor view as root lets the lookups reach every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CheckSelectChargeCouponActivity_ViewBinding(final CheckSelectChargeCouponActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.couponListview = Utils.findRequiredViewAsType(source, R.id.coupon_listview, "field 'couponListview'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // The description names both uses, so a missing view's error reports the field and the method.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnClickView = view;
    // Quick repeat taps are dropped, so one double tap starts one reload.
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
    CheckSelectChargeCouponActivity target = this.target;
    // target serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.couponListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Listeners are removed through the kept views, since the target fields were nulled above.
    refreshBtnClickView.setOnClickListener(null);
    refreshBtnClickView = null;
    noResultDataClickView.setOnClickListener(null);
    noResultDataClickView = null;
  }
}
