/*
 * Fills the four view fields of an AllCustomLinesListAdapter.ViewHolder from an inflated row view,
 * and clears them again on unbind. Every lookup is required, so the row layout must contain each
 * id with the matching view type, or construction throws.
 */
package com.belmedor.tmbus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class AllCustomLinesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllCustomLinesListAdapter.ViewHolder target;

  public AllCustomLinesListAdapter$ViewHolder_ViewBinding(AllCustomLinesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvLinesName = Utils.findRequiredViewAsType(source, R.id.tv_lines_name, "field 'tvLinesName'", TextView.class);
    target.tvLinesStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_lines_start_end, "field 'tvLinesStartEnd'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AllCustomLinesListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvLinesName = null;
    target.tvLinesStartEnd = null;
    target.tvOperationTime = null;
  }
}
