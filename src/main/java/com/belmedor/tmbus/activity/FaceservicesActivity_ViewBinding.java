/*
 * Connects FaceservicesActivity's view fields and its click handler to a view tree, and undoes
 * that on request. The constructor looks up each view by id and stores it in the activity. The two
 * clickable views also get listeners that call onViewClicked, and they are kept so unbind can
 * detach those listeners.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class FaceservicesActivity_ViewBinding implements Unbinder {
  private FaceservicesActivity target;

  private View startServicesBtnView;
  private View changePhotoView;

  public FaceservicesActivity_ViewBinding(FaceservicesActivity target) {
    // Binds against the activity's whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public FaceservicesActivity_ViewBinding(final FaceservicesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView. The quoted text only
    // names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvServicesType = Utils.findRequiredViewAsType(source, R.id.tv_services_type, "field 'tvServicesType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_serivices_btn, "field 'btnOpenSerivices' and method 'onViewClicked'");
    target.btnOpenSerivices = Utils.castView(view, R.id.start_serivices_btn, "field 'btnOpenSerivices'", TextView.class);
    startServicesBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot start two dialogs
    // or uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnCloseService = Utils.findRequiredViewAsType(source, R.id.close_serivices_btn, "field 'btnCloseService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_photo, "field 'tvChangePhoto' and method 'onViewClicked'");
    target.tvChangePhoto = Utils.castView(view, R.id.tv_change_photo, "field 'tvChangePhoto'", TextView.class);
    changePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceservicesActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvServicesType = null;
    target.btnOpenSerivices = null;
    target.btnCloseService = null;
    target.tvChangePhoto = null;
    target.tvMoney = null;

    // Listeners are removed through the stored views because the activity's own fields were
    // cleared above.
    startServicesBtnView.setOnClickListener(null);
    startServicesBtnView = null;
    changePhotoView.setOnClickListener(null);
    changePhotoView = null;
  }
}
