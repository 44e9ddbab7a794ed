/*
 * Binds the four text views of CarCodeNewsDetailActivity by id and clears them again on unbind;
 * the binding holds only the activity reference, and a null value there marks it as already
 * released.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CarCodeNewsDetailActivity_ViewBinding implements Unbinder {
  private CarCodeNewsDetailActivity target;

  public CarCodeNewsDetailActivity_ViewBinding(CarCodeNewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing under source or the view is not a TextView, and names
   * the field in the message.
   */
  public CarCodeNewsDetailActivity_ViewBinding(CarCodeNewsDetailActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'tvNewsContent'", TextView.class);
    target.tvNewsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'tvNewsTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CarCodeNewsDetailActivity target = this.target;
    // A second call to unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvNewsTitle = null;
    target.tvNewsContent = null;
    target.tvNewsTime = null;
  }
}
