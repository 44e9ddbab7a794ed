/*
 * Wires an OpenLineActivity to its layout. The constructor finds four required views under the
 * source view and stores them in the activity's fields. It also routes clicks on the back view to
 * the activity's onViewClicked through a debouncing listener. unbind reverses this by clearing the
 * fields and the listener.
 */
package com.belmedor.custom.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.custom.R;

public class OpenLineActivity_ViewBinding implements Unbinder {
  private OpenLineActivity target;

  private View view2131427369;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public OpenLineActivity_ViewBinding(OpenLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenLineActivity_ViewBinding(final OpenLineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_view, "field 'back_view' and method 'onViewClicked'");
    target.back_view = Utils.castView(view, R.id.back_view, "field 'back_view'", ImageView.class);
    view2131427369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OpenLineActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_view = null;
    target.titleView = null;
    target.tl_3 = null;
    target.viewPager = null;

    // view2131427369 keeps the back view so its click listener can still be removed after the
    // activity's field has been cleared.
    view2131427369.setOnClickListener(null);
    view2131427369 = null;
  }
}
