/*
 * Line-details screen built on CustomListActivity. It requests the stops of one line from the
 * "lineId" and "status" intent extras and shows them through LineDetailsAdapter. The base class
 * handles the loading, empty and error states.
 */
package com.belmedor.custom.activity;

import com.google.gson.reflect.TypeToken;
import com.belmedor.custom.adapter.LineDetailsAdapter;
import com.belmedor.custom.model.LineDetailsModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.adapter.AdapterBase;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 定制线路详情：extra "lineId"、"status"，列出线路的各站点与到站时间。
 */
public class LineDetailsActivity extends CustomListActivity<LineDetailsModel> {

    @Override
    protected String title() {
        return "线路详情";
    }

    @Override
    protected AdapterBase<LineDetailsModel> createAdapter() {
        return new LineDetailsAdapter(this);
    }

    @Override
    protected String listUrl() {
        // The extras are read on every request, so a retry asks for the same line; a missing extra
        // is passed to ServerCustomURL as null.
        return ServerCustomURL.getLineDetails(getIntent().getStringExtra("lineId"), getIntent().getStringExtra("status"));
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<LineDetailsModel>>() {
        }.getType();
    }

    @Override
    protected String errorTips() {
        return "获取线路详情异常，请稍后再试";
    }
}
