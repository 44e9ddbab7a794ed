/*
 * Connects an OrderCheckCarTypeListAdapter.ViewHolder to its row. The constructor looks up seven
 * required views by id in the source view and stores them in the holder's fields, and unbind sets
 * those fields back to null. The binding keeps a reference to the holder until unbind, which may
 * run only once.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class OrderCheckCarTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderCheckCarTypeListAdapter.ViewHolder target;

  public OrderCheckCarTypeListAdapter$ViewHolder_ViewBinding(
      OrderCheckCarTypeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the layout
    // or the view is not of the given class.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarSeat = Utils.findRequiredViewAsType(source, R.id.tv_car_seat, "field 'tvCarSeat'", TextView.class);
    target.tvCarPeople = Utils.findRequiredViewAsType(source, R.id.tv_car_people, "field 'tvCarPeople'", TextView.class);
    target.tvCarStart = Utils.findRequiredViewAsType(source, R.id.tv_car_start, "field 'tvCarStart'", TextView.class);
    target.tvCarAddMoney = Utils.findRequiredViewAsType(source, R.id.tv_car_add_money, "field 'tvCarAddMoney'", TextView.class);
    target.rideCountsView = Utils.findRequiredViewAsType(source, R.id.ride_counts_view, "field 'rideCountsView'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCheckCarTypeListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCar = null;
    target.tvCarName = null;
    target.tvCarSeat = null;
    target.tvCarPeople = null;
    target.tvCarStart = null;
    target.tvCarAddMoney = null;
    target.rideCountsView = null;
  }
}
