/*
 * Looks up the background layout, name, activity, expiry and status views of a
 * CheckSelectChargeCouponAdapter row into its ViewHolder and nulls all five on unbind.
 */
package com.belmedor.charge.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class CheckSelectChargeCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckSelectChargeCouponAdapter.ViewHolder target;

  /**
   * Every lookup throws if the inflated row lacks the id or holds a different view type there, so
   * the holder is either fully bound or never created.
   */
  public CheckSelectChargeCouponAdapter$ViewHolder_ViewBinding(
      CheckSelectChargeCouponAdapter.ViewHolder target, View source) {
    this.target = target;

    target.couponNameView = Utils.findRequiredViewAsType(source, R.id.coupon_name_view, "field 'couponNameView'", TextView.class);
    target.couponDetailView = Utils.findRequiredViewAsType(source, R.id.coupon_detail_view, "field 'couponDetailView'", TextView.class);
    target.couponDateView = Utils.findRequiredViewAsType(source, R.id.coupon_date_view, "field 'couponDateView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckSelectChargeCouponAdapter.ViewHolder target = this.target;
    // Nulling target on the first call makes any repeat unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponNameView = null;
    target.couponDetailView = null;
    target.couponDateView = null;
    target.statusView = null;
    target.typeLayout = null;
  }
}
