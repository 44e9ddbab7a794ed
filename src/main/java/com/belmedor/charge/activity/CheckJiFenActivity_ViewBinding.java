/*
 * Connects CheckJiFenActivity's view fields and its confirm button to views found by id, and can
 * undo that link. The constructor fills each field with a required lookup and routes btn_sure
 * clicks to onViewClicked. unbind nulls those fields, detaches the listener and may run only once.
 */
package com.belmedor.charge.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class CheckJiFenActivity_ViewBinding implements Unbinder {
  private CheckJiFenActivity target;

  private View btnSureView;

  public CheckJiFenActivity_ViewBinding(CheckJiFenActivity target) {
    // Using the window's decor view as the root lets the lookups reach every view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CheckJiFenActivity_ViewBinding(final CheckJiFenActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.edJifen = Utils.findRequiredViewAsType(source, R.id.ed_jifen, "field 'edJifen'", EditText.class);
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on confirm calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckJiFenActivity target = this.target;
    // target serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvIntegral = null;
    target.edJifen = null;
    target.edMoney = null;
    target.tvNote = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
