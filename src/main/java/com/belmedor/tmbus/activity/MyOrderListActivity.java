/*
 * Hosts six order tabs, each identified by its position in TABS. Tabs 0 to 2 put a fragment into
 * order_container. Tabs 3 to 5 hide that container, remove any fragment in it, and fill
 * order_list_view from the server through loadList, which builds a fresh adapter on every load.
 * current tracks the selected tab, and each ListCallback carries the tab it was made for, so
 * replies that arrive after the user has switched tabs are dropped. Item clicks open the charge
 * and boarding-code order details, while the custom-bus adapter's own callbacks open e-ticket and
 * payment pages in WebActivity.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.boardingcode.model.CarcodeOrderBean;
import com.belmedor.charge.activity.ChargeOrderDetailActivity;
import com.belmedor.charge.adapter.ChargeOrderListNewAdapter;
import com.belmedor.charge.model.ChargeOrderNewBean;
import com.belmedor.custom.model.DzgjOrderBean;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.CarcodeOrderListAdapter;
import com.belmedor.tmbus.adapter.CustomOrderListAdapter;
import com.belmedor.tmbus.fragment.FragmentBusinessCharterOrder;
import com.belmedor.tmbus.fragment.FragmentCarpoolOrder;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：拼车、快车、商务包车（各自的订单页）与充电、定制公交、乘车码订单（本页列表）。
 * "fromType"（Contects.carpooling / fastline / specialcar / charge）选中打开时的类别，缺省为拼车。
 */
