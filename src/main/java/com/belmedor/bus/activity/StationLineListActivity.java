/*
 * Loads the lines serving the station whose id arrives in the "stationId" extra, lists them, and
 * opens BusLineDetailActivity for a tapped line. onCreate wires the views and adapter, then starts
 * the first load. The getStationLineList callback either fills the adapter and shows the list, or
 * goes through showTips, which hides the list and shows a message in tvTips. Since tvTips is also
 * a click target handled in onClick, any tip shown after a failed or empty load works as a retry
 * button.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.StationLineListAdapter;
import com.belmedor.bus.model.StationLineInfoModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;

import org.xutils.common.Callback;

/**
 * 同站线路：经过某站（extra "stationId"）的所有线路，点一条线路打开它在该方向、该站的实时详情。
 */
public class StationLineListActivity extends BaseActivity {

    private TextView titleView;
    private ListView lvStationLine;
    private TextView tvTips;
    private StationLineListAdapter adapter;
    private String stationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_line_list);
        // May be null when the extra is absent; the value is passed unchanged to
        // ServerBusURL.getStationLineList on the first load and on every retry.
        stationId = getIntent().getStringExtra("stationId");

        titleView = findViewById(R.id.title_view);
        // Placeholder title, replaced in onSuccess when the response carries a station name.
        titleView.setText("同站线路");
        lvStationLine = findViewById(R.id.lv_station_line);
        tvTips = findViewById(R.id.tv_station_line_tips);
        // The activity handles this click in onClick, which reloads the list.
        tvTips.setOnClickListener(this);

        adapter = new StationLineListAdapter(this);
        lvStationLine.setAdapter(adapter);
        lvStationLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The four extras use the same keys as the other screens here that open
                // BusLineDetailActivity, so the detail page opens on this line, direction and
                // label number.
                StationLineInfoModel.LineListBean bean = adapter.getItem(position);
                Intent intent = new Intent(StationLineListActivity.this, BusLineDetailActivity.class);
                intent.putExtra("lineNo", bean.getLineNo());
                intent.putExtra("name", bean.getLineName());
                intent.putExtra("labelNo", bean.getLabelNo());
                intent.putExtra("isUpDown", bean.getIsUpDown());
                startActivity(intent);
            }
        });
        getStationLineList();
    }

    /**
     * 获取经过该站的线路
     */
    private void getStationLineList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBusURL.getStationLineList(stationId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                StationLineInfoModel model = StringUtils.isEmpty(result) ? null
                        : new Gson().fromJson(result, StationLineInfoModel.class);
                // The title is set before the empty check, so the station name still shows when it
                // has no lines.
                if (model != null && !StringUtils.isEmpty(model.getStationName())) {
                    titleView.setText(model.getStationName());
                }
                // A null model, a null list and an empty list all end in the same "no lines" tip,
                // with the list hidden.
                if (model == null || model.getLineList() == null || model.getLineList().size() == 0) {
                    showTips("该站点暂无线路信息");
                    return;
                }
                // Only a non-empty list reaches here; the list is shown and the tip hidden,
                // undoing any earlier showTips.
                adapter.setList(model.getLineList());
                lvStationLine.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Status 70001 shows the app's get_data_error_tips string; any other status shows
                // the server's own message.
                if (errorResultModel.getStatus() == 70001) {
                    showTips(getString(R.string.get_data_error_tips));
                } else {
                    showTips(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showTips("服务器异常，点击重试");
            }

            @Override
            public void onFinished() {
                // The progress bar shown at the start of each load is closed here, so the success
                // and error branches don't close it themselves.
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * Switches to message mode: hides the list and shows the text in tvTips, which can then be
     * tapped to reload.
     */
    private void showTips(String tips) {
        lvStationLine.setVisibility(View.GONE);
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(tips);
    }

    @Override
    public void onClick(View view) {
        // Calls super first so clicks still reach BaseActivity; only the tip view triggers a
        // reload.
        super.onClick(view);
        if (view.getId() == R.id.tv_station_line_tips) {
            getStationLineList();
        }
    }
}
