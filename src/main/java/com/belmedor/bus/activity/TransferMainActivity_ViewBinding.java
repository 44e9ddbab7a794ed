/*
 * Connects a TransferMainActivity to its layout. The constructor finds each required view under a
 * root view and stores it in a field of the activity. Eight of those views get a debounced click
 * listener that forwards to the activity's one onViewClicked handler, and this object keeps those
 * eight views in its own fields so that unbind can later detach their listeners. The constructor
 * must run after the activity's layout exists, and unbind may run only once: afterwards the
 * activity's view fields are null and a second call throws.
 */
package com.belmedor.bus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.bus.R;
import com.belmedor.library.util.widget.MyListView;

public class TransferMainActivity_ViewBinding implements Unbinder {
    private TransferMainActivity target;
    /**
     * Each of these holds a view that received a click listener. They are kept here, not read back
     * from the activity, because the two left views have no activity field and unbind needs every
     * one of them to clear its listener.
     */
    private View startPoiClickView;
    private View endPoiClickView;
    private View switchBtnClickView;
    private View homeAddressBtnClickView;
    private View companyAddressBtnClickView;
    private View clearHistoryBtnClickView;
    private View homeAddressLeftClickView;
    private View companyAddressLeftClickView;

    public TransferMainActivity_ViewBinding(TransferMainActivity transferMainActivity) {
        // Searches from the window's decor view, so the content view must already be set; before
        // that, the first required lookup below fails.
        this(transferMainActivity, transferMainActivity.getWindow().getDecorView());
    }

