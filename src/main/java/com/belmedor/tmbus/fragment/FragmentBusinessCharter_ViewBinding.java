/*
 * Binds the views of the charter booking screen in FragmentBusinessCharter: the banner, route and
 * time text views, the contact EditTexts, the return checkbox and the return layout. Eight views
 * get a debouncing click listener, and each listener passes the clicked view to the same
 * target.onViewClicked. For every clickable view this binding also keeps its own View field with a
 * matching name. unbind uses those fields to detach the listeners after it has cleared the
 * fragment's fields. The constructor runs once on the inflated root, and unbind runs once after
 * it; a repeated unbind throws IllegalStateException.
 */
package com.belmedor.tmbus.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;
import com.youth.banner.Banner;

public class FragmentBusinessCharter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null value marks bindings that have
   * already been cleared.
   */
  private FragmentBusinessCharter target;

  /**
   * This field and the View fields below each mirror one clickable view. Only unbind reads them,
   * to detach the listeners.
   */
  private View start_poi_view;

  private View end_poi_view;

  private View switch_btn;

  private View tvReservationTime;

  private View tvCarType;

  private View tvCompany;

  private View tvReturnTime;

  private View tvSave;

  public FragmentBusinessCharter_ViewBinding(final FragmentBusinessCharter target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", Banner.class);
    // findRequiredView fails if start_poi_view is absent, and castView then fails if it is not a
    // TextView. Either way the quoted description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.start_poi_view, "field 'start_poi_view' and method 'onViewClicked'");
    target.start_poi_view = Utils.castView(view, R.id.start_poi_view, "field 'start_poi_view'", TextView.class);
    start_poi_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_poi_view, "field 'end_poi_view' and method 'onViewClicked'");
    target.end_poi_view = Utils.castView(view, R.id.end_poi_view, "field 'end_poi_view'", TextView.class);
    end_poi_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switch_btn' and method 'onViewClicked'");
    // The swap control is bound as an ImageView, unlike the other clickable views, so the fragment
    // field must be declared with a compatible type.
    target.switch_btn = Utils.castView(view, R.id.switch_btn, "field 'switch_btn'", ImageView.class);
    switch_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reservation_time, "field 'tvReservationTime' and method 'onViewClicked'");
    target.tvReservationTime = Utils.castView(view, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
    tvReservationTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType' and method 'onViewClicked'");
    target.tvCarType = Utils.castView(view, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    tvCarType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    // The name, phone and description inputs are EditTexts even though their names use the tv
    // prefix. Code that reads them should go through EditText methods.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", EditText.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", EditText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", EditText.class);
    target.tvDesNum = Utils.findRequiredViewAsType(source, R.id.tv_des_num, "field 'tvDesNum'", TextView.class);
    // tvCompany sits in the middle of the plain bindings, but it is wired the same way as the
    // other clickable views. Its listener also goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    tvCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The return checkbox gets no listener here, so any reaction to its state lives in the
    // fragment.
    target.cbReturn = Utils.findRequiredViewAsType(source, R.id.cb_return, "field 'cbReturn'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_return_time, "field 'tvReturnTime' and method 'onViewClicked'");
    target.tvReturnTime = Utils.castView(view, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    tvReturnTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.returnLayout = Utils.findRequiredViewAsType(source, R.id.return_layout, "field 'returnLayout'", LinearLayout.class);
    // tv_save is bound only for its click, so the fragment has no field for it and unbind clears
    // nothing on the target for it. The lookup still fails if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBusinessCharter target = this.target;
    // Reading and then clearing target before any other work makes a repeated unbind fail at this
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments null all sixteen fragment view fields set in the constructor, tv_save
    // excepted, so the fragment keeps no references to the old layout.
    target.bannerView = null;
    target.start_poi_view = null;
    target.end_poi_view = null;
    target.switch_btn = null;
    target.tvReservationTime = null;
    target.tvCarType = null;
    target.tvMoney = null;
    target.tvDistance = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvDes = null;
    target.tvDesNum = null;
    target.tvCompany = null;
    target.cbReturn = null;
    target.tvReturnTime = null;
    target.returnLayout = null;

    // Listeners are removed through this binding's own fields, which hold the same eight views
    // that had listeners attached, tvSave included.
    start_poi_view.setOnClickListener(null);
    start_poi_view = null;
    end_poi_view.setOnClickListener(null);
    end_poi_view = null;
    switch_btn.setOnClickListener(null);
    switch_btn = null;
    tvReservationTime.setOnClickListener(null);
    tvReservationTime = null;
    tvCarType.setOnClickListener(null);
    tvCarType = null;
    tvCompany.setOnClickListener(null);
    tvCompany = null;
    tvReturnTime.setOnClickListener(null);
    tvReturnTime = null;
    tvSave.setOnClickListener(null);
    tvSave = null;
  }
}
