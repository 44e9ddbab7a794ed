/*
 * List screen of the current user's charter orders, built on CustomListActivity. It supplies the
 * title, a CharteredCarOrderAdapter, the order-list URL and the Gson type for a JSON array of
 * CharteredCarOrderModel. Loading, empty and error states come from the base class.
 */
package com.belmedor.custom.activity;

import com.google.gson.reflect.TypeToken;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.custom.adapter.CharteredCarOrderAdapter;
import com.belmedor.custom.model.CharteredCarOrderModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.adapter.AdapterBase;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 我的包车订单：当前用户的包车订单列表。
 */
public class CharteredCarOrderActivity extends CustomListActivity<CharteredCarOrderModel> {

    @Override
    protected String title() {
        return "包车订单";
    }

    @Override
    protected AdapterBase<CharteredCarOrderModel> createAdapter() {
        return new CharteredCarOrderAdapter(this);
    }

    @Override
    protected String listUrl() {
        UserModel user = AppCacheUtil.getUserModel();
        // With no cached user the id is an empty string, and the request is still sent.
        return ServerCustomURL.getCharteredCarOrderList(user == null ? "" : user.getId());
    }

    @Override
    protected Type listType() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CharteredCarOrderModel objects.
        return new TypeToken<ArrayList<CharteredCarOrderModel>>() {
        }.getType();
    }

    @Override
    protected String errorTips() {
        return "获取包车订单异常，请稍后再试";
    }
}
