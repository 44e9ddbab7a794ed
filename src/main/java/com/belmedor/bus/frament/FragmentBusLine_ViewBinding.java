/*
 * Connects five views in FragmentBusLine's layout to its fields by id, and clears those fields
 * again on unbind. Each lookup requires the view to exist and be of the stated type; the
 * description string names the field in the error ButterKnife raises when it is missing. After
 * unbind the target is null, so a second unbind throws.
 */
package com.belmedor.bus.frament;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class FragmentBusLine_ViewBinding implements Unbinder {
  private FragmentBusLine target;

  public FragmentBusLine_ViewBinding(FragmentBusLine target, View source) {
    this.target = target;

    target.busLinesListview = Utils.findRequiredViewAsType(source, R.id.bus_lines_listview, "field 'busLinesListview'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentBusLine target = this.target;
    // Prevents a second unbind; target is nulled just below so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views once they are no longer bound.
    target.busLinesListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;
  }
}
