/*
 * ButterKnife binding for FragmentTransferDetail. The constructor finds the five views by id in
 * the inflated layout and assigns them to the fragment's package-visible fields. unbind nulls them
 * again. ButterKnife.bind in the fragment creates this object and returns it as the Unbinder.
 */
package com.belmedor.bus.frament;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class FragmentTransferDetail_ViewBinding implements Unbinder {
  private FragmentTransferDetail target;

  public FragmentTransferDetail_ViewBinding(FragmentTransferDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNeedTime = Utils.findRequiredViewAsType(source, R.id.tv_need_time, "field 'tvNeedTime'", TextView.class);
    target.tvWalkDistance = Utils.findRequiredViewAsType(source, R.id.tv_walk_distance, "field 'tvWalkDistance'", TextView.class);
    target.tvTransferCount = Utils.findRequiredViewAsType(source, R.id.tv_transfer_count, "field 'tvTransferCount'", TextView.class);
    target.tvTransferStops = Utils.findRequiredViewAsType(source, R.id.tv_transfer_stops, "field 'tvTransferStops'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentTransferDetail target = this.target;
    // An Unbinder can be used only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what lets a repeated call be detected.
    this.target = null;

    target.recyclerView = null;
    target.tvNeedTime = null;
    target.tvWalkDistance = null;
    target.tvTransferCount = null;
    target.tvTransferStops = null;
  }
}
