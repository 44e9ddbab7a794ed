/*
 * Lets the user pick a place in one of two ways: typing a keyword, which sends a server search on
 * every text change, or tapping the current-location entry. Both paths end in choose. choose
 * either returns the place to the caller or, for the express-bus flags with only the other end
 * set, hands off to SearchLineBusActivity.search. Responses that arrive after the keyword has
 * changed are dropped, so the list matches the text in the box. The adapter and the no-result view
 * are shared by the text watcher, the search callbacks and the list click.
 */
package com.belmedor.netcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.LocationModel;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点（"/netcar/SelectAddressActivity"）：按关键字在服务器上搜索地点，或选“我的位置”。
 * 额外参数：flag（Contects.CHOOSE_*_START/END_STATION_FLAG，说明选的是起点还是终点），start、end（当前的起终点，可为空）。
 * 选中后以 Contects.RESULT_CHOOSE_START_AND_END_STATION 返回，"model" 为 SearchResultModel（Serializable）；快车首页只选了另一端时改为搜索线路（见 choose）。
 */
public class SelectAddressActivity extends BaseActivity {

    TextView titleView;
    EditText keywordView;
    TextView myLocationView;
    TextView noResultView;
    ListView addressListview;
    /**
     * Filled by searchPoi's callback, cleared by the text watcher and onCommonError, and read by
     * the item click.
     */
    AddressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        titleView = findViewById(R.id.title_view);
        keywordView = findViewById(R.id.keyword_view);
        myLocationView = findViewById(R.id.my_location_view);
        noResultView = findViewById(R.id.no_result_view);
        addressListview = findViewById(R.id.address_listview);
        // initTitle reads only intent extras and the two views already found, so it can run before
        // the adapter exists.
        initTitle();

