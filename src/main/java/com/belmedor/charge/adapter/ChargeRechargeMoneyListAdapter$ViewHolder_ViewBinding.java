/*
 * Looks up the item layout and the amount checkbox of a ChargeRechargeMoneyListAdapter row into
 * its ViewHolder and clears both on unbind.
 */
package com.belmedor.charge.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeRechargeMoneyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeRechargeMoneyListAdapter.ViewHolder target;

  /**
   * Either lookup throws if the inflated item lacks that id or holds a different view type there.
   */
  public ChargeRechargeMoneyListAdapter$ViewHolder_ViewBinding(
      ChargeRechargeMoneyListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.busTypeLayout = Utils.findRequiredViewAsType(source, R.id.bus_type_layout, "field 'busTypeLayout'", RelativeLayout.class);
    target.cbMoney = Utils.findRequiredViewAsType(source, R.id.cb_money, "field 'cbMoney'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChargeRechargeMoneyListAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busTypeLayout = null;
    target.cbMoney = null;
  }
}
