/*
 * Connects QRCodeActivity to its layout. The constructor looks up the title and scan views by id
 * and stores them in the activity's fields. It gives the flash and back buttons debounced click
 * listeners that both call onViewClicked, which tells the buttons apart by view id. unbind undoes
 * all of this, and a second call to unbind throws.
 */
package com.belmedor.boardingcode.scan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.base.widget.ScanView.ScanView;
import com.belmedor.boardingcode.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  /**
   * Keeps the flash button so that unbind can detach its listener.
   */
  private View view2131427547;

  private View view2131427379;

  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // Without an explicit root, every lookup searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.scanArea = Utils.findRequiredViewAsType(source, R.id.scan_area, "field 'scanArea'", ScanView.class);
    view = Utils.findRequiredView(source, R.id.iv_flash, "method 'onViewClicked'");
    view2131427547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    view2131427379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    // target also marks whether views are still bound: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.scanArea = null;

    view2131427547.setOnClickListener(null);
    view2131427547 = null;
    view2131427379.setOnClickListener(null);
    view2131427379 = null;
  }
}
