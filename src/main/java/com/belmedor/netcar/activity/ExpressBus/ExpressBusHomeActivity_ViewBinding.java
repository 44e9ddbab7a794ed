/*
 * Connects ExpressBusHomeActivity's titleView field to the view with id title_view, and clears
 * that field again on unbind. The one-argument constructor searches the window's decor view.
 * unbind can run only once, and it releases the activity reference.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.netcar.R;

/**
 * ExpressBusHomeActivity 绑定
 */

public class ExpressBusHomeActivity_ViewBinding implements Unbinder {

  private ExpressBusHomeActivity target;

  public ExpressBusHomeActivity_ViewBinding(ExpressBusHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressBusHomeActivity_ViewBinding(ExpressBusHomeActivity target, View source) {
    this.target = target;

    // Throws an exception that names the field if title_view is absent or is not a TextView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpressBusHomeActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
