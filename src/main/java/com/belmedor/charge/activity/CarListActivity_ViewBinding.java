/*
 * Binds CarListActivity's annotated view fields to views found under a root view and wires the
 * right title button to onViewClicked; unbind reverses both. The activity creates it through
 * ButterKnife.bind after setContentView, so the required lookups can find the layout's views.
 */
package com.belmedor.charge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class CarListActivity_ViewBinding implements Unbinder {
    private CarListActivity target;

    private View rightBtnView;

    public CarListActivity_ViewBinding(CarListActivity target) {
        // With only the activity given, its window's decor view is used as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public CarListActivity_ViewBinding(final CarListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.carListview = Utils.findRequiredViewAsType(source, R.id.car_listview, "field 'carListview'", ListView.class);
        target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
        target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
        target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
        // Kept here so unbind can detach the listener after the activity's field has been nulled.
        rightBtnView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one tap starts CarAddActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CarListActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.carListview = null;
        target.tipsImageView = null;
        target.tipsView = null;
        target.refreshBtn = null;
        target.noResultDataView = null;
        target.rightBtn = null;

        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
