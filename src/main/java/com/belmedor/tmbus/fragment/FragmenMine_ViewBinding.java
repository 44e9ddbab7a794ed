/*
 * Connects FragmenMine to its inflated layout through ButterKnife. The constructor fills the four
 * view fields the fragment marks with @BindView. It also attaches a debounced click listener to
 * each of the nine ids in the fragment's @OnClick, and every listener forwards to onViewClicked.
 * Each clicked view is held privately so unbind can detach its listener. unbind works once and
 * throws on a second call.
 */
package com.belmedor.tmbus.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.tmbus.R;

public class FragmenMine_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private FragmenMine target;

  /**
   * These nine references exist only so unbind can remove the listeners; headUserLayoutClick is
   * the same view as the fragment's headUserLayout.
   */
  private View headUserLayoutClick;

  private View tvMyIntegralClick;

  private View tvMyWalletClick;

  private View tvMyOrderClick;

  private View tvMessageClick;

  private View tvShareAppClick;

  private View tvKefuClick;

  private View tvUserInstructionsClick;

  private View tvSettingClick;

  public FragmenMine_ViewBinding(final FragmenMine target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type. For that reason iv_user_photo must be a CircularImage in the
    // layout.
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", CircularImage.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivEditPhone = Utils.findRequiredViewAsType(source, R.id.iv_edit_phone, "field 'ivEditPhone'", ImageView.class);
    // head_user_layout is both a field and a click target, so it is found once and cast
    // separately, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.head_user_layout, "field 'headUserLayout' and method 'onViewClicked'");
    target.headUserLayout = Utils.castView(view, R.id.head_user_layout, "field 'headUserLayout'", FrameLayout.class);
    headUserLayoutClick = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap on an entry does not start its screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining eight entries have no fragment field; they are looked up only to attach a
    // listener, and a missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_my_integral, "method 'onViewClicked'");
    tvMyIntegralClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_wallet, "method 'onViewClicked'");
    tvMyWalletClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onViewClicked'");
    tvMyOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    tvMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_app, "method 'onViewClicked'");
    tvShareAppClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'onViewClicked'");
    tvKefuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_instructions, "method 'onViewClicked'");
    tvUserInstructionsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    tvSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes any second unbind throw rather
    // than clear the views again.
    FragmenMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the destroyed view hierarchy be collected while
    // the fragment instance remains.
    target.ivUserPhoto = null;
    target.tvPhone = null;
    target.ivEditPhone = null;
    target.headUserLayout = null;

    // Listeners are detached before the references are dropped, since each anonymous listener
    // holds the fragment.
    headUserLayoutClick.setOnClickListener(null);
    headUserLayoutClick = null;
    tvMyIntegralClick.setOnClickListener(null);
    tvMyIntegralClick = null;
    tvMyWalletClick.setOnClickListener(null);
    tvMyWalletClick = null;
    tvMyOrderClick.setOnClickListener(null);
    tvMyOrderClick = null;
    tvMessageClick.setOnClickListener(null);
    tvMessageClick = null;
    tvShareAppClick.setOnClickListener(null);
    tvShareAppClick = null;
    tvKefuClick.setOnClickListener(null);
    tvKefuClick = null;
    tvUserInstructionsClick.setOnClickListener(null);
    tvUserInstructionsClick = null;
    tvSettingClick.setOnClickListener(null);
    tvSettingClick = null;
  }
}
