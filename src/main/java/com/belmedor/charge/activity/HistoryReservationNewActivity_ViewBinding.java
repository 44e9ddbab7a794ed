/*
 * Binds the history screen's fields and wires its refresh button to onViewClicked. The button's
 * view is also kept in its own field, so unbind can detach the click listener as well as null the
 * fields. Each lookup under the decor view throws if an id is missing or the view has another
 * type.
 */
package com.belmedor.charge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class HistoryReservationNewActivity_ViewBinding implements Unbinder {
  private HistoryReservationNewActivity target;

  private View refreshBtnView;

  public HistoryReservationNewActivity_ViewBinding(HistoryReservationNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryReservationNewActivity_ViewBinding(final HistoryReservationNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled on the main thread, which limits duplicate requests from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryReservationNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;
    target.titleView = null;

    // Detaching the listener drops the button's hold on the anonymous listener, which keeps a
    // reference to the activity as its final target.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
