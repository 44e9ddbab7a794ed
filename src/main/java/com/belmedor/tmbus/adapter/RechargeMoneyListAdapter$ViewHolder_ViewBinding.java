/*
 * Connects a RechargeMoneyListAdapter.ViewHolder to its item view by looking up the check box,
 * discount text and layout by id in the constructor. unbind clears those three fields and the
 * stored holder, and throws if the bindings were already cleared.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class RechargeMoneyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeMoneyListAdapter.ViewHolder target;

  public RechargeMoneyListAdapter$ViewHolder_ViewBinding(RechargeMoneyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup fail with the quoted field name in the
    // error.
    target.cbMoney = Utils.findRequiredViewAsType(source, R.id.cb_money, "field 'cbMoney'", CheckBox.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    target.rechargeMoneyLayout = Utils.findRequiredViewAsType(source, R.id.recharge_money_layout, "field 'rechargeMoneyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RechargeMoneyListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbMoney = null;
    target.tvDiscountMoney = null;
    target.rechargeMoneyLayout = null;
  }
}
