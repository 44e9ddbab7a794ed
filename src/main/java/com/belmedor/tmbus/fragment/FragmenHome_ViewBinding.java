/*
 * Connects FragmenHome to its inflated layout through ButterKnife. The constructor stores seven
 * views into the fragment's fields and attaches a debounced click listener to seven views. Every
 * one of those listeners forwards to the fragment's onViewClicked. Each clickable view is also
 * kept in a private field so unbind can detach its listener later. The constructor needs the
 * inflated layout as source, and unbind can run only once: a second call throws.
 */
package com.belmedor.tmbus.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class FragmenHome_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which uses that null to detect a repeated unbind.
   */
  private FragmenHome target;

  /**
   * Held only so unbind can remove the click listener, and the other Click fields below serve the
   * same purpose; this one is the same view as the fragment's keywordView.
   */
  private View keywordViewClick;

  private View keywordView1Click;

  private View idMessageClick;

  private View idMessage1Click;

  private View idToTopClick;

  private View noticeLayoutClick;

  private View tvBusNewsMoreClick;

  public FragmenHome_ViewBinding(final FragmenHome target, View source) {
    this.target = target;

    View view;
    // The keyword view is both a bound field and a click source, so it is looked up once and then
    // cast. findRequiredView throws with the quoted description if the id is absent from the
    // layout, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.keyword_view, "field 'keywordView' and method 'onViewClicked'");
    target.keywordView = Utils.castView(view, R.id.keyword_view, "field 'keywordView'", TextView.class);
    keywordViewClick = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views are only stored, never clicked; findRequiredViewAsType does the lookup and
    // the type check in one call and throws if either fails.
    target.tvNoticeTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_notice_title1, "field 'tvNoticeTitle1'", TextView.class);
    target.tvNoticeTime1 = Utils.findRequiredViewAsType(source, R.id.tv_notice_time1, "field 'tvNoticeTime1'", TextView.class);
    target.noticeLayout1 = Utils.findRequiredViewAsType(source, R.id.notice_layout1, "field 'noticeLayout1'", LinearLayout.class);
    target.tvNoticeTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_notice_title2, "field 'tvNoticeTitle2'", TextView.class);
    target.tvNoticeTime2 = Utils.findRequiredViewAsType(source, R.id.tv_notice_time2, "field 'tvNoticeTime2'", TextView.class);
    target.noticeLayout2 = Utils.findRequiredViewAsType(source, R.id.notice_layout2, "field 'noticeLayout2'", LinearLayout.class);
    // The remaining views are click-only and get no fragment field. They all route to the same
    // onViewClicked, which has to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.keyword_view1, "method 'onViewClicked'");
    keywordView1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_message, "method 'onViewClicked'");
    idMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_message1, "method 'onViewClicked'");
    idMessage1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_to_top, "method 'onViewClicked'");
    idToTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_layout, "method 'onViewClicked'");
    noticeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bus_news_more, "method 'onViewClicked'");
    tvBusNewsMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared first, so a second unbind sees null and
    // throws instead of touching released views.
    FragmenHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fragment's view references lets the destroyed view hierarchy be collected even
    // while the fragment instance lives on.
    target.keywordView = null;
    target.tvNoticeTitle1 = null;
    target.tvNoticeTime1 = null;
    target.noticeLayout1 = null;
    target.tvNoticeTitle2 = null;
    target.tvNoticeTime2 = null;
    target.noticeLayout2 = null;

    // Each listener is removed before the view reference is dropped, because the anonymous
    // listener captures the fragment.
    keywordViewClick.setOnClickListener(null);
    keywordViewClick = null;
    keywordView1Click.setOnClickListener(null);
    keywordView1Click = null;
    idMessageClick.setOnClickListener(null);
    idMessageClick = null;
    idMessage1Click.setOnClickListener(null);
    idMessage1Click = null;
    idToTopClick.setOnClickListener(null);
    idToTopClick = null;
    noticeLayoutClick.setOnClickListener(null);
    noticeLayoutClick = null;
    tvBusNewsMoreClick.setOnClickListener(null);
    tvBusNewsMoreClick = null;
  }
}
