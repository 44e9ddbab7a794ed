/*
 * Fills the activity's view fields from the given root and attaches one debouncing listener to
 * each of four views. All four send the clicked view to the same onViewClicked, which has to tell
 * them apart by id. tv_charge is bound for clicks only and has no field. dk_view and jf_view are
 * stored as plain View fields with no listener. unbind nulls every field and detaches the four
 * listeners, and it may run once.
 */
package com.belmedor.charge.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

/**
 * Fills ChargeRechargeActivity's view fields and routes clicks on pay_btn, tv_charge, dk_layout
 * and jf_layout to onViewClicked. Written by hand in the form of the generated binders.
 */
public class ChargeRechargeActivity_ViewBinding implements Unbinder {
  private ChargeRechargeActivity target;

  /**
   * Kept so unbind can detach the listeners, including the one on tv_charge, which has no field on
   * the activity.
   */
  private View payBtnView;

  private View tvChargeView;

  private View dkLayoutView;

  private View jfLayoutView;

  public ChargeRechargeActivity_ViewBinding(ChargeRechargeActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeRechargeActivity_ViewBinding(final ChargeRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // castView and findRequiredViewAsType throw when the view exists but has another class, so
    // each class named here must match the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etRechargeInputMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_input_money, "field 'etRechargeInputMoney'", EditText.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.tvDkMoney = Utils.findRequiredViewAsType(source, R.id.tv_dk_money, "field 'tvDkMoney'", TextView.class);
    target.tvJfMoney = Utils.findRequiredViewAsType(source, R.id.tv_jf_money, "field 'tvJfMoney'", TextView.class);
    target.tvTruePayMoney = Utils.findRequiredViewAsType(source, R.id.tv_true_pay_money, "field 'tvTruePayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", TextView.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click target only: the description names a method but no field, so nothing is stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onViewClicked'");
    tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dk_layout, "field 'dkLayout' and method 'onViewClicked'");
    target.dkLayout = Utils.castView(view, R.id.dk_layout, "field 'dkLayout'", LinearLayout.class);
    dkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Without a type argument, dkView is kept as a plain View. It gets no listener, unlike
    // dk_layout.
    target.dkView = Utils.findRequiredView(source, R.id.dk_view, "field 'dkView'");
    view = Utils.findRequiredView(source, R.id.jf_layout, "field 'jfLayout' and method 'onViewClicked'");
    target.jfLayout = Utils.castView(view, R.id.jf_layout, "field 'jfLayout'", LinearLayout.class);
    jfLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jfView = Utils.findRequiredView(source, R.id.jf_view, "field 'jfView'");
  }

  @Override
  public void unbind() {
    ChargeRechargeActivity target = this.target;
    // Throws on a repeated unbind, since target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.etRechargeInputMoney = null;
    target.tvMyMoney = null;
    target.tvDkMoney = null;
    target.tvJfMoney = null;
    target.tvTruePayMoney = null;
    target.payBtn = null;
    target.dkLayout = null;
    target.dkView = null;
    target.jfLayout = null;
    target.jfView = null;

    // Detaches through the saved views, because the activity fields are already null.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    dkLayoutView.setOnClickListener(null);
    dkLayoutView = null;
    jfLayoutView.setOnClickListener(null);
    jfLayoutView = null;
  }
}
