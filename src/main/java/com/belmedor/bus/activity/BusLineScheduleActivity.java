/*
 * Fetches and lists the predicted arrival times of one bus along one line direction, with the
 * chosen station highlighted by the adapter. The request keys come from intent extras. On success
 * the list scrolls to the chosen station. Empty data, server errors and network failures all swap
 * the list for a tips text, and tapping that text requests the schedule again.
 */
package com.belmedor.bus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.BusScheduleListAdapter;
import com.belmedor.bus.model.BusScheduleModel;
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
 * 车辆时刻表：线路某方向上一辆车（busNo，显示 busNoChar）到各站的预计时间，所看的站点（stationId）高亮。
 */
public class BusLineScheduleActivity extends BaseActivity {

    private TextView tvDirection;
    private TextView tvBus;
    private ListView lvSchedule;
    private TextView tvTips;
    private BusScheduleListAdapter adapter;

    private String lineNo;
    private int isUpDown;
    private String stationId;
    private String busNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_schedule);
        lineNo = getIntent().getStringExtra("lineNo");
        // The direction defaults to 0 when the extra is absent.
        isUpDown = getIntent().getIntExtra("isUpDown", 0);
        stationId = getIntent().getStringExtra("stationId");
        busNo = getIntent().getStringExtra("busNo");
        String busNoChar = getIntent().getStringExtra("busNoChar");

        TextView titleView = findViewById(R.id.title_view);
        titleView.setText(getIntent().getStringExtra("lineName"));
        tvDirection = findViewById(R.id.tv_schedule_direction);
        tvDirection.setText(getIntent().getStringExtra("startStationName") + " → " + getIntent().getStringExtra("endStationName"));
        tvBus = findViewById(R.id.tv_schedule_bus);
        // The readable bus label is preferred; when it is empty, the raw busNo is shown.
        tvBus.setText("车辆：" + (StringUtils.isEmpty(busNoChar) ? busNo : busNoChar));
        lvSchedule = findViewById(R.id.lv_schedule);
        tvTips = findViewById(R.id.tv_schedule_tips);
        // The tips text doubles as the retry button, handled in onClick.
        tvTips.setOnClickListener(this);

        adapter = new BusScheduleListAdapter(this);
        // The adapter receives the station id before any data, so the first list it shows already
        // has the highlight.
        adapter.setStationId(stationId);
        lvSchedule.setAdapter(adapter);
        getSchedule();
    }

    /**
     * 获取时刻表
     */
    private void getSchedule() {
        showLoadingProgressBar("加载中...");
        // The query is keyed by line, direction, station and bus, all taken from the extras.
        HttpUtils.getSington().get(ServerBusURL.getBusSchedule(lineNo, isUpDown, stationId, busNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body becomes null and shows the no-schedule tips.
                List<BusScheduleModel> list = StringUtils.isEmpty(result) ? null
                        : new Gson().fromJson(result, new TypeToken<ArrayList<BusScheduleModel>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    showTips("暂无时刻表");
                    return;
                }
                adapter.setList(list);
                lvSchedule.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                // 滚动到所看的站点
                for (int i = 0; i < list.size(); i++) {
                    // Each model's station id is compared as a string with the extra. If the extra
                    // is null, equals is always false and the list stays at the top.
                    if (String.valueOf(list.get(i).getStationId()).equals(stationId)) {
                        lvSchedule.setSelection(i);
                        break;
                    }
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (errorResultModel.getStatus() == 70001) {
                    showTips(getString(R.string.get_data_error_tips));
                } else {
                    showTips(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows a retry prompt; tapping it calls getSchedule again.
                showTips("服务器异常，点击重试");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    private void showTips(String tips) {
        // Hiding the list and showing the tips are done together, so only one of them is visible
        // at a time.
        lvSchedule.setVisibility(View.GONE);
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(tips);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_schedule_tips) {
            getSchedule();
        }
    }
}
