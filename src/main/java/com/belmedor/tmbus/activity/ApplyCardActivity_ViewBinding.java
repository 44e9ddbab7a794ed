/*
 * Connects an ApplyCardActivity to the views of its layout. The constructor looks up each required
 * view by id under a root view and stores it in the activity's fields. It also wires five of those
 * views to the activity's single onViewClicked handler. The root is the window's decor view when
 * only the activity is given. The five clickable views are kept here so that unbind can detach
 * their listeners and null every field the constructor filled; a second unbind throws.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class ApplyCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a later unbind uses that null to detect
   * that it already ran.
   */
  private ApplyCardActivity target;

  /**
   * These five fields keep the clickable views only so unbind can remove their click listeners;
   * all are null after unbind.
   */
  private View rightBtnView;
  private View tvCardTypeView;
  private View tvFaceCheckView;
  private View tvNationalEmblemCheckView;
  private View saveBtnView;

  @UiThread
  public ApplyCardActivity_ViewBinding(ApplyCardActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCardActivity_ViewBinding(final ApplyCardActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws if the id is absent under source, and a cast throws if the view is not of
    // the stated class. A layout change that drops or retypes a view therefore fails here, at bind
    // time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // The debouncing listener drops a click that arrives before the previous click's posted
    // re-enable has run, so a fast double tap reaches onViewClicked once. All five clickable views
    // share that handler, and the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType' and method 'onViewClicked'");
    target.tvCardType = Utils.castView(view, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    tvCardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edUserCard = Utils.findRequiredViewAsType(source, R.id.ed_user_card, "field 'edUserCard'", TextView.class);
    target.imageFace = Utils.findRequiredViewAsType(source, R.id.image_face, "field 'imageFace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_face_check, "field 'tvFaceCheck' and method 'onViewClicked'");
    target.tvFaceCheck = Utils.castView(view, R.id.tv_face_check, "field 'tvFaceCheck'", TextView.class);
    tvFaceCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", LinearLayout.class);
    target.imageNationalEmblem = Utils.findRequiredViewAsType(source, R.id.image_national_emblem, "field 'imageNationalEmblem'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_national_emblem_check, "field 'tvNationalEmblemCheck' and method 'onViewClicked'");
    target.tvNationalEmblemCheck = Utils.castView(view, R.id.tv_national_emblem_check, "field 'tvNationalEmblemCheck'", TextView.class);
    tvNationalEmblemCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nationalEmblemLayout = Utils.findRequiredViewAsType(source, R.id.national_emblem_layout, "field 'nationalEmblemLayout'", LinearLayout.class);
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'edUserName'", EditText.class);
    target.edUserPhone = Utils.findRequiredViewAsType(source, R.id.ed_user_phone, "field 'edUserPhone'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's views can
    // still be nulled after the binding is marked as cleared.
    ApplyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rightBtn = null;
    target.tvCardType = null;
    target.edUserCard = null;
    target.imageFace = null;
    target.tvFaceCheck = null;
    target.faceLayout = null;
    target.imageNationalEmblem = null;
    target.tvNationalEmblemCheck = null;
    target.nationalEmblemLayout = null;
    target.edUserName = null;
    target.edUserPhone = null;
    target.recyclerView = null;
    target.saveBtn = null;

    // Removing the listeners drops their reference to the target, so these views stop calling back
    // into the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    tvCardTypeView.setOnClickListener(null);
    tvCardTypeView = null;
    tvFaceCheckView.setOnClickListener(null);
    tvFaceCheckView = null;
    tvNationalEmblemCheckView.setOnClickListener(null);
    tvNationalEmblemCheckView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
