/*
 * Fills six TextView fields of CarcodeNewsDetailConsumptionActivity with views found by id under a
 * root view, and empties them again on unbind. The one-argument constructor searches the
 * activity's whole window through its decor view, while the two-argument form accepts any root
 * that holds these ids.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CarcodeNewsDetailConsumptionActivity_ViewBinding implements Unbinder {
  private CarcodeNewsDetailConsumptionActivity target;

  public CarcodeNewsDetailConsumptionActivity_ViewBinding(CarcodeNewsDetailConsumptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup throws with the quoted field description when an id is absent or its view is not a
   * TextView, so the activity's layout must contain all six.
   */
  public CarcodeNewsDetailConsumptionActivity_ViewBinding(CarcodeNewsDetailConsumptionActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    target.tvRideTime = Utils.findRequiredViewAsType(source, R.id.tv_ride_time, "field 'tvRideTime'", TextView.class);
    target.tvAcquireFlow = Utils.findRequiredViewAsType(source, R.id.tv_acquire_flow, "field 'tvAcquireFlow'", TextView.class);
    target.tvPayFlow = Utils.findRequiredViewAsType(source, R.id.tv_pay_flow, "field 'tvPayFlow'", TextView.class);
  }

  @Override
  public void unbind() {
    CarcodeNewsDetailConsumptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    this.target = null;

    target.titleView = null;
    target.tvPayMoney = null;
    target.tvDiscountMoney = null;
    target.tvRideTime = null;
    target.tvAcquireFlow = null;
    target.tvPayFlow = null;
  }
}
