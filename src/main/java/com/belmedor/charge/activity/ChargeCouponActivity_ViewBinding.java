/*
 * Binds ChargeCouponActivity's fields to views under a root view and routes clicks on the refresh
 * button and the empty-result panel to the activity's onViewClicked, which reloads the current
 * tab. The two clickable views are also held in this object's own fields, so unbind can detach
 * their listeners after nulling the activity's references.
 */
package com.belmedor.charge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

public class ChargeCouponActivity_ViewBinding implements Unbinder {
    private ChargeCouponActivity target;

    private View refreshBtnView;
    /**
     * Holds the clickable panel for unbind; this is separate from the activity field of the same
     * name.
     */
    private View noResultDataView;

    public ChargeCouponActivity_ViewBinding(ChargeCouponActivity target) {
        // Searches the activity's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChargeCouponActivity_ViewBinding(final ChargeCouponActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.couponListview = Utils.findRequiredViewAsType(source, R.id.coupon_listview, "field 'couponListview'", PullToRefreshListView.class);
        target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
        View view;
        // findRequiredView fails with the quoted description if the id is absent; castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
        target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
        refreshBtnView = view;
        // Drops a second click that arrives before the first is handled, so one tap starts one
        // reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.chargeFindActivity = Utils.findRequiredViewAsType(source, R.id.charge_find_activity, "field 'chargeFindActivity'", RadioButton.class);
        target.chargeFindAdvisory = Utils.findRequiredViewAsType(source, R.id.charge_find_advisory, "field 'chargeFindAdvisory'", RadioButton.class);
        target.chargeFindRg = Utils.findRequiredViewAsType(source, R.id.charge_find_rg, "field 'chargeFindRg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.no_result_data_view, "field 'noResultDataView' and method 'onViewClicked'");
        target.noResultDataView = Utils.castView(view, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
        noResultDataView = view;
        // Same listener type as the refresh button; both share one activity handler that switches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChargeCouponActivity target = this.target;
        // A null target means unbind already ran; calling it again throws rather than touching the
        // views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.couponListview = null;
        target.tipsImageView = null;
        target.tipsView = null;
        target.refreshBtn = null;
        target.chargeFindActivity = null;
        target.chargeFindAdvisory = null;
        target.chargeFindRg = null;
        target.noResultDataView = null;

        // Listeners are cleared through the saved views because the activity fields were nulled
        // just above.
        refreshBtnView.setOnClickListener(null);
        refreshBtnView = null;
        noResultDataView.setOnClickListener(null);
        noResultDataView = null;
    }
}
