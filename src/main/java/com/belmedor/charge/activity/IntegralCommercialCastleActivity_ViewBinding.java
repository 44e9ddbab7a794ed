/*
 * Binds the points screen's title, total and list fields to their views under the window's decor
 * view, throwing if an id is missing or the type differs, and nulls them again on unbind.
 */
package com.belmedor.charge.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class IntegralCommercialCastleActivity_ViewBinding implements Unbinder {
  private IntegralCommercialCastleActivity target;

  public IntegralCommercialCastleActivity_ViewBinding(IntegralCommercialCastleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralCommercialCastleActivity_ViewBinding(IntegralCommercialCastleActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.integralListw = Utils.findRequiredViewAsType(source, R.id.integral_listview, "field 'integralListw'", ListView.class);
  }

  @Override
  public void unbind() {
    IntegralCommercialCastleActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvIntegral = null;
    target.integralListw = null;
  }
}
