/*
 * Binds six text views of a BusinessCharterOrderListAdapter.ViewHolder from a row view by id, and
 * nulls them on unbind. Every lookup is required, so a missing id, or a view that is not a
 * TextView, makes construction throw with the field's name in the message.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class BusinessCharterOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusinessCharterOrderListAdapter.ViewHolder target;

  public BusinessCharterOrderListAdapter$ViewHolder_ViewBinding(
      BusinessCharterOrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", TextView.class);
    target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.itemStartStationName = Utils.findRequiredViewAsType(source, R.id.item_start_station_name, "field 'itemStartStationName'", TextView.class);
    target.itemEndStationName = Utils.findRequiredViewAsType(source, R.id.item_end_station_name, "field 'itemEndStationName'", TextView.class);
    target.discountPriceView = Utils.findRequiredViewAsType(source, R.id.discount_price_view, "field 'discountPriceView'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessCharterOrderListAdapter.ViewHolder target = this.target;
    // unbind works once per binding. The first call clears target, so a second call throws instead
    // of writing to the holder's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.tvReturnTime = null;
    target.statusView = null;
    target.itemStartStationName = null;
    target.itemEndStationName = null;
    target.discountPriceView = null;
  }
}
