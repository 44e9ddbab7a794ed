/*
 * Wires a WashCarServiceActivity to its layout. The constructor looks up eight views by id and
 * stores them in the activity's fields. It also attaches debouncing click listeners to two more
 * views, and both forward to the activity's onViewClicked. Those two views are kept in fields so
 * that unbind can detach their listeners later. unbind clears the activity's view fields and the
 * listeners, and it can run only once per binding: a second call finds target null and throws.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.base.widget.MyVideoView;
import com.belmedor.tmbus.R;

public class WashCarServiceActivity_ViewBinding implements Unbinder {
  private WashCarServiceActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the iv_start_play view.
   */
  private View view7f090224;

  private View view7f090211;

  public WashCarServiceActivity_ViewBinding(WashCarServiceActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public WashCarServiceActivity_ViewBinding(final WashCarServiceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from the view
    // tree or the view has a different type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", MyVideoView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", WebView.class);
    target.imageWash = Utils.findRequiredViewAsType(source, R.id.image_wash, "field 'imageWash'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_start_play, "method 'onViewClicked'");
    view7f090224 = view;
    // Both clickable views share one handler, so onViewClicked must tell them apart by the clicked
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_these, "method 'onViewClicked'");
    view7f090211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WashCarServiceActivity target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.videoImage = null;
    target.mVideoView = null;
    target.imageLayout = null;
    target.tvInfo = null;
    target.imageWash = null;
    target.tvAddress = null;
    target.dataLayout = null;

    // Removing the listeners stops the views from keeping references back to the activity through
    // the anonymous classes.
    view7f090224.setOnClickListener(null);
    view7f090224 = null;
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
  }
}
