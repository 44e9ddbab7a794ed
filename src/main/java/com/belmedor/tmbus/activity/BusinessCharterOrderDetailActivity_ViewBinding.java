/*
 * Connects a BusinessCharterOrderDetailActivity to its views. The constructor looks up each view
 * by resource id under a root view, stores it in the activity's matching field, and puts a click
 * listener on the pay button that forwards to the activity's onViewClicked. unbind reverses this
 * by clearing every bound field and detaching that listener, and it may run only once. The
 * binding's only state is the activity and the pay button view, and unbind releases both.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.MyListView;
import com.belmedor.tmbus.R;

public class BusinessCharterOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats the null value as a sign that the
   * bindings were already cleared.
   */
  private BusinessCharterOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the listener set on it, since the activity has no field for
   * this view.
   */
  private View tvPayView;

  /**
   * Searches the window's decor view, so every id below must exist in the activity's content by
   * the time binding runs.
   */
  public BusinessCharterOrderDetailActivity_ViewBinding(BusinessCharterOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted description if the id is absent under source or the view is
   * not of the given class, so the layout and these fields must stay in step.
   */
  public BusinessCharterOrderDetailActivity_ViewBinding(final BusinessCharterOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvPayLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_left_time, "field 'tvPayLeftTime'", TextView.class);
    target.startPoiView = Utils.findRequiredViewAsType(source, R.id.start_poi_view, "field 'startPoiView'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.endPoiView = Utils.findRequiredViewAsType(source, R.id.end_poi_view, "field 'endPoiView'", TextView.class);
    target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
    target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    target.returnTimeLayout = Utils.findRequiredViewAsType(source, R.id.return_time_layout, "field 'returnTimeLayout'", LinearLayout.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.carListview = Utils.findRequiredViewAsType(source, R.id.car_listview, "field 'carListview'", MyListView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvBusPhone = Utils.findRequiredViewAsType(source, R.id.tv_bus_phone, "field 'tvBusPhone'", TextView.class);
    target.busPhoneLayout = Utils.findRequiredViewAsType(source, R.id.bus_phone_layout, "field 'busPhoneLayout'", LinearLayout.class);
    target.tvYuMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_yu_money_title, "field 'tvYuMoneyTitle'", TextView.class);
    target.tvYuMoney = Utils.findRequiredViewAsType(source, R.id.tv_yu_money, "field 'tvYuMoney'", TextView.class);
    target.yuMoneyLayout = Utils.findRequiredViewAsType(source, R.id.yu_money_layout, "field 'yuMoneyLayout'", LinearLayout.class);
    target.ivYuMoney = Utils.findRequiredViewAsType(source, R.id.iv_yu_money, "field 'ivYuMoney'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    tvPayView = view;
    // The debouncing listener ignores further clicks posted in the same frame as one already
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the fields can still be cleared after the member is nulled.
    BusinessCharterOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvPayLeftTime = null;
    target.startPoiView = null;
    target.tvOrderType = null;
    target.endPoiView = null;
    target.tvReservationTime = null;
    target.tvReturnTime = null;
    target.returnTimeLayout = null;
    target.tvCarType = null;
    target.carListview = null;
    target.tvDistance = null;
    target.tvBusPhone = null;
    target.busPhoneLayout = null;
    target.tvYuMoneyTitle = null;
    target.tvYuMoney = null;
    target.yuMoneyLayout = null;
    target.ivYuMoney = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvDes = null;
    target.tvPayMoney = null;
    target.bottomLayout = null;

    // Removing the listener drops the anonymous class that captures the activity, so the button no
    // longer reaches it.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