        adapter = new AddressListAdapter(this);
        addressListview.setAdapter(adapter);
        addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(adapter.getItem(position));
            }
        });
        // The activity itself handles the click. onClick calls super first, so BaseActivity's own
        // click handling still runs.
        myLocationView.setOnClickListener(this);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a keyword of only spaces count as empty. It then clears the list
                // without sending a request.
                String keyWords = s.toString().trim();
                if (StringUtils.isEmpty(keyWords)) {
                    adapter.clearList();
                    noResultView.setVisibility(View.GONE);
                } else {
                    // Each non-empty change sends its own request. Overlapping responses are
                    // sorted out by the keyword check in onSuccess.
                    searchPoi(keyWords);
                }
            }
        });
    }

    /**
     * 标题与输入框提示：选起点还是终点由 flag 决定；已选的地点名作为输入框的提示。
     */
    protected void initTitle() {
        String flag = getIntent().getStringExtra("flag");
        // Any other flag, including a missing one, is treated as choosing the end.
        boolean isStart = Contects.CHOOSE_TRANSFER_START_STATION_FLAG.equals(flag)
                || Contects.CHOOSE_CARPOOL_START_STATION_FLAG.equals(flag)
                || Contects.CHOOSE_EXPRESSBUS_START_STATION_FLAG.equals(flag)
                || Contects.CHOOSE_BUSINESS_START_STATION_FLAG.equals(flag);
        // The extra for the side being chosen is read, so the hint shows that side's current name.
        SearchResultModel current = (SearchResultModel) getIntent().getSerializableExtra(isStart ? "start" : "end");
        titleView.setText(isStart ? "选择起点" : "选择终点");
        // For example, when choosing the start with a start named "X", the hint is "X". With no
        // start or an empty name, the hint is the generic start prompt.
        keywordView.setHint(current != null && !StringUtils.isEmpty(current.getName()) ? current.getName() : (isStart ? "请输入起点" : "请输入终点"));
    }

    private void searchPoi(final String keyWords) {
        // The city code is read when each request is sent, so a city change applies from the next
        // keystroke on.
        HttpUtils.getSington().get(ServerBusURL.getPoiListParams(keyWords, Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // 只显示输入框里当前关键字的结果
                if (!keyWords.equals(keywordView.getText().toString().trim())) {
                    return;
                }
                List<SearchResultModel> list = null;
                // An empty body skips parsing and hands null to setList.
                if (!StringUtils.isEmpty(result)) {
                    list = new Gson().fromJson(result, new TypeToken<ArrayList<SearchResultModel>>() {
                    }.getType());
                }
                adapter.setList(list);
                // The text is reset on each success because onCommonError may have replaced it
                // with an error message.
                noResultView.setText("没有找到相关地点");
                // Visibility follows the adapter's count after setList, so an empty or null result
                // shows the message.
                noResultView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onCommonError(ErrorResultModel errorBean) {
                // Old places are removed so the error text does not appear next to stale results.
                adapter.clearList();
                // Status 70001 shows a fixed local string instead of the server's text. Any other
                // status shows the server message as sent.
                if (errorBean.getStatus() == 70001) {
                    noResultView.setText(R.string.get_data_error_tips);
                } else {
                    noResultView.setText(errorBean.getMessage());
                }
                noResultView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike onSuccess, there is no keyword check here, so a failure for an older
                // keyword still shows the toast. The list and the no-result view stay as they
                // were.
                ToastUtils.showCSToast("网络异常，请检查后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.my_location_view) {
            LocationModel location = LocationUtil.getLocationModel();
            // Without a location, the user gets a toast and stays on this screen; nothing is
            // returned to the caller.
            if (location == null) {
                ToastUtils.showCSToast("定位失败，请稍后再试");
                return;
            }
            // The location is shaped into the same SearchResultModel a search row uses, so choose
            // treats both paths alike. The nickname marks it as the user's own position.
            SearchResultModel model = new SearchResultModel();
            model.setName(location.getPoiName());
            model.setNickName("我的位置");
            model.setAddress(location.getAoiName());
            CenterBean center = new CenterBean();
            center.setLat(location.getLat());
            center.setLng(location.getLng());
            model.setCenter(center);
            choose(model);
        }
    }

    /**
     * 把选中的地点交回调用的页面。快车首页在另一端已选、这一端未选时不等结果，由这里直接搜索快车线路。
     */
    protected void choose(SearchResultModel model) {
        String flag = getIntent().getStringExtra("flag");
        SearchResultModel start = (SearchResultModel) getIntent().getSerializableExtra("start");
        SearchResultModel end = (SearchResultModel) getIntent().getSerializableExtra("end");
        // Example: with the express-bus start flag, no start and an end already set, the picked
        // place becomes the start and lines are searched against the existing end. Passing true
        // finishes this picker once lines are found, so no result reaches the caller. If nothing
        // is found, the picker stays open with a toast.
        if (Contects.CHOOSE_EXPRESSBUS_START_STATION_FLAG.equals(flag) && start == null && end != null) {
            SearchLineBusActivity.search(this, model, end, true);
            return;
        }
        // Mirror case for the end: the existing start and the picked place are searched, with the
        // same finish behaviour.
        if (Contects.CHOOSE_EXPRESSBUS_END_STATION_FLAG.equals(flag) && end == null && start != null) {
            SearchLineBusActivity.search(this, start, model, true);
            return;
        }
        // Every other flag combination returns the place under "model" with the custom result
        // code, which the caller must match.
        Intent data = new Intent();
        data.putExtra("model", model);
        setResult(Contects.RESULT_CHOOSE_START_AND_END_STATION, data);
        finish();
    }

    /**
     * 搜索结果：名称和地址。
     */
    static class AddressListAdapter extends AdapterBase<SearchResultModel> {

        AddressListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ViewHolder keeps both TextViews on the row's tag, so recycled rows skip
            // findViewById.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_select_address, parent, false);
                holder.tv_address_name = convertView.findViewById(R.id.tv_address_name);
                holder.tv_address_detail = convertView.findViewById(R.id.tv_address_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SearchResultModel model = getItem(position);
            holder.tv_address_name.setText(model.getName());
            holder.tv_address_detail.setText(model.getAddress());
            // Visibility is set on every bind because a recycled row may come from an item whose
            // address visibility differed.
            holder.tv_address_detail.setVisibility(TextUtils.isEmpty(model.getAddress()) ? View.GONE : View.VISIBLE);
            return convertView;
        }

        static class ViewHolder {
            TextView tv_address_name;
            TextView tv_address_detail;
        }
    }
}
