/*
 * Looks up the car type, plate number, date and edit-icon views of a CarListAdapter row into its
 * ViewHolder and clears them on unbind.
 */
package com.belmedor.charge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class CarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarListAdapter.ViewHolder target;

  /**
   * Lookups throw if an id is missing or has a different view type, so every id must exist in the
   * inflated adapter_car_list row.
   */
  public CarListAdapter$ViewHolder_ViewBinding(CarListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.carEdit = Utils.findRequiredViewAsType(source, R.id.car_edit, "field 'carEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    CarListAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarType = null;
    target.tvCarNumber = null;
    target.tvTime = null;
    target.carEdit = null;
  }
}
