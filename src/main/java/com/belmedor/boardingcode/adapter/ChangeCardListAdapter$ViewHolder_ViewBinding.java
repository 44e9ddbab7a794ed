/*
 * Binds the five TextView fields of ChangeCardListAdapter.ViewHolder to their views in an inflated
 * card-change row, and nulls them on unbind. Each lookup throws when its id is missing or is not a
 * TextView. A second unbind throws, because the first one clears target.
 */
package com.belmedor.boardingcode.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class ChangeCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeCardListAdapter.ViewHolder target;

  public ChangeCardListAdapter$ViewHolder_ViewBinding(ChangeCardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvApplyCardType = Utils.findRequiredViewAsType(source, R.id.tv_apply_card_type, "field 'tvApplyCardType'", TextView.class);
    // The id tv_apply_card_name is stored in the field tvApplyUserName, so the layout id and the
    // field name differ.
    target.tvApplyUserName = Utils.findRequiredViewAsType(source, R.id.tv_apply_card_name, "field 'tvApplyUserName'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeCardListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the null check reject a repeated unbind.
    this.target = null;

    target.tvApplyTime = null;
    target.tvApplyCardType = null;
    target.tvApplyUserName = null;
    target.tvApplyStatus = null;
    target.tvRemark = null;
  }
}
