/*
 * Fills the six TextView fields of ApplyCardListAdapter.ViewHolder from an inflated row, and
 * clears them again on unbind. The constructor looks up each view by id through ButterKnife's
 * Utils. A view that is missing or of another type makes it throw. unbind nulls the same fields
 * and may run only once.
 */
package com.belmedor.boardingcode.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class ApplyCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyCardListAdapter.ViewHolder target;

  public ApplyCardListAdapter$ViewHolder_ViewBinding(ApplyCardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvApplyCardType = Utils.findRequiredViewAsType(source, R.id.tv_apply_card_type, "field 'tvApplyCardType'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
    target.tvToRecharge = Utils.findRequiredViewAsType(source, R.id.tv_to_recharge, "field 'tvToRecharge'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // The id tv_apply_card_name goes into the field spelled tvAppleCardName, and the message
    // string names that field so a failed lookup points to it.
    target.tvAppleCardName = Utils.findRequiredViewAsType(source, R.id.tv_apply_card_name, "field 'tvAppleCardName'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyCardListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call fail the null check above.
    this.target = null;

    target.tvApplyTime = null;
    target.tvApplyCardType = null;
    target.tvApplyStatus = null;
    target.tvToRecharge = null;
    target.tvText = null;
    target.tvAppleCardName = null;
  }
}
