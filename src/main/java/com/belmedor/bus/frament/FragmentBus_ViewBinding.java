/*
 * Attaches click handling for five views in FragmentBus's layout and routes every click to the
 * fragment's onViewClicked, which picks an action by view id. Each view is kept in its own field
 * so unbind can detach its listener. DebouncingOnClickListener drops clicks that arrive before it
 * has re-enabled itself. FragmentBus.onCreateView calls bind after its own setup, so the listener
 * set here for refresh_btn replaces the one set there.
 */
package com.belmedor.bus.frament;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class FragmentBus_ViewBinding implements Unbinder {
  private FragmentBus target;

  private View view7f0b00e2;

  private View view7f0b016a;

  private View view7f0b0221;

  private View view7f0b026e;

  private View view7f0b021b;

  /**
   * Each findRequiredView fails with the method name in its message if the id is missing from the
   * layout.
   */
  public FragmentBus_ViewBinding(final FragmentBus target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.keyword_view, "method 'onViewClicked'");
    view7f0b00e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This replaces the listener FragmentBus set on refresh_btn, so refresh clicks now reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "method 'onViewClicked'");
    view7f0b016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bus_transfer, "method 'onViewClicked'");
    view7f0b0221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_attention, "method 'onViewClicked'");
    view7f0b026e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_bus_lines, "method 'onViewClicked'");
    view7f0b021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBus target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops the reference the anonymous listeners hold to the fragment, and
    // nulling the fields releases the views.
    view7f0b00e2.setOnClickListener(null);
    view7f0b00e2 = null;
    view7f0b016a.setOnClickListener(null);
    view7f0b016a = null;
    view7f0b0221.setOnClickListener(null);
    view7f0b0221 = null;
    view7f0b026e.setOnClickListener(null);
    view7f0b026e = null;
    view7f0b021b.setOnClickListener(null);
    view7f0b021b = null;
  }
}
