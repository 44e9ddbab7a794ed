/*
 * Binds ActivityAnnouncementDetailActivity's four view fields by looking up each id in the given
 * root view, casting the view to the field's type and assigning it; unbind clears them again. The
 * one-argument constructor uses the activity window's decor view as the root, and a missing or
 * mistyped view makes the lookup throw.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class ActivityAnnouncementDetailActivity_ViewBinding implements Unbinder {
  private ActivityAnnouncementDetailActivity target;

  public ActivityAnnouncementDetailActivity_ViewBinding(ActivityAnnouncementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAnnouncementDetailActivity_ViewBinding(ActivityAnnouncementDetailActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    target.noticeWebview = Utils.findRequiredViewAsType(source, R.id.notice_webview, "field 'noticeWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    ActivityAnnouncementDetailActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.noticeTitle = null;
    target.noticeTime = null;
    target.noticeWebview = null;
  }
}
