/*
 * Binds the seventeen view fields of CarcodeOderDetailActivity to views found by id under a root
 * view, and unbind sets all seventeen back to null. The activity-only constructor uses the
 * window's decor view as that root, so the content layout must already be set for the lookups to
 * succeed. Each binding is independent of the others, so their order has no effect, including
 * tvBusNo being bound last.
 */
package com.belmedor.boardingcode.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class CarcodeOderDetailActivity_ViewBinding implements Unbinder {
  private CarcodeOderDetailActivity target;

  /**
   * Delegates to the two-argument form with the decor view, which contains the whole content
   * layout.
   */
  public CarcodeOderDetailActivity_ViewBinding(CarcodeOderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class stops binding with an error
   * that names the field, and the fields after it stay unset.
   */
  public CarcodeOderDetailActivity_ViewBinding(CarcodeOderDetailActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // The requested class must match the view the layout declares for this id, here a
    // RelativeLayout.
    target.relPayMoneyLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_money, "field 'relPayMoneyLayout'", RelativeLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvLineNo = Utils.findRequiredViewAsType(source, R.id.get_on_line, "field 'tvLineNo'", TextView.class);
    target.tvGetOnTime = Utils.findRequiredViewAsType(source, R.id.get_on_time, "field 'tvGetOnTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'tvPayTime'", TextView.class);
    target.tvGetOnOrder = Utils.findRequiredViewAsType(source, R.id.get_on_order, "field 'tvGetOnOrder'", TextView.class);
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.pay_order, "field 'tvPayOrder'", TextView.class);
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_layout, "field 'freeLayout'", LinearLayout.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvFreeMoney = Utils.findRequiredViewAsType(source, R.id.free_money, "field 'tvFreeMoney'", TextView.class);
    target.tvFreeMsg = Utils.findRequiredViewAsType(source, R.id.free_message, "field 'tvFreeMsg'", TextView.class);
    // These three row containers are the ones the detail screen hides for monthly-fee
    // transactions.
    target.layoutGetOnLine = Utils.findRequiredViewAsType(source, R.id.layout_get_on_line, "field 'layoutGetOnLine'", RelativeLayout.class);
    target.layoutGetOnTime = Utils.findRequiredViewAsType(source, R.id.layout_get_on_time, "field 'layoutGetOnTime'", RelativeLayout.class);
    target.layoutGetOnOrder = Utils.findRequiredViewAsType(source, R.id.layout_get_on_order, "field 'layoutGetOnOrder'", RelativeLayout.class);
    target.tvBusNo = Utils.findRequiredViewAsType(source, R.id.get_on_bus_no, "field 'tvBusNo'", TextView.class);
  }

  /**
   * Clears the target reference before the fields, so a repeated call throws IllegalStateException
   * instead of running again.
   */
  @Override
  public void unbind() {
    CarcodeOderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so the activity must not touch them again.
    target.titleView = null;
    target.relPayMoneyLayout = null;
    target.tvPayMoney = null;
    target.tvPayStatus = null;
    target.tvLineNo = null;
    target.tvGetOnTime = null;
    target.tvPayTime = null;
    target.tvGetOnOrder = null;
    target.tvPayOrder = null;
    target.freeLayout = null;
    target.tvOrderMoney = null;
    target.tvFreeMoney = null;
    target.tvFreeMsg = null;
    target.layoutGetOnLine = null;
    target.layoutGetOnTime = null;
    target.layoutGetOnOrder = null;
    target.tvBusNo = null;
  }
}
