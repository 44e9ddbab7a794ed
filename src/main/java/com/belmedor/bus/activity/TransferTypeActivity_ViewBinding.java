/*
 * Connects TransferTypeActivity to its layout. The constructor looks up six required views by id
 * and assigns them to the activity's fields. Four of those views also get a
 * DebouncingOnClickListener that forwards to onViewClicked, and they are kept in their own fields
 * so unbind can detach those listeners later. unbind clears the fields and listeners, and it may
 * run only once.
 */
package com.belmedor.bus.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.bus.R;

public class TransferTypeActivity_ViewBinding implements Unbinder {
  private TransferTypeActivity target;

  private View view7f0b022a;

  private View view7f0b01c6;

  private View view7f0b007d;

  private View view7f0b01e0;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, as
   * onCreate does before binding.
   */
  public TransferTypeActivity_ViewBinding(TransferTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferTypeActivity_ViewBinding(final TransferTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_viewPager, "field 'viewPager'", ViewPager.class);
    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", SlidingTabLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // in view7f0b022a so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_departure_time, "field 'tvDepartureTime' and method 'onViewClicked'");
    target.tvDepartureTime = Utils.castView(view, R.id.tv_departure_time, "field 'tvDepartureTime'", TextView.class);
    view7f0b022a = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_poi_view, "field 'startPoiView' and method 'onViewClicked'");
    target.startPoiView = Utils.castView(view, R.id.start_poi_view, "field 'startPoiView'", TextView.class);
    view7f0b01c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_poi_view, "field 'endPoiView' and method 'onViewClicked'");
    target.endPoiView = Utils.castView(view, R.id.end_poi_view, "field 'endPoiView'", TextView.class);
    view7f0b007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
    view7f0b01e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TransferTypeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tl_3 = null;
    target.tvDepartureTime = null;
    target.startPoiView = null;
    target.endPoiView = null;
    target.switchBtn = null;

    // Removes each listener, which holds the activity, before dropping the view reference.
    view7f0b022a.setOnClickListener(null);
    view7f0b022a = null;
    view7f0b01c6.setOnClickListener(null);
    view7f0b01c6 = null;
    view7f0b007d.setOnClickListener(null);
    view7f0b007d = null;
    view7f0b01e0.setOnClickListener(null);
    view7f0b01e0 = null;
  }
}
