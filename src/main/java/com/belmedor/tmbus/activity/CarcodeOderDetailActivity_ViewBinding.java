/*
 * Connects CarcodeOderDetailActivity to its views. The constructor finds sixteen views by id under
 * a root, casts each to TextView, LinearLayout or RelativeLayout, and writes it into the
 * activity's field; unbind sets those fields back to null. The binding keeps only the activity
 * reference, and unbind clears it before the fields so that a second call throws rather than
 * running twice.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CarcodeOderDetailActivity_ViewBinding implements Unbinder {
  private CarcodeOderDetailActivity target;

  /**
   * With the one-argument form the window's decor view is the root, so binding must follow
   * setContentView, as the activity's onCreate does.
   */
  public CarcodeOderDetailActivity_ViewBinding(CarcodeOderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted field text if the id is missing or the view has another
   * class. So the rows that initView hides must be RelativeLayouts in the layout file, and
   * freeLayout a LinearLayout.
   */
  public CarcodeOderDetailActivity_ViewBinding(CarcodeOderDetailActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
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
    target.layoutGetOnLine = Utils.findRequiredViewAsType(source, R.id.layout_get_on_line, "field 'layoutGetOnLine'", RelativeLayout.class);
    target.layoutGetOnTime = Utils.findRequiredViewAsType(source, R.id.layout_get_on_time, "field 'layoutGetOnTime'", RelativeLayout.class);
    target.layoutGetOnOrder = Utils.findRequiredViewAsType(source, R.id.layout_get_on_order, "field 'layoutGetOnOrder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local so the fields can be cleared after the member is set to null.
    CarcodeOderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
