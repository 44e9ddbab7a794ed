/*
 * Live search over bus lines and stations in the current city. Every edit of the keyword field
 * sends a request, and responses for an outdated keyword are dropped. Tapping a result first posts
 * a search-log entry with the current keyword, then opens line details for a line result or the
 * station's line list for anything else. An empty result, a server error or a network failure
 * clears the list and shows a tips panel.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.SearchLineAndStationListAdapter;
import com.belmedor.bus.model.SearchLineAndStationModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索线路和站点：输入关键字即搜索；点线路打开线路实时页面，点站点打开经过该站的线路，
 * 选中的结果记为一条搜索记录。
 */
public class SearchPoiAndLineActivity extends BaseActivity {
    EditText etKeyword;
    TextView tvSearch;
    ListView lvSearchResult;
    LinearLayout noResultDataView;
    ImageView tipsImageView;
    TextView tipsView;
    SearchLineAndStationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi_and_line);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        lvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        noResultDataView = (LinearLayout) findViewById(R.id.no_result_data_view);
        tipsImageView = (ImageView) findViewById(R.id.tips_image_view);
        tipsView = (TextView) findViewById(R.id.tips_view);
        // The search button repeats the search for the current text, for example after a failure.
        tvSearch.setOnClickListener(this);

        adapter = new SearchLineAndStationListAdapter(this);
        lvSearchResult.setAdapter(adapter);
        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchLineAndStationModel item = adapter.getItem(position);
                // The log entry is sent before navigating and uses the keyword as typed at tap
                // time.
                saveSearchLog(item);
                Intent intent;
                // Only TYPE_LINE opens line details; every other type is handled as a station.
                if (item.getType() == SearchLineAndStationModel.TYPE_LINE) {
                    intent = new Intent(SearchPoiAndLineActivity.this, BusLineDetailActivity.class);
                    intent.putExtra("lineNo", item.getLineNo());
                    intent.putExtra("name", item.getLineName());
                } else {
                    intent = new Intent(SearchPoiAndLineActivity.this, StationLineListActivity.class);
                    intent.putExtra("stationId", item.getStationId());
                }
                startActivity(intent);
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit fires a request with no delay, so responses can arrive out of order;
                // the keyword checks in the callbacks handle that.
                search();
            }
        });
    }

    private String getKeyword() {
        // Trimming makes a whitespace-only input count as empty.
        return etKeyword.getText().toString().trim();
    }

    /**
     * 按输入框的关键字搜索；关键字为空时清空结果
     */
    private void search() {
        final String keyword = getKeyword();
        // An empty keyword sends no request. It clears the results and hides the tips panel.
        if (StringUtils.isEmpty(keyword)) {
            adapter.clearList();
            noResultDataView.setVisibility(View.GONE);
            return;
        }
        HttpUtils.getSington().get(ServerBusURL.searchLineAndStation(keyword, Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Stale responses are dropped. For example, typing "1" then "12": the reply for
                // "1" arriving later is ignored because "1" no longer equals the field.
                if (!keyword.equals(getKeyword())) {
                    return;
                }
                List<SearchLineAndStationModel> list = null;
                if (!StringUtils.isEmpty(result)) {
                    list = new Gson().fromJson(result, new TypeToken<ArrayList<SearchLineAndStationModel>>() {
                    }.getType());
                }
                if (list != null && list.size() > 0) {
                    adapter.setList(list);
                    lvSearchResult.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                } else {
                    // Old results are cleared so the list cannot show hits for the previous
                    // keyword.
                    adapter.clearList();
                    showTips("没有找到合适的结果", R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!keyword.equals(getKeyword())) {
                    return;
                }
                adapter.clearList();
                // Status 70001 maps to a fixed string resource; other statuses show the server's
                // message.
                if (errorResultModel.getStatus() == 70001) {
                    showTips(getString(R.string.get_data_error_tips), R.mipmap.no_data_icon);
                } else {
                    showTips(errorResultModel.getMessage(), R.mipmap.no_data_icon);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The same stale-keyword check applies to network failures.
                if (!keyword.equals(getKeyword())) {
                    return;
                }
                adapter.clearList();
                showTips(getString(R.string.get_data_error_tips), R.mipmap.no_data_icon);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showTips(String tips, int imageRes) {
        // The image and the text are set together, because empty results and errors use different
        // icons.
        tipsView.setText(tips);
        tipsImageView.setImageResource(imageRes);
        lvSearchResult.setVisibility(View.GONE);
        noResultDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 提交搜索记录，结果不影响页面
     */
    private void saveSearchLog(SearchLineAndStationModel item) {
        // The log is sent without waiting: every callback is empty, so a failure neither blocks
        // nor alters navigation. The device IMEI is sent with the entry.
        HttpUtils.getSington().post(ServerBusURL.saveSearchLog(getKeyword(), item, ViewUtil.getImei(this)), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
        // The id check limits the search to the search button; other clicks are left to the base
        // class.
        if (v.getId() == R.id.tv_search) {
            search();
        }
    }
}
