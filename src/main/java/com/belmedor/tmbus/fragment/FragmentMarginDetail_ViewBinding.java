/*
 * Looks up four views of FragmentMarginDetail in the source view, stores them in the fragment's
 * fields, and routes recharge button clicks to onViewClicked. unbind reverses this once: it clears
 * the fields and the click listener, and a second call throws IllegalStateException.
 */
package com.belmedor.tmbus.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

/**
 * Binds FragmentMarginDetail's views and sends recharge_btn clicks to its onViewClicked. Written by
 * hand in the generated form (no annotation processor).
 */
public class FragmentMarginDetail_ViewBinding implements Unbinder {
  private FragmentMarginDetail target;

  private View rechargeBtnView;

  public FragmentMarginDetail_ViewBinding(final FragmentMarginDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the given description, when the
    // id is missing or the view is of another type.
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvChargingPileMoney = Utils.findRequiredViewAsType(source, R.id.tv_charging_pile_money, "field 'tvChargingPileMoney'", TextView.class);
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onViewClicked'");
    target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", TextView.class);
    // Kept so unbind can remove the click listener after target has been cleared.
    rechargeBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMarginDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrompt = null;
    target.tvChargingPileMoney = null;
    target.tvTitleType = null;
    target.rechargeBtn = null;

    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
  }
}