    public TransferMainActivity_ViewBinding(final TransferMainActivity transferMainActivity, View view) {
        this.target = transferMainActivity;
        // findRequiredViewAsType throws an exception that names the quoted field when the id is
        // absent from the root or the view has another type. A layout change that drops one of
        // these ids therefore fails here, at bind time, rather than later with a null field.
        transferMainActivity.titleView = Utils.findRequiredViewAsType(view, R.id.title_view, "field 'titleView'", TextView.class);
        // The view is looked up once and used both for the field and for the listener. The
        // description names both uses, so a missing id reports them together; castView then checks
        // the type separately.
        View findRequiredView = Utils.findRequiredView(view, R.id.start_poi_view, "field 'startPoiView' and method 'onViewClicked'");
        transferMainActivity.startPoiView = Utils.castView(findRequiredView, R.id.start_poi_view, "field 'startPoiView'", TextView.class);
        this.startPoiClickView = findRequiredView;
        // The debouncing listener drops any debounced click, on this view or any other bound one,
        // that arrives before the main thread runs the re-enable step queued by the first click. A
        // fast double tap therefore runs onViewClicked once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener in this constructor calls the same handler with the clicked view,
                // so onViewClicked has to tell the eight views apart, for example by their id.
                transferMainActivity.onViewClicked(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.end_poi_view, "field 'endPoiView' and method 'onViewClicked'");
        transferMainActivity.endPoiView = Utils.castView(findRequiredView2, R.id.end_poi_view, "field 'endPoiView'", TextView.class);
        this.endPoiClickView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                transferMainActivity.onViewClicked(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
        transferMainActivity.switchBtn = Utils.castView(findRequiredView3, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
        this.switchBtnClickView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                transferMainActivity.onViewClicked(view);
            }
        });
        transferMainActivity.homeAddressView = Utils.findRequiredViewAsType(view, R.id.home_address_view, "field 'homeAddressView'", TextView.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.select_or_update_home_address_btn, "field 'selectOrUpdateHomeAddressBtn' and method 'onViewClicked'");
        transferMainActivity.selectOrUpdateHomeAddressBtn = Utils.castView(findRequiredView4, R.id.select_or_update_home_address_btn, "field 'selectOrUpdateHomeAddressBtn'", TextView.class);
        this.homeAddressBtnClickView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                transferMainActivity.onViewClicked(view);
            }
        });
        transferMainActivity.companyAddressView = Utils.findRequiredViewAsType(view, R.id.company_address_view, "field 'companyAddressView'", TextView.class);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.select_or_update_company_address_btn, "field 'selectOrUpdateCompanyAddressBtn' and method 'onViewClicked'");
        transferMainActivity.selectOrUpdateCompanyAddressBtn = Utils.castView(findRequiredView5, R.id.select_or_update_company_address_btn, "field 'selectOrUpdateCompanyAddressBtn'", TextView.class);
        this.companyAddressBtnClickView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                transferMainActivity.onViewClicked(view);
            }
        });
        // MyListView comes from the project's own widget library; the type check only requires
        // that the view at this id is that class.
        transferMainActivity.searchHistoryListView = Utils.findRequiredViewAsType(view, R.id.search_history_listView, "field 'searchHistoryListView'", MyListView.class);
        View findRequiredView6 = Utils.findRequiredView(view, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onViewClicked'");
        transferMainActivity.clearHistoryBtn = Utils.castView(findRequiredView6, R.id.clear_history_btn, "field 'clearHistoryBtn'", TextView.class);
        this.clearHistoryBtnClickView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                transferMainActivity.onViewClicked(view);
            }
        });
        transferMainActivity.historyMainView = Utils.findRequiredViewAsType(view, R.id.history_main_view, "field 'historyMainView'", LinearLayout.class);
        transferMainActivity.cbSubway = Utils.findRequiredViewAsType(view, R.id.cb_subway, "field 'cbSubway'", CheckBox.class);
        transferMainActivity.rvSearchList = Utils.findRequiredViewAsType(view, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
        transferMainActivity.llSearchList = Utils.findRequiredViewAsType(view, R.id.ll_search_list, "field 'llSearchList'", LinearLayout.class);
        transferMainActivity.llUsedLocationAndSearchHistory = Utils.findRequiredViewAsType(view, R.id.ll_used_location_and_search_history, "field 'llUsedLocationAndSearchHistory'", LinearLayout.class);
        // These two views are bound only for clicks, as the description string shows. The activity
        // has no field for them, so this object's fields are their only references in this
        // binding.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.home_address_left_view, "method 'onViewClicked'");
        this.homeAddressLeftClickView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                transferMainActivity.onViewClicked(view);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.company_address_left_view, "method 'onViewClicked'");
        this.companyAddressLeftClickView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                transferMainActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and cleared first, so the method runs its clearing once
        // per binding.
        TransferMainActivity transferMainActivity = this.target;
        // A null target means unbind already ran. That case skips all clearing and reaches the
        // exception at the end.
        if (transferMainActivity != null) {
            this.target = null;
            // Nulling the activity's fields lets the views go with the layout while the activity
            // object may live on. Activity code that reads these fields after unbind sees null.
            transferMainActivity.titleView = null;
            transferMainActivity.startPoiView = null;
            transferMainActivity.endPoiView = null;
            transferMainActivity.switchBtn = null;
            transferMainActivity.homeAddressView = null;
            transferMainActivity.selectOrUpdateHomeAddressBtn = null;
            transferMainActivity.companyAddressView = null;
            transferMainActivity.selectOrUpdateCompanyAddressBtn = null;
            transferMainActivity.searchHistoryListView = null;
            transferMainActivity.clearHistoryBtn = null;
            transferMainActivity.historyMainView = null;
            transferMainActivity.cbSubway = null;
            transferMainActivity.rvSearchList = null;
            transferMainActivity.llSearchList = null;
            transferMainActivity.llUsedLocationAndSearchHistory = null;
            // Each listener is removed before its reference is dropped, because the anonymous
            // listeners capture the activity and would otherwise stay reachable from the views.
            // Clicks delivered after this point do nothing.
            this.startPoiClickView.setOnClickListener(null);
            this.startPoiClickView = null;
            this.endPoiClickView.setOnClickListener(null);
            this.endPoiClickView = null;
            this.switchBtnClickView.setOnClickListener(null);
            this.switchBtnClickView = null;
            this.homeAddressBtnClickView.setOnClickListener(null);
            this.homeAddressBtnClickView = null;
            this.companyAddressBtnClickView.setOnClickListener(null);
            this.companyAddressBtnClickView = null;
            this.clearHistoryBtnClickView.setOnClickListener(null);
            this.clearHistoryBtnClickView = null;
            this.homeAddressLeftClickView.setOnClickListener(null);
            this.homeAddressLeftClickView = null;
            this.companyAddressLeftClickView.setOnClickListener(null);
            this.companyAddressLeftClickView = null;
            return;
        }
        // Reached only on a second unbind, or when target was null from the start. Callers must
        // pair each binding with exactly one unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
