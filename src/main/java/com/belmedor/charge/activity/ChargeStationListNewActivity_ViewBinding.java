/*
 * Finds each view under source by id, casts it to the type of the matching activity field, and
 * stores it there. For the filter buttons, refresh_btn and id_charge_list it also attaches a
 * debouncing click listener, and every such listener forwards the tapped view to the same
 * onViewClicked. The binder keeps its own reference to each clicked view, so unbind can remove
 * those listeners later. A binder binds once in its constructor and unbinds once; the activity
 * fields stay null after unbind.
 */
package com.belmedor.charge.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

/**
 * Binds ChargeStationListNewActivity's views and routes clicks on the four filter buttons,
 * refresh_btn and id_charge_list to onViewClicked. Written by hand in the form of the generated
 * binders.
 */
public class ChargeStationListNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to detect a second call.
   */
  private ChargeStationListNewActivity target;

  /**
   * The four filter buttons have no field on the activity, so these references exist only so
   * unbind can detach their listeners.
   */
  private View rb1View;

  private View rb2View;

  private View rb3View;

  private View rb4View;

  private View refreshBtnClickView;

  private View idChargeListClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise every required lookup fails.
   */
  public ChargeStationListNewActivity_ViewBinding(ChargeStationListNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeStationListNewActivity_ViewBinding(final ChargeStationListNewActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener.
    View view;
    target.shationListRg = Utils.findRequiredViewAsType(source, R.id.shation_list_rg, "field 'shationListRg'", RadioGroup.class);
    target.shationListview = Utils.findRequiredViewAsType(source, R.id.shation_listview, "field 'shationListview'", ListView.class);
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // The description names both the field and the method, so a missing view's error names what
    // needed it.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnClickView = view;
    // ButterKnife's debouncer shares one static flag across all bound views: after a click,
    // further clicks are dropped until the next main-looper pass, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_charge_list, "field 'idChargeList' and method 'onViewClicked'");
    target.idChargeList = Utils.castView(view, R.id.id_charge_list, "field 'idChargeList'", ImageView.class);
    idChargeListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keywordView = Utils.findRequiredViewAsType(source, R.id.keyword_view, "field 'keywordView'", EditText.class);
    // The description names only the method because this view has no field to fill.
    view = Utils.findRequiredView(source, R.id.shation_list_rb1, "method 'onViewClicked'");
    rb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb2, "method 'onViewClicked'");
    rb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb3, "method 'onViewClicked'");
    rb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb4, "method 'onViewClicked'");
    rb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeStationListNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the check above instead of running twice.
    this.target = null;

    target.shationListRg = null;
    target.shationListview = null;
    target.noResultDataView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.idChargeList = null;
    target.keywordView = null;

    // Each anonymous listener captures target, so detaching it drops the view's hold on the
    // activity.
    rb1View.setOnClickListener(null);
    rb1View = null;
    rb2View.setOnClickListener(null);
    rb2View = null;
    rb3View.setOnClickListener(null);
    rb3View = null;
    rb4View.setOnClickListener(null);
    rb4View = null;
    refreshBtnClickView.setOnClickListener(null);
    refreshBtnClickView = null;
    idChargeListClickView.setOnClickListener(null);
    idChargeListClickView = null;
  }
}
