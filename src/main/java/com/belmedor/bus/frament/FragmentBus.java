/*
 * Shows the bus lines near the user's current location and refreshes that list once a minute while
 * the fragment is visible. All refresh control goes through mainHandler: message 0 cancels the
 * timer, message 1 starts it if none is running, and message 2 runs a fetch. Lifecycle calls send
 * 1 (delayed 100 ms) when the fragment becomes visible and 0 when it pauses, hides or is
 * destroyed. A fetch sends the current latitude, longitude and city code to the server, decrypts
 * the reply, parses it as JSON into the adapter, and switches between the list and a no-data view.
 * Pull-down and the refresh button also fetch directly.
 */
package com.belmedor.bus.frament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.DESUtil;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.activity.AllBusLinesActivity;
import com.belmedor.bus.activity.SearchPoiAndLineActivity;
import com.belmedor.bus.activity.TransferMainActivity;
import com.belmedor.bus.activity.WaitingForAttentionActivity;
import com.belmedor.bus.adapter.PeripheralLineListAdapter;
import com.belmedor.bus.model.PeripheralLineBean;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshScrollView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 公交功能的Fragment
 */
public class FragmentBus extends BaseFragment {
    MyListView lvPeripheralLine;
    private LinearLayout no_result_data_view;
    private TextView refresh_btn;
    private TextView tips_view;
    private ImageView tips_image_view;
    LinearLayout titleLayour;
    PeripheralLineListAdapter adapter;
    Unbinder unbinder;
    private PullToRefreshScrollView scrollview;
    LinearLayout nearLineLayour;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * fragment; the timer thread only posts messages here and never touches views or the network
     * itself.
     */
    protected Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Nulls both timer and task so that a later message 1 passes the null check and
                // can start again.
                case 0:
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    break;
                case 1:
                    // Starts only when nothing is scheduled, so repeated visibility messages don't
                    // stack several once-a-minute schedules.
                    if (timer == null && timerTask == null) {
                        startTimer();
                    }
                    break;
                case 2:
                    getPoiAndLineData();
                    break;
            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_layout, container, false);
        titleLayour=(LinearLayout)view.findViewById(R.id.title_main_layout);
        scrollview=(PullToRefreshScrollView)view.findViewById(R.id.frament_bus_scrollview);
        nearLineLayour=(LinearLayout)view.findViewById(R.id.near_line_layour);
        lvPeripheralLine = (MyListView) view.findViewById(R.id.lv_peripheral_line);
        no_result_data_view = (LinearLayout) view.findViewById(R.id.no_result_data_view);
        tips_view = (TextView) view.findViewById(R.id.tips_view);
        tips_image_view = (ImageView) view.findViewById(R.id.tips_image_view);
        refresh_btn = (TextView) view.findViewById(R.id.refresh_btn);

        // refresh_btn gets this listener first, but ButterKnife.bind below sets its own listener
        // on the same view and replaces this one, so its clicks go to onViewClicked.
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);
        setHeight(titleLayour);
        // Must run before any fetch, because getPoiAndLineData reads adapter.getList().
        initview();
        unbinder = ButterKnife.bind(this, view);

        // Only pull-from-start is enabled, so onPullUpToRefresh is never reached and is left
        // empty.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Hides the pull indicator at once, before the request; the loading spinner only
                // appears when the list is empty.
                scrollview.onRefreshComplete();
                FragmentBus.this.mainHandler.sendEmptyMessage(2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        return view;

    }

    /**
     * 初始化列表
     */
    private void initview() {
        adapter = new PeripheralLineListAdapter(getActivity());
        lvPeripheralLine.setAdapter(adapter);
    }

    /**
     * Static, so every FragmentBus instance shares one Timer; timerTask is per instance.
     */
    public static Timer timer;
    TimerTask timerTask;

    /**
     * Reuses or creates the timer and schedules a new task with delay 0 and period 60 * 1000 =
     * 60000 ms, so the first fetch is immediate and the next ones come each minute.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                FragmentBus.this.mainHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 0, 60 * 1000);// 每分钟执行一次
    }

    /**
     * 获取附近公交线路数据
     */
    private void getPoiAndLineData() {
        // Shows the spinner only when nothing is listed yet, so periodic refreshes replace the
        // list without a spinner.
        if (adapter.getList().size() == 0) {
            showLoadingProgressBar("加载中...");
        }
        // Location and city code are read at each call, so each minute's request uses the latest
        // known position.
        HttpUtils.getSington().get(ServerBusURL.getLineNear(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body is handled like an empty result list.
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    // The body is decrypted with DESUtil before parsing; the TypeToken gives Gson
                    // the ArrayList<PeripheralLineBean> element type, which a plain class literal
                    // cannot express.
                    List<PeripheralLineBean> stop = gson.fromJson(DESUtil.decrypt(result), new TypeToken<ArrayList<PeripheralLineBean>>() {
                    }.getType());
                    if (stop.size() > 0) {
                        // A non-empty result replaces the whole adapter list.
                        adapter.setList(stop);
                        nearLineLayour.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                    } else {
                        tips_view.setText("没有找到合适的结果");
                        nearLineLayour.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        refresh_btn.setVisibility(View.VISIBLE);
                        tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                    }
                } else {
                    tips_view.setText("没有找到合适的结果");
                    nearLineLayour.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    refresh_btn.setVisibility(View.VISIBLE);
                    tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure hides the list and shows the error tips with a refresh button
                // that calls getPoiAndLineData again.
                nearLineLayour.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                refresh_btn.setVisibility(View.VISIBLE);
                tips_image_view.setImageResource(R.mipmap.no_data_icon);
                refresh_btn.setText("刷新");
                tips_view.setText(R.string.get_data_error_tips);
            }

            @Override
            public void onFinished() {
                // Runs after every outcome, so the spinner shown for an empty list is always
                // removed.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                nearLineLayour.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tips_image_view.setImageResource(R.mipmap.no_data_icon);
                refresh_btn.setText("刷新");
                // Status 70001 shows the app's generic error text; any other status shows the
                // server's own message.
                if (errorResultModel.getStatus() == 70001) {
                    tips_view.setText(R.string.get_data_error_tips);
                } else {
                    tips_view.setText(errorResultModel.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the click listeners that FragmentBus_ViewBinding attached.
        unbinder.unbind();
    }

    @OnClick({R.id.keyword_view, R.id.refresh_btn, R.id.tv_bus_transfer, R.id.tv_wait_attention, R.id.tv_all_bus_lines})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keyword_view:
                startActivity(new Intent(getActivity(), SearchPoiAndLineActivity.class));
                break;
            case R.id.refresh_btn:
                // Fetches straight away without touching the timer schedule.
                getPoiAndLineData();
                break;
            case R.id.tv_bus_transfer:
                startActivity(new Intent(getActivity(), TransferMainActivity.class));
                break;
            case R.id.tv_wait_attention://待关注
                startActivity(new Intent(getActivity(), WaitingForAttentionActivity.class));
                break;
            case R.id.tv_all_bus_lines://线路
                startActivity(new Intent(getActivity(), AllBusLinesActivity.class));
                break;
        }
    }

    /**
     * Remembers the last onHiddenChanged value so onResume does not restart the timer for a hidden
     * fragment.
     */
    boolean hidden = false;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer as soon as the fragment pauses; onResume starts it again.
        mainHandler.sendEmptyMessage(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(hidden){
            mainHandler.sendEmptyMessage(0);
        }else {
            // Start is posted 100 ms later, while stop messages are sent at once.
            mainHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before deciding, so a later onResume sees the same hidden state.
        this.hidden=hidden;
        if(hidden){
            mainHandler.sendEmptyMessage(0);
        }else {
            mainHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only queues the stop; the handler cancels the timer on a later turn of the looper.
        mainHandler.sendEmptyMessage(0);
    }
}
