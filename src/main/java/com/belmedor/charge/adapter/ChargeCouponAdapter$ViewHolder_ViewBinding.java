/*
 * Looks up the name, rule, expiry, number and background-layout views of a ChargeCouponAdapter row
 * into its ViewHolder and clears all five on unbind.
 */
package com.belmedor.charge.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeCouponAdapter.ViewHolder target;

  /**
   * Every id must be present in the inflated item_charge_coupon row with the listed view type;
   * otherwise the lookup throws while the row is being created.
   */
  public ChargeCouponAdapter$ViewHolder_ViewBinding(ChargeCouponAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.couponNameView = Utils.findRequiredViewAsType(source, R.id.coupon_name_view, "field 'couponNameView'", TextView.class);
    target.couponDetailView = Utils.findRequiredViewAsType(source, R.id.coupon_detail_view, "field 'couponDetailView'", TextView.class);
    target.couponDateView = Utils.findRequiredViewAsType(source, R.id.coupon_date_view, "field 'couponDateView'", TextView.class);
    target.tvCouponNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupon_number, "field 'tvCouponNumber'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChargeCouponAdapter.ViewHolder target = this.target;
    // Target is nulled on the first unbind, so a repeated call throws instead of clearing an
    // already empty holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponNameView = null;
    target.couponDetailView = null;
    target.couponDateView = null;
    target.tvCouponNumber = null;
    target.typeLayout = null;
  }
}
