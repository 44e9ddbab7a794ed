/*
 * Looks up the order number, status, time and amount views of a ChargeOrderListNewAdapter row into
 * its ViewHolder and nulls them on unbind.
 */
package com.belmedor.charge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeOrderListNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeOrderListNewAdapter.ViewHolder target;

  /**
   * A missing id or a mismatched view type in the row layout makes the matching lookup throw when
   * the holder is created.
   */
  public ChargeOrderListNewAdapter$ViewHolder_ViewBinding(ChargeOrderListNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeOrderListNewAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvOrderType = null;
    target.tvOrderTime = null;
    target.tvOrderMoney = null;
  }
}
