/*
 * Binds four text views of a CarcodeOrderListAdapter.ViewHolder from a row view, and nulls them on
 * unbind. Each lookup is required and throws, naming the field, if its id is missing or the view
 * is not a TextView.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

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
    // The first unbind clears target, so a repeated call throws rather than touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderTitle = null;
    target.tvOrderType = null;
    target.tvOrderTime = null;
    target.tvOrderMoney = null;
  }
}
