/*
 * Binds OpenAndCloseServiceActivity's views by id into its fields and routes clicks on the right
 * button and the three service buttons to onViewClicked. unbind reverses this by nulling the
 * fields and removing the listeners.
 */
package com.belmedor.boardingcode.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class OpenAndCloseServiceActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  private OpenAndCloseServiceActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View rightBtnView;
  private View btnOpenServiceView;
  private View btnCloseServiceView;
  private View btnStartUseView;

  public OpenAndCloseServiceActivity_ViewBinding(OpenAndCloseServiceActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OpenAndCloseServiceActivity_ViewBinding(final OpenAndCloseServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // description string names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'ivTitleBg'", ImageView.class);
    target.detailsInfoView = Utils.findRequiredViewAsType(source, R.id.details_info_view, "field 'detailsInfoView'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_service, "field 'btnOpenService' and method 'onViewClicked'");
    target.btnOpenService = Utils.castView(view, R.id.btn_open_service, "field 'btnOpenService'", TextView.class);
    btnOpenServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_service, "field 'btnCloseService' and method 'onViewClicked'");
    target.btnCloseService = Utils.castView(view, R.id.btn_close_service, "field 'btnCloseService'", TextView.class);
    btnCloseServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_use, "field 'btnStartUse' and method 'onViewClicked'");
    target.btnStartUse = Utils.castView(view, R.id.btn_start_use, "field 'btnStartUse'", TextView.class);
    btnStartUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenAndCloseServiceActivity target = this.target;
    // A second unbind throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity cannot keep touching views after unbinding.
    target.titleView = null;
    target.rightBtn = null;
    target.ivTitleBg = null;
    target.detailsInfoView = null;
    target.tvMoney = null;
    target.btnOpenService = null;
    target.btnCloseService = null;
    target.btnStartUse = null;

    // Removing the listeners drops their references to the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    btnOpenServiceView.setOnClickListener(null);
    btnOpenServiceView = null;
    btnCloseServiceView.setOnClickListener(null);
    btnCloseServiceView = null;
    btnStartUseView.setOnClickListener(null);
    btnStartUseView = null;
  }
}
