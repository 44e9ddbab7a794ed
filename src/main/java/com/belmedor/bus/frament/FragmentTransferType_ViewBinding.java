/*
 * ButterKnife binding for FragmentTransferType. The constructor finds the six views, assigns them
 * to the fragment's fields and attaches a click listener to the refresh button that calls
 * onViewClicked. unbind nulls those fields and detaches the listener.
 */
package com.belmedor.bus.frament;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class FragmentTransferType_ViewBinding implements Unbinder {
  private FragmentTransferType target;

  /**
   * Keeps the refresh view separately so unbind can still remove its listener after the fragment's
   * refreshBtn field has been nulled.
   */
  private View refreshBtnView;

  public FragmentTransferType_ViewBinding(final FragmentTransferType target, View source) {
    this.target = target;

    View view;
    target.transferListview = Utils.findRequiredViewAsType(source, R.id.transfer_listview, "field 'transferListview'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // Finding and casting are split so the same view both fills the refreshBtn field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTransferInfo = Utils.findRequiredViewAsType(source, R.id.tv_transfer_info, "field 'tvTransferInfo'", TextView.class);
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentTransferType target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.tvTransferInfo = null;
    target.noResultDataView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
