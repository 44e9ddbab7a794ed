/*
 * Binds the four TextView fields of CarcodeOrderListAdapter.ViewHolder to their views in an
 * inflated order row, and nulls them again on unbind. Each lookup throws if its id is missing or
 * is not a TextView. unbind throws if called a second time, because target is cleared on the first
 * call.
 */
package com.belmedor.boardingcode.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class CarcodeOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarcodeOrderListAdapter.ViewHolder target;

  public CarcodeOrderListAdapter$ViewHolder_ViewBinding(CarcodeOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    CarcodeOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above catches any repeated unbind.
    this.target = null;

    target.tvOrderTitle = null;
    target.tvOrderType = null;
    target.tvOrderTime = null;
    target.tvOrderMoney = null;
  }
}
