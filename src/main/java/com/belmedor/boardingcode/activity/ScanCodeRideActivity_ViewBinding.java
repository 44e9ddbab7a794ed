/*
 * Connects the ride-code screen's three views to its fields and sends clicks on the code image and
 * menu button to onViewClicked. The constructors find each view by id in a root view and attach
 * listeners. unbind clears the fields and listeners once; a second call throws.
 */
package com.belmedor.boardingcode.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class ScanCodeRideActivity_ViewBinding implements Unbinder {
    private ScanCodeRideActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View view7f1001c0;
    private View view7f100214;

    public ScanCodeRideActivity_ViewBinding(ScanCodeRideActivity target) {
        // Uses the window's decor view as root, so the content view must already be set, as
        // onCreate does before calling bind.
        this(target, target.getWindow().getDecorView());
    }

    public ScanCodeRideActivity_ViewBinding(final ScanCodeRideActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        // Throws with this message if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrcode' and method 'onViewClicked'");
        target.ivQrcode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrcode'", ImageView.class);
        view7f1001c0 = view;
        // Filters rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
        view7f100214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScanCodeRideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the null check above.
        this.target = null;

        target.titleView = null;
        target.ivQrcode = null;
        target.rightBtn = null;

        // Removing the listeners stops the views from holding the activity through them.
        view7f1001c0.setOnClickListener(null);
        view7f1001c0 = null;
        view7f100214.setOnClickListener(null);
        view7f100214 = null;
    }
}
