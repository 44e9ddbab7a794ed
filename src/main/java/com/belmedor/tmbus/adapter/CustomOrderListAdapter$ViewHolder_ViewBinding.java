/*
 * Connects the seven text views of one order row to their CustomOrderListAdapter.ViewHolder
 * fields, and clears them again on unbind. The constructor does all lookups at once, so the holder
 * is fully populated before the adapter fills it.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CustomOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is held until unbind sets it to null, which also marks this
   * binding as spent.
   */
  private CustomOrderListAdapter.ViewHolder target;

  public CustomOrderListAdapter$ViewHolder_ViewBinding(CustomOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts it to TextView. ButterKnife throws if the
    // view is missing or of another type, and the quoted field name appears in that error message.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvETicket = Utils.findRequiredViewAsType(source, R.id.tv_e_ticket, "field 'tvETicket'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomOrderListAdapter.ViewHolder target = this.target;
    // A second unbind call fails fast here instead of silently nulling fields of a holder that may
    // already be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvCarNumber = null;
    target.tvOrderType = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvPrice = null;
    target.tvETicket = null;
  }
}