public class MyOrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Positions matter: an entry's index is the tab number used by selectTab, current and
     * ListCallback.
     */
    private static final int[] TABS = {R.id.tab_carpool, R.id.tab_fastline, R.id.tab_charter,
            R.id.tab_charge, R.id.tab_custom, R.id.tab_carcode};

    private ListView orderListView;
    private LinearLayout orderNoDataView;
    private TextView orderTipsView;
    /**
     * -1 matches no tab, so the first selectTab call always proceeds.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        ((TextView) findViewById(R.id.title_view)).setText("我的订单");
        orderListView = (ListView) findViewById(R.id.order_list_view);
        orderNoDataView = (LinearLayout) findViewById(R.id.order_no_data_view);
        orderTipsView = (TextView) findViewById(R.id.order_tips_view);
        orderListView.setOnItemClickListener(this);
        orderNoDataView.setOnClickListener(this);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        String fromType = getIntent().getStringExtra("fromType");
        // Any other value, including a missing extra or carpooling, leaves tab 0 selected.
        int tab = 0;
        if (Contects.fastline.equals(fromType)) {
            tab = 1;
        } else if (Contects.specialcar.equals(fromType)) {
            tab = 2;
        } else if (Contects.charge.equals(fromType)) {
            tab = 3;
        }
        selectTab(tab);
    }

    @Override
    public void onClick(View v) {
        // Tab clicks are matched by id, the empty-state panel reloads the list, and any other view
        // goes to BaseActivity's handler.
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                selectTab(i);
                return;
            }
        }
        if (v.getId() == R.id.order_no_data_view) {
            loadList();
        } else {
            super.onClick(v);
        }
    }

    private void selectTab(int tab) {
        // Tapping the tab that is already selected does nothing, so it neither reloads nor
        // replaces the fragment.
        if (tab == current) {
            return;
        }
        current = tab;
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == tab);
        }
        Fragment fragment = null;
        if (tab == 0 || tab == 1) {
            // Both tabs share one fragment class: tab 0 passes 1 and tab 1 passes 2.
            fragment = FragmentCarpoolOrder.getIntent(tab + 1);
        } else if (tab == 2) {
            fragment = FragmentBusinessCharterOrder.getIntent();
        }
        findViewById(R.id.order_container).setVisibility(fragment != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.order_list_layout).setVisibility(fragment != null ? View.GONE : View.VISIBLE);
        // Looked up before any transaction so that a list tab can remove whichever fragment was
        // showing.
        Fragment old = getSupportFragmentManager().findFragmentById(R.id.order_container);
        if (fragment != null) {
            // commitAllowingStateLoss lets the switch go through even after the state was saved;
            // the switch is lost if the activity is then restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.order_container, fragment).commitAllowingStateLoss();
        } else {
            if (old != null) {
                getSupportFragmentManager().beginTransaction().remove(old).commitAllowingStateLoss();
            }
            loadList();
        }
    }

    /**
     * 定制公交订单的电子票和支付都是网页。
     */
    private void openPage(String url, String title) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void loadList() {
        // Shown once per load and closed by the callback's onFinished.
        showLoadingProgressBar("加载中...");
        if (current == 3) {
            ChargeOrderListNewAdapter adapter = new ChargeOrderListNewAdapter(this);
            orderListView.setAdapter(adapter);
            // Arguments 1 and 100 go into the URL, and the tag 3 ties the reply to the charge tab.
            HttpUtils.getSington().get(ServerAppURL.getChargeOrderList(1, 100), new ListCallback<ChargeOrderNewBean>(3, new TypeToken<ArrayList<ChargeOrderNewBean>>() {
            }) {
                @Override
                void show(List<ChargeOrderNewBean> list) {
                    adapter.setList(list);
                }
            });
        } else if (current == 4) {
            CustomOrderListAdapter adapter = new CustomOrderListAdapter(this);
            adapter.seteTicketOnClisk(new CustomOrderListAdapter.ETicketOnClisk() {
                @Override
                public void etOnclik(int position) {
                    // The e-ticket address is the base URL followed by the row's order number.
                    openPage(HttpUrl.url_get_dzgj_eticket + adapter.getItem(position).getCorderNo(), "电子票");
                }

                @Override
                public void goPayOnclik(String corderNo) {
                    openPage(HttpUrl.url_order_pay + corderNo, "支付");
                }
            });
            orderListView.setAdapter(adapter);
            UserModel user = AppCacheUtil.getUserModel();
            // With no cached user the id is sent as an empty string.
            HttpUtils.getSington().get(ServerAppURL.getDzgjOrderList(user == null ? "" : user.getId()), new ListCallback<DzgjOrderBean>(4, new TypeToken<ArrayList<DzgjOrderBean>>() {
            }) {
                @Override
                void show(List<DzgjOrderBean> list) {
                    adapter.setList(list);
                }
            });
        } else {
            CarcodeOrderListAdapter adapter = new CarcodeOrderListAdapter(this);
            orderListView.setAdapter(adapter);
            // Tagged 5, so its reply is used only while the boarding-code tab is selected.
            HttpUtils.getSington().get(ServerAppURL.getCarcodeOrderList(), new ListCallback<CarcodeOrderBean>(5, new TypeToken<ArrayList<CarcodeOrderBean>>() {
            }) {
                @Override
                void show(List<CarcodeOrderBean> list) {
                    adapter.setList(list);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's class decides the detail screen. Custom-bus orders fall through to return,
        // because their actions come from the adapter's buttons.
        Object item = parent.getItemAtPosition(position);
        Intent intent = new Intent();
        if (item instanceof ChargeOrderNewBean) {
            intent.setClass(this, ChargeOrderDetailActivity.class);
            intent.putExtra("orderNo", ((ChargeOrderNewBean) item).getId());
        } else if (item instanceof CarcodeOrderBean) {
            intent.setClass(this, CarcodeOderDetailActivity.class);
            intent.putExtra("bean", (CarcodeOrderBean) item);
        } else {
            return;
        }
        startActivity(intent);
    }

    private void showTips(String tips) {
        orderListView.setVisibility(View.GONE);
        orderNoDataView.setVisibility(View.VISIBLE);
        orderTipsView.setText(tips);
    }

    /**
     * 本页列表的回调：只处理仍选中的类别的应答；空列表与错误显示提示，点提示重新加载。
     */
    private abstract class ListCallback<T> implements HttpUtils.HttpCallback {
        /**
         * Fixed when the request is made and compared with current on every reply.
         */
        private final int tab;
        private final TypeToken<ArrayList<T>> type;

        ListCallback(int tab, TypeToken<ArrayList<T>> type) {
            this.tab = tab;
            this.type = type;
        }

        abstract void show(List<T> list);

        @Override
        public void onSuccess(String result) {
            // Example: the user taps charge and then custom before the charge reply arrives. That
            // reply carries 3 while current is 4, so it is discarded and the custom list stays.
            if (tab != current) {
                return;
            }
            List<T> list = null;
            // Parse failures are logged and treated like an empty list, which shows the no-orders
            // tip.
            try {
                list = new Gson().fromJson(result, type.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list == null || list.size() == 0) {
                showTips(getResources().getString(R.string.get_data_null_tips_order));
            } else {
                orderListView.setVisibility(View.VISIBLE);
                orderNoDataView.setVisibility(View.GONE);
                show(list);
            }
        }

        @Override
        public void onCommonError(ErrorResultModel errorResultModel) {
            if (tab == current) {
                showTips(errorResultModel.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (tab == current) {
                showTips(getResources().getString(R.string.get_data_error_tips));
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
            closeLoadingProgressBar();
        }
    }
}
