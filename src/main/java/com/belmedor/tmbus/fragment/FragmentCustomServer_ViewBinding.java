/*
 * Wires FragmentCustomServer's three view fields to their views by id and clears them again.
 * findRequiredViewAsType fails when a view is missing or of the wrong type. unbind nulls the
 * fields and may be called only once.
 */
package com.belmedor.tmbus.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.tmbus.R;

public class FragmentCustomServer_ViewBinding implements Unbinder {
  private FragmentCustomServer target;

  public FragmentCustomServer_ViewBinding(FragmentCustomServer target, View source) {
    this.target = target;

    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_slidingtablayout, "field 'tl_3'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_viewPager, "field 'viewPager'", ViewPager.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentCustomServer target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_3 = null;
    target.viewPager = null;
    target.titleLayout = null;
  }
}
