/*
 * Binds the nine views of a CheckCarTypeListAdapter.ViewHolder and releases them on unbind. These
 * are one vehicle-type row's image, name, seat, capacity and price texts, plus the count stepper.
 * The constructor resolves each id under source. unbind nulls its target reference before clearing
 * the fields, so a repeated unbind throws IllegalStateException.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CheckCarTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckCarTypeListAdapter.ViewHolder target;

  public CheckCarTypeListAdapter$ViewHolder_ViewBinding(CheckCarTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class.
    // The quoted string names the field in that message.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarSeat = Utils.findRequiredViewAsType(source, R.id.tv_car_seat, "field 'tvCarSeat'", TextView.class);
    target.tvCarPeople = Utils.findRequiredViewAsType(source, R.id.tv_car_people, "field 'tvCarPeople'", TextView.class);
    target.tvCarStart = Utils.findRequiredViewAsType(source, R.id.tv_car_start, "field 'tvCarStart'", TextView.class);
    target.tvCarAddMoney = Utils.findRequiredViewAsType(source, R.id.tv_car_add_money, "field 'tvCarAddMoney'", TextView.class);
    target.minusBtn = Utils.findRequiredViewAsType(source, R.id.minus_btn, "field 'minusBtn'", ImageView.class);
    target.rideCountsView = Utils.findRequiredViewAsType(source, R.id.ride_counts_view, "field 'rideCountsView'", TextView.class);
    target.plusBtn = Utils.findRequiredViewAsType(source, R.id.plus_btn, "field 'plusBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    CheckCarTypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCar = null;
    target.tvCarName = null;
    target.tvCarSeat = null;
    target.tvCarPeople = null;
    target.tvCarStart = null;
    target.tvCarAddMoney = null;
    target.minusBtn = null;
    target.rideCountsView = null;
    target.plusBtn = null;
  }
}
