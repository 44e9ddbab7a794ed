/*
 * Finds the activity's views under a root view, stores them in the activity's fields and sends
 * clicks on four of those views to the activity's onViewClicked method. The constructor does all
 * the binding. unbind later undoes it by clearing the fields and removing the listeners. The
 * object must be constructed before unbind is called, and unbind may run only once, because a
 * second call throws.
 */
package com.belmedor.charge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings are already
   * cleared.
   */
  private ChargeOrderDetailActivity target;

  /**
   * Each of these four fields holds a clickable view so that unbind can remove its listener. They
   * are kept here rather than read back from the target because iv_copy has no target field, and
   * unbind clears the target's fields before it removes the listeners.
   */
  private View view7f0b024b;

  private View view7f0b0082;

  private View view7f0b00e4;

  private View view7f0b00d0;

  /**
   * Searches the whole window's decor view, so the layout must already be in the window when this
   * runs, or the first required lookup fails.
   */
  public ChargeOrderDetailActivity_ViewBinding(ChargeOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if the id is missing or the view is of the wrong type. The
   * quoted text names the field or method in that exception's message. The assignments therefore
   * stop at the first view that fails.
   */
  public ChargeOrderDetailActivity_ViewBinding(final ChargeOrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs the raw View both for the cast into its field
    // and for attaching its listener.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", ImageView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvServerPrice = Utils.findRequiredViewAsType(source, R.id.tv_server_price, "field 'tvServerPrice'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", TextView.class);
    target.serverDiscountPrice = Utils.findRequiredViewAsType(source, R.id.server_discount_price, "field 'serverDiscountPrice'", TextView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", LinearLayout.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tv_charge_name, "field 'tvChargeName'", TextView.class);
    target.tvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvPowerNumber = Utils.findRequiredViewAsType(source, R.id.tv_power_number, "field 'tvPowerNumber'", TextView.class);
    target.tvChargeLong = Utils.findRequiredViewAsType(source, R.id.tv_charge_long, "field 'tvChargeLong'", TextView.class);
    // Done as a lookup and then a cast, so the same View object can be stored in tvPay and given
    // the listener below.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view7f0b024b = view;
    // The debouncing listener drops a repeat click that arrives in the same burst, so a rapid
    // double tap on pay reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call this one method, so the activity must tell the views apart by
        // the passed view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvDkMoney = Utils.findRequiredViewAsType(source, R.id.tv_dk_money, "field 'tvDkMoney'", TextView.class);
    target.tvDkType = Utils.findRequiredViewAsType(source, R.id.tv_dk_type, "field 'tvDkType'", TextView.class);
    target.ivDk = Utils.findRequiredViewAsType(source, R.id.iv_dk, "field 'ivDk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dk_layout, "field 'dkLayout' and method 'onViewClicked'");
    target.dkLayout = Utils.castView(view, R.id.dk_layout, "field 'dkLayout'", LinearLayout.class);
    view7f0b0082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJfMoney = Utils.findRequiredViewAsType(source, R.id.tv_jf_money, "field 'tvJfMoney'", TextView.class);
    target.tvJfType = Utils.findRequiredViewAsType(source, R.id.tv_jf_type, "field 'tvJfType'", TextView.class);
    target.ivJf = Utils.findRequiredViewAsType(source, R.id.iv_jf, "field 'ivJf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jf_layout, "field 'jfLayout' and method 'onViewClicked'");
    target.jfLayout = Utils.castView(view, R.id.jf_layout, "field 'jfLayout'", LinearLayout.class);
    view7f0b00e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTruePayMoney = Utils.findRequiredViewAsType(source, R.id.tv_true_pay_money, "field 'tvTruePayMoney'", TextView.class);
    // Bound only for clicks: no field on the activity receives this view.
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onViewClicked'");
    view7f0b00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeOrderDetailActivity target = this.target;
    // Guards against a second unbind. Without it, the later steps would fail on already-cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees the cleared state even if a step below throws.
    this.target = null;

    // Drops the activity's references to the views so the view tree is not held through these
    // fields.
    target.titleView = null;
    target.ivOrderType = null;
    target.tvOrderType = null;
    target.tvPayMoney = null;
    target.tvServerPrice = null;
    target.tvOrderId = null;
    target.discountPrice = null;
    target.serverDiscountPrice = null;
    target.discountLayout = null;
    target.tvStationName = null;
    target.tvChargeName = null;
    target.tvBranchName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvPowerNumber = null;
    target.tvChargeLong = null;
    target.tvPay = null;
    target.tvDkMoney = null;
    target.tvDkType = null;
    target.ivDk = null;
    target.dkLayout = null;
    target.tvJfMoney = null;
    target.tvJfType = null;
    target.ivJf = null;
    target.jfLayout = null;
    target.tvTruePayMoney = null;

    // The listeners capture the target, so removing them stops the views from keeping the activity
    // reachable.
    view7f0b024b.setOnClickListener(null);
    view7f0b024b = null;
    view7f0b0082.setOnClickListener(null);
    view7f0b0082 = null;
    view7f0b00e4.setOnClickListener(null);
    view7f0b00e4 = null;
    view7f0b00d0.setOnClickListener(null);
    view7f0b00d0 = null;
  }
}
