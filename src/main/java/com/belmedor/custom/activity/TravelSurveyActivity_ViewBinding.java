/*
 * ButterKnife view binding for TravelSurveyActivity. The constructor looks up each required view
 * in source and assigns it to the matching field on the activity. It routes clicks on five text
 * views and the save button to onViewClicked through debouncing listeners. unbind undoes this: it
 * nulls the activity's fields, detaches the listeners and drops the views it kept. It can run only
 * once.
 */
package com.belmedor.custom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.custom.R;

public class TravelSurveyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  private TravelSurveyActivity target;
  /**
   * Only views that got a click listener are kept here, so unbind can detach them; field-only
   * views are not kept.
   */
  private View startAddressViewView;
  private View endAddressViewView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvTravelTypeView;
  private View saveBtnView;

  public TravelSurveyActivity_ViewBinding(TravelSurveyActivity target) {
    // Binds against the window's decor view, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TravelSurveyActivity_ViewBinding(final TravelSurveyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.start_address_view, "field 'start_address_view' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning it to the field.
    target.start_address_view = Utils.castView(view, R.id.start_address_view, "field 'start_address_view'", TextView.class);
    startAddressViewView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_address_view, "field 'end_address_view' and method 'onViewClicked'");
    target.end_address_view = Utils.castView(view, R.id.end_address_view, "field 'end_address_view'", TextView.class);
    endAddressViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onViewClicked'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onViewClicked'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit fields and the title are bound as fields only, with no click handling.
    target.ed_people_number = Utils.findRequiredViewAsType(source, R.id.ed_people_number, "field 'ed_people_number'", EditText.class);
    target.ed_user_name = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'ed_user_name'", EditText.class);
    target.ed_user_phone = Utils.findRequiredViewAsType(source, R.id.ed_user_phone, "field 'ed_user_phone'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_travel_type, "field 'tv_travel_type' and method 'onViewClicked'");
    target.tv_travel_type = Utils.castView(view, R.id.tv_travel_type, "field 'tv_travel_type'", TextView.class);
    tvTravelTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save_btn has no field on the activity; only its click is routed.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TravelSurveyActivity target = this.target;
    // A second unbind call fails here instead of running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call trips the check above.
    this.target = null;

    target.start_address_view = null;
    target.end_address_view = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.ed_people_number = null;
    target.ed_user_name = null;
    target.ed_user_phone = null;
    target.titleView = null;
    target.edRemark = null;
    target.tv_travel_type = null;

    // Listeners are detached before the references are dropped, so these views stop calling into
    // the activity.
    startAddressViewView.setOnClickListener(null);
    startAddressViewView = null;
    endAddressViewView.setOnClickListener(null);
    endAddressViewView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvTravelTypeView.setOnClickListener(null);
    tvTravelTypeView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
