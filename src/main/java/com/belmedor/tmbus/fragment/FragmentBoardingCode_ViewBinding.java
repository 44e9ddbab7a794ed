/*
 * Connects FragmentBoardingCode to its layout. The constructor fills the three title-bar fields
 * and attaches a debouncing click listener to each of the four action layouts, and every listener
 * calls onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.belmedor.tmbus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class FragmentBoardingCode_ViewBinding implements Unbinder {
  private FragmentBoardingCode target;

  /**
   * Holds the nfc_recharge_layout view so that unbind can detach its listener. The other three
   * view fields do the same for scan_code_recharge_layout, card_inspection_layout and
   * apply_card_layout.
   */
  private View view7f0902c7;

  private View view7f0903b2;

  private View view7f090091;

  private View view7f090041;

  public FragmentBoardingCode_ViewBinding(final FragmentBoardingCode target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type. The quoted field name goes into that error message.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.titleMainLayout = Utils.findRequiredViewAsType(source, R.id.title_main_layout, "field 'titleMainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nfc_recharge_layout, "method 'onViewClicked'");
    view7f0902c7 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code_recharge_layout, "method 'onViewClicked'");
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_inspection_layout, "method 'onViewClicked'");
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_card_layout, "method 'onViewClicked'");
    view7f090041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBoardingCode target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.titleView = null;
    target.titleMainLayout = null;

    // Clearing each listener drops its reference to target, so the views no longer point at the
    // fragment after unbinding.
    view7f0902c7.setOnClickListener(null);
    view7f0902c7 = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f090041.setOnClickListener(null);
    view7f090041 = null;
  }
}
