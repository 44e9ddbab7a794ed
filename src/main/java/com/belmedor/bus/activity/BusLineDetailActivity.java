/*
 * Shows one bus line's detail screen. It fetches the line's directions, lays the stations out in a
 * horizontal list, picks a station (the one passed in, or the one ranked first after distances
 * from the user's location are computed) and polls live vehicle data for it every ten seconds.
 * Line data goes from getPoiAndLineData into setInfoData, which selects a station, asks
 * checkStationType for its reminder and favourite state and starts the poll; each poll result is
 * drawn by LastTrhreeCar into the nearest-buses grid and the station adapter. The fields isUpDown,
 * labelNo and selectedStation are shared by every request, so they must be set before the requests
 * that read them. Get-on reminders and favourites are stored on the server per device, while the
 * get-off reminder lives only in the local cache under "getOffRemindStation".
 */
package com.belmedor.bus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.DESUtil;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.PollingUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.LastThreeBusAdapter;
import com.belmedor.bus.adapter.LineInfoStationListAdapter;
import com.belmedor.bus.model.LineFlightModel;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.bus.model.LineRunTimeInfoModel;
import com.belmedor.bus.model.StationTypeModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Every clickable view registers this activity as its listener, so all taps arrive in onClick and
 * are told apart by view id.
 */
public class BusLineDetailActivity extends BaseActivity {

    private TextView titleView;
    /**
     * Direction toggle; it is hidden when the server returns one direction and shown when it
     * returns two.
     */
    private ImageView imageLineInfoUpDown;
    private TextView tvLineInfoStartSite;
    private TextView tvLineInfoEndSite;
    private TextView tvLineInfoTime;
    /**
     * Header above the nearest-buses grid; LastTrhreeCar rebuilds it with the selected station's
     * name in bold.
     */
    private TextView tvLestStation;
    /**
     * The three boxes are the get-on reminder, the get-off reminder and the favourite, which
     * onClick maps to type codes 0, 1 and 2; their state is set from the server or cache, and the
     * dialogs restore them when the user cancels.
     */
    private CheckBox tvGeton;
    private CheckBox tvGetoff;
    private CheckBox tvCollect;
    private TextView tvLine;
    private TextView tvRefresh;
    /**
     * Panel shown by setReminder with two tip lines; it hides itself after a five-second countdown
     * or when the delete icon is tapped.
     */
    private RelativeLayout rl_reminder;
    Banner banner;
    private TextView tip1, tip2;
    private ImageView delete;
    private TextView countdown;
    /**
     * Drawable resource ids for the banner; the list is only filled for one package name, and the
     * banner stays hidden otherwise.
     */
    List<Integer> bannerIneger;
    private RecyclerView lvLineInfoStation;
    /**
     * Grid of up to three nearest buses; its column count is set to the number of items it shows.
     */
    private MyGridView last_three_grid_view;
    private ScrollView scrollview;
    private ImageView image_map_show;
    private LinearLayout ll_all;

    private LineInfoStationListAdapter adapter;
    private LastThreeBusAdapter lastThreeBusAdapter;
    /**
     * Line number sent with every server request on this screen.
     */
    private String lineNo;
    private String lineName;
    /**
     * One-based position of the selected station along the line; -1 means none was given, which
     * makes setInfoData pick a station from location.
     */
    private int labelNo;
    /**
     * Direction code of the line; -1 until known, and the toggle in onClick only switches between
     * 0 and 1.
     */
    private int isUpDown = -1;
    private LineInfoModel currentLineInfoModel = null;
    /**
     * Station that the run-time queries and reminder actions target; it is null until a station is
     * chosen, and getRunTimeInfo, getLastThreeCar and changeType return early while it is null.
     */
    private LineInfoModel.StationListBean selectedStation = null;
    /**
     * All directions from the last line request; the toggle reads entries 0 and 1 from it.
     */
    private List<LineInfoModel> lineInfoModelList;
    /**
     * Still null when handed to the grid adapter in initData; the grid gets real lists later
     * through setList.
     */
    private List<LineFlightModel> lineFlightModels = null;
    /**
     * Set by setInfoData so that the first station-status response scrolls the list to the chosen
     * station; station taps and reminder changes clear it so later responses leave the scroll
     * alone.
     */
    private boolean isInit = false;
    /**
     * Zero-based list position used by the same-station-lines button; it is labelNo - 1 after
     * setInfoData, or the tapped position.
     */
    private int currentPos = 0;
    /**
     * Latest poll result; getLastThreeCar replaces its flight list in place before redrawing.
     */
    LineRunTimeInfoModel lineRunTimeInfoModel;
    /**
     * Given a main-looper Handler, so whatever it schedules through that handler runs on the UI
     * thread, where the polled requests touch views.
     */
    PollingUtil pollingUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bus_line_detail);
        // initView must run first: it reads the intent extras and finds the views that initData
        // binds and that getPoiAndLineData and its callbacks use.
        initView();
        initData();
        getPoiAndLineData();
        // Other screens send this broadcast to start or stop the poll or to recheck the station;
        // the receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter(Contects.REFRESHUPDOWNTYPE);
        registerReceiver(checkUpDownType, intentFilter);
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the same four extras as initView so a reused screen shows the new line; a missing
        // labelNo or isUpDown falls back to -1, and startTimer replaces any running poll.
        lineNo = intent.getStringExtra("lineNo");
        lineName = intent.getStringExtra("name");
        labelNo = intent.getIntExtra("labelNo", -1);
        isUpDown = intent.getIntExtra("isUpDown", -1);
        titleView.setText(lineName);
        getPoiAndLineData();
    }

    private void initView() {
        lineNo = getIntent().getStringExtra("lineNo");
        lineName = getIntent().getStringExtra("name");
        labelNo = getIntent().getIntExtra("labelNo", -1);
        isUpDown = getIntent().getIntExtra("isUpDown", -1);

        titleView = findViewById(R.id.title_view);
        titleView.setText(lineName);
        imageLineInfoUpDown = findViewById(R.id.image_line_info_up_down);
        tvLineInfoStartSite = findViewById(R.id.tv_line_start_site);
        tvLineInfoEndSite = findViewById(R.id.tv_line_end_site);
        tvLineInfoTime = findViewById(R.id.tv_line_info_time);
        tvLestStation = findViewById(R.id.tv_lest_station);
        tvGeton = findViewById(R.id.tv_geton);
        tvGetoff = findViewById(R.id.tv_getoff);
        tvCollect = findViewById(R.id.tv_collect);
        tvLine = findViewById(R.id.tv_line);
        tvRefresh = findViewById(R.id.tv_refresh);
        rl_reminder = findViewById(R.id.rl_reminder);
        banner = findViewById(R.id.banner);
        tip1 = findViewById(R.id.tv_tip1);
        tip2 = findViewById(R.id.tv_tip2);
        delete = findViewById(R.id.iv_delete);
        countdown = findViewById(R.id.tv_countdown);
        tvLine.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        tvGeton.setOnClickListener(this);
        tvGetoff.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        delete.setOnClickListener(this);
        lvLineInfoStation = findViewById(R.id.lv_line_info_station);
        last_three_grid_view = findViewById(R.id.last_three_grid_view);
        scrollview = findViewById(R.id.scrollview);
        image_map_show = findViewById(R.id.image_map_show);
        ll_all = findViewById(R.id.ll_all);
        // The banner is only shown when the app's package name matches this one value.
        if (getPackageName().equals("com.belmedor.tmbus.zhuzhou")) {
            // Sizes the banner against the screen width using the 16 and 5 ratio arguments.
            ViewUtil.setWidthHeightWithRatio(banner, ScreenUtils.getScreenWidth(this), 16, 5);
            bannerIneger = new ArrayList<Integer>();
            bannerIneger.add(R.mipmap.banner001);
            bannerIneger.add(R.mipmap.banner002);
            bannerIneger.add(R.mipmap.banner003);
            bannerIneger.add(R.mipmap.banner004);
            // mHandler is a field initializer, so it already exists here even though it is
            // declared further down; message 1001 makes it configure and start the banner.
            mHandler.sendEmptyMessage(1001);
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);

        }
    }


    private void initData() {
        adapter = new LineInfoStationListAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvLineInfoStation.setLayoutManager(layoutManager);
        lvLineInfoStation.setAdapter(adapter);
        lvLineInfoStation.setSelected(true);

        // Tapping a station name and tapping its bypass marker both go through
        // stationNameClickListener.
        adapter.setOnItemClickListener(new LineInfoStationListAdapter.OnBusItemClickListener() {
            @Override
            public void onBusItemClick(View view, int pos) {
                stationNameClickListener(pos);
            }

            @Override
            public void onByPassClick(int pos) {
                stationNameClickListener(pos);

            }
        });

        lastThreeBusAdapter = new LastThreeBusAdapter(this, lineFlightModels);
        last_three_grid_view.setAdapter(lastThreeBusAdapter);

    }

    /**
     * 获取线路信息
     */
    private void getPoiAndLineData() {
        // Without an active network the screen shows a toast and closes itself instead of loading.
        if (!isNetworkConnected(this)) {
            image_map_show.setVisibility(View.GONE);
            ll_all.setVisibility(View.GONE);
            ToastUtils.showCSToast("网络异常，请检查后重试");
            finish();
            return;
        }
        showLoadingProgressBar("加载中...");

        HttpUtils.getSington().get(ServerBusURL.getLineInfo(lineNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body leaves the screen as it is; the loading bar is still closed in
                // onFinished.
                if (!StringUtils.isEmpty(result)) {
                    lineInfoModelList = new Gson()
                            .fromJson(result, new TypeToken<ArrayList<LineInfoModel>>() {
                            }.getType());
                    if (lineInfoModelList == null || lineInfoModelList.size() == 0) {
                        return;
                    }
                    image_map_show.setVisibility(View.VISIBLE);
                    ll_all.setVisibility(View.VISIBLE);
                    // One direction hides the toggle and two show it; any other count leaves its
                    // visibility unchanged.
                    if (lineInfoModelList.size() == 1) {
                        imageLineInfoUpDown.setVisibility(View.GONE);
                    } else if (lineInfoModelList.size() == 2) {
                        //显示上下行切换
                        imageLineInfoUpDown.setVisibility(View.VISIBLE);
                    }

                    // When a direction was requested, the first model with that code is shown; if
                    // none matches, nothing is shown and no poll starts.
                    if (isUpDown != -1) {
                        for (LineInfoModel lineInfoModel : lineInfoModelList) {
                            if (lineInfoModel.getIsUpDown() == isUpDown) {
                                //配置数据
                                setInfoData(lineInfoModel);
                                isUpDown = lineInfoModel.getIsUpDown();
                                break;
                            }
                        }
                    } else {
                        // With no requested direction the first returned direction is used and its
                        // code is remembered for later requests.
                        isUpDown = lineInfoModelList.get(0).getIsUpDown();
                        setInfoData(lineInfoModelList.get(0));
                    }
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport or parse failure hides the content and closes the screen.
                image_map_show.setVisibility(View.GONE);
                ll_all.setVisibility(View.GONE);
                ToastUtils.showCSToast("服务器异常，请联系管理员");
                finish();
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

    Runnable powerRunnable;

    void startTimer() {
        // Ends the previous runnable first so that repeated calls, from each setInfoData or a
        // type-0 broadcast, never leave two polls running.
        if (powerRunnable != null) {
            pollingUtil.endPolling(powerRunnable);
        }
        powerRunnable = new Runnable() {
            @Override
            public void run() {
                getRunTimeInfo(false);
            }
        };
        // Polls getRunTimeInfo every 10000 ms without the loading bar.
        pollingUtil.startPolling(powerRunnable, 10000L, true);
    }

    /**
     * 获取信息
     */
    private void getRunTimeInfo(boolean isShowLoading) {
        // There is nothing to query until a station is selected.
        if (selectedStation == null) return;
        if (isShowLoading) {
            showLoadingProgressBar("加载中...");
        }
        // Asks for live data for this line, direction and the selected station's label number.
        HttpUtils.getSington().get(ServerBusURL.getBusRunTimeInfo(lineNo, isUpDown, selectedStation.getLabelNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The body is DES-encrypted and must be decrypted before Gson can parse it.
                result = DESUtil.decrypt(result);
                lineRunTimeInfoModel = new Gson()
                        .fromJson(result, LineRunTimeInfoModel.class);
                if (lineRunTimeInfoModel != null) {
                    LastTrhreeCar();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // A server-side error replaces the grid's contents with a one-element list holding
                // null.
                List<LineFlightModel> list = new ArrayList<>();
                list.clear();
                list.add(null);
                lastThreeBusAdapter.setList(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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


    /**
     * 获取信息
     */
    private void getLastThreeCar() {
        if (selectedStation == null) return;
        // Same keys as getRunTimeInfo but a different endpoint, which returns a plain list of
        // flights.
        HttpUtils.getSington().get(ServerBusURL.getLastThreeCar(lineNo, isUpDown, selectedStation.getLabelNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                result = DESUtil.decrypt(result);
                List<LineFlightModel> list = new Gson()
                        .fromJson(result, new TypeToken<ArrayList<LineFlightModel>>() {
                        }.getType());

                // The flights are merged into the last poll result, so a response that arrives
                // before any poll has returned is dropped.
                if (lineRunTimeInfoModel == null) {
                    return;
                }
                // Replaces the flight list contents in place and redraws; the next poll overwrites
                // it again.
                lineRunTimeInfoModel.getFlightList().clear();
                lineRunTimeInfoModel.getFlightList().addAll(list);
                LastTrhreeCar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                List<LineFlightModel> list = new ArrayList<>();
                list.clear();
                list.add(null);
                lastThreeBusAdapter.setList(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 运行情况
     */
    private void LastTrhreeCar() {

        List<LineFlightModel> list = new ArrayList<>();
        list.clear();
        int size = 0;
        // Flights present: fill the grid from them; otherwise show one placeholder item chosen
        // from isUse.
        if (lineRunTimeInfoModel != null && lineRunTimeInfoModel.getFlightList() != null && lineRunTimeInfoModel.getFlightList().size() > 0) {

            // The first flight's note becomes the station's first-bus time, with "即将" when empty;
            // setReminder later reads it for the get-on tip.
            String first_bus_time = lineRunTimeInfoModel.getFlightList().get(0).getNote();
            selectedStation.setFirstBusTime(TextUtils.isEmpty(first_bus_time) ? "即将" : first_bus_time);

            //获取集合长度
            size = lineRunTimeInfoModel.getFlightList().size();
            // With three or more flights only the first three are shown, so five flights show
            // three columns.
            if (size >= 3) {
                //截取
                list = lineRunTimeInfoModel.getFlightList().subList(0, 3);
            }

            // One or two flights are copied as they are.
            if (size < 3 && size != 0) {
                list.addAll(lineRunTimeInfoModel.getFlightList());
            }else if(size == 0){
                LineFlightModel flightModel = new LineFlightModel();
                flightModel.setCode("5");
                list.add(flightModel);
            }

            String stationName = selectedStation.getStationName();
            if(size>0){
                // The header carries the item count, so with two flights it reads "距 X 最近2辆车" for
                // station X.
                String string = "距 " + stationName + " 最近"+list.size()+"辆车";
                SpannableString styledText = new SpannableString(string);
                // The span starts at index 2 because the prefix "距 " is two characters, so for a
                // three-character name it covers indices 2 to 5, which is exactly the name.
                styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_040913)), 2, stationName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 2, stationName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLestStation.setText(styledText);
            }else{
                String string = "距 " + stationName + " 最近车辆";
                SpannableString styledText = new SpannableString(string);
                styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_040913)), 2, stationName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 2, stationName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLestStation.setText(styledText);
            }

        } else {
            // With no flights the single placeholder gets code "6" when isUse is 1 and "5"
            // otherwise; the grid adapter decides how each code is drawn.
            if (lineRunTimeInfoModel.getIsUse() == 1) {
                LineFlightModel flightModel = new LineFlightModel();
                flightModel.setCode("6");
                list.add(flightModel);
            }else {
                LineFlightModel flightModel = new LineFlightModel();
                flightModel.setCode("5");
                list.add(flightModel);
            }

                String stationName = selectedStation.getStationName();
                String string = "距 " + stationName + " 最近车辆";
                SpannableString styledText = new SpannableString(string);
                styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_040913)), 2, stationName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 2, stationName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLestStation.setText(styledText);


        }
        // One column per item, with at least one, so one to three items fill the row evenly.
        last_three_grid_view.setNumColumns(list.size() == 0 ? 1 : list.size());
        // The grid is fixed at 200 pixels tall when the first item's code is "1", or when there is
        // more than one item and the first code is "0".
        if (list.size() > 1 && "0".equals(list.get(0).getCode()) || "1".equals(list.get(0).getCode())) {
            //动态设置高度
            last_three_grid_view.getLayoutParams().height = 200;
        }
        lastThreeBusAdapter.setList(list);
        lastThreeBusAdapter.setCurrentLineInfoModel(currentLineInfoModel);
        adapter.setCurrentLineInfoModel(currentLineInfoModel);
        // The station list prefers the full bus list, falls back to busList, and otherwise gets an
        // empty list so buses from an earlier result are cleared.
        if (lineRunTimeInfoModel.getAllBusList() != null && lineRunTimeInfoModel.getAllBusList().size() > 0) {
            adapter.setBusList(lineRunTimeInfoModel.getAllBusList());
        } else if (lineRunTimeInfoModel.getBusList() != null) {
            adapter.setBusList(lineRunTimeInfoModel.getBusList());
        } else {
            adapter.setBusList(new ArrayList<>());
        }
        // Road data from the same result is handed to the station adapter as well.
        adapter.setRoadList(lineRunTimeInfoModel.getRoadList());
    }


    private void checkStationType(LineInfoModel.StationListBean currentLineInfoModel) {
        // Sets the selection before the request so that any request fired right after this call,
        // such as getLastThreeCar, already targets the new station.
        selectedStation = currentLineInfoModel;
        labelNo = selectedStation.getLabelNo();

        // The get-off box reflects only the local cache: it is checked when the cached station has
        // the same stationId, and cleared when nothing parses to a station.
        String jsonString = mCache.getAsString("getOffRemindStation");
        LineInfoModel.StationListBean bean = new Gson().fromJson(jsonString, LineInfoModel.StationListBean.class);
        if (bean != null) {
            if (currentLineInfoModel.getStationId() == bean.getStationId()) {
                tvGetoff.setChecked(true);
            } else {
                tvGetoff.setChecked(false);
            }
        } else {
            tvGetoff.setChecked(false);
        }
        // The server reports the get-on and favourite status for this line, direction, station and
        // this device's id.
        HttpUtils.getSington().get(ServerBusURL.checkStationType(lineNo, isUpDown, currentLineInfoModel.getStationId(), labelNo, ViewUtil.getImei(BusLineDetailActivity.this)), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    StationTypeModel stationTypeModel = new Gson().fromJson(result, StationTypeModel.class);
                    tvGeton.setChecked(stationTypeModel.isUpClockStatus());
                    tvCollect.setChecked(stationTypeModel.isWaitBusStatus());
                    if (isInit) {
                        // Only on the first selection after setInfoData; labelNo is one-based, so
                        // label 5 scrolls to position 4.
                        lvLineInfoStation.smoothScrollToPosition(labelNo - 1);
                    }
                    // Stores the status on every adapter entry with this stationId, where
                    // setReminder and changeType read it back through the selected station.
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        if (adapter.getList().get(i).getStationId() == currentLineInfoModel.getStationId()) {
                            adapter.getList().get(i).setStationType(stationTypeModel);
                        }
                    }
                    // Highlights the station together with the current get-off and get-on box
                    // states.
                    adapter.setShowLabelNo(labelNo - 1, tvGetoff.isChecked(), tvGeton.isChecked());
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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

    private void addStationType(int type, boolean isReset) {
        showLoadingProgressBar("加载中...");

        // The get-off reminder is kept only on the device: the selected station is cached as JSON
        // and no request is made.
        if (type == 1) {
            mCache.put("getOffRemindStation", "");
            mCache.put("getOffRemindStation", new Gson().toJson(selectedStation));
            ToastUtils.showCSToast("设置成功");
            closeLoadingProgressBar();
            // When switching from a get-on reminder, the server-side get-on reminder for this
            // station is deleted.
            if (isReset) {
                deleteStationType(selectedStation, 0);
            }
            return;
        }

        // Switching to a get-on reminder clears the locally kept get-off station.
        if (type == 0 && isReset) {
            mCache.put("getOffRemindStation", "");
        }

        // Get-on and favourite types are posted to the server; on success the station is rechecked
        // so the boxes show the stored state.
        HttpUtils.getSington().post(ServerBusURL.addStationType(lineNo, isUpDown, selectedStation.getStationId(), selectedStation.getLabelNo(), ViewUtil.getImei(BusLineDetailActivity.this), type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("设置成功");
                checkStationType(selectedStation);
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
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

    private void deleteStationType(LineInfoModel.StationListBean stationListBean, int type) {
        showLoadingProgressBar("加载中...");
        // A get-off reminder is removed by clearing the cache only; the loading bar shown above is
        // closed at once.
        if (type == 1) {
            mCache.put("getOffRemindStation", "");
            closeLoadingProgressBar();
            return;
        }

        // Other types are deleted on the server, and on success the station is rechecked so the
        // boxes show what remains.
        HttpUtils.getSington().delete(ServerBusURL.deleteStationType(lineNo, isUpDown, stationListBean.getStationId(), stationListBean.getLabelNo(), ViewUtil.getImei(BusLineDetailActivity.this), type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                checkStationType(stationListBean);
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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


    private void setInfoData(LineInfoModel model) {
        // Marks a fresh load so that the following status response scrolls the list to the chosen
        // station.
        isInit = true;
        currentLineInfoModel = model;

        tvLineInfoStartSite.setText(model.getFirstStation());
        tvLineInfoEndSite.setText(model.getLastStation());
        tvLineInfoTime.setText(model.getIcinfo());
        //有绕行站点时提示，并标记绕行站点
        if (model.getOffLineList().size() > 0)
            ToastUtils.showCSToast ("点击绕行站点查看绕行信息");
        // Each bypass range marks every station whose label lies inside it, both ends included, so
        // a range of 3 to 5 marks stations 3, 4 and 5.
        for (LineInfoModel.OffLineStationBean bean : model.getOffLineList()) {
            for (LineInfoModel.StationListBean bean1 : model.getStationList()) {
                if (bean1.getLabelNo() >= bean.getStartLabelNo() && bean1.getLabelNo() <= bean.getEndLabelNo()) {
                    bean1.setOffBusType(bean.getOffBusType());
                    bean1.setOffLineString(bean.getOffLineString());
                }
            }
        }


        adapter.setDatas(model.getStationList());

        //未指定站点时取距离最近的站点
        if (labelNo == -1) {
            // Stores each station's distance from the current location before ranking.
            for (LineInfoModel.StationListBean stationListBean : currentLineInfoModel.getStationList()) {
                stationListBean.setStationDistance(LocationUtil.getDistance(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), stationListBean.getLat(), stationListBean.getLng()));
            }

            if (model.getStationList() != null && model.getStationList().size() > 0) {
                // Sorts a copy in the beans' natural order so the model's station order, which the
                // list shows, is left as it is; the first entry after sorting gives labelNo.
                List<LineInfoModel.StationListBean> list = new ArrayList<>();
                list.clear();
                list.addAll(model.getStationList());
                Collections.sort(list);
                labelNo = list.get(0).getLabelNo();
            } else {
                // A direction without stations falls back to label 1.
                labelNo = 1;
            }
        }

        currentPos = labelNo - 1;

        adapter.setShortLengthStation(labelNo);

        // Selects the station with the chosen label; if none matches, the earlier selection is
        // kept and no status check is made.
        for (LineInfoModel.StationListBean bean : model.getStationList()) {
            if (bean.getLabelNo() == labelNo) {
                selectedStation = bean;
                checkStationType(bean);
                break;
            }
        }
        // The poll starts whether or not a station was matched.
        startTimer();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.image_map_show) {
            Intent intent = new Intent();
            intent.setClass(this, BusLineMapActivity.class);
            // The map screen receives the shown direction, the line and the selected station as
            // extras.
            intent.putExtra("model", currentLineInfoModel);
            intent.putExtra("lineName", lineName);
            intent.putExtra("lineNo", lineNo);
            intent.putExtra("isUpDown", isUpDown);
            intent.putExtra("selectedStation", selectedStation);
            startActivity(intent);
        } else if (id == R.id.image_line_info_up_down) {
            try {
                if (lineInfoModelList != null) {
                    // Resets the label so the other direction picks its station again from
                    // location.
                    labelNo = -1;
                    // Flips by list index between the first and second direction; an isUpDown
                    // other than 0 or 1 does nothing, and any exception is printed rather than
                    // thrown.
                    if (isUpDown == 0) {
                        isUpDown = lineInfoModelList.get(1).getIsUpDown();
                        setInfoData(lineInfoModelList.get(1));
                    } else if (isUpDown == 1) {
                        isUpDown = lineInfoModelList.get(0).getIsUpDown();
                        setInfoData(lineInfoModelList.get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_geton) {
            changeType(0);
        } else if (id == R.id.tv_getoff) {
            changeType(1);
        } else if (id == R.id.tv_line) {
            sameStationLine(currentPos);
        } else if (id == R.id.tv_collect) {
            changeType(2);
        } else if (id == R.id.tv_refresh) {
            // Manual refresh runs the same query as the poll but shows the loading bar.
            getRunTimeInfo(true);
        } else if (id == R.id.iv_delete) {
            rl_reminder.setVisibility(View.GONE);
        }
    }

    private void setReminder(int type) {
        // Shows the panel with tip texts for the chosen reminder and either adds the reminder or
        // asks before switching from the other kind.
        String stationName = selectedStation.getStationName();
        rl_reminder.setVisibility(View.VISIBLE);

        StationTypeModel stationTypeModel = selectedStation.getStationType();
        String tipStr1 = "";
        String tipStr2 = "";
        if (type == 0) {
            String firstBusTime = selectedStation.getFirstBusTime();
            if (!TextUtils.isEmpty(firstBusTime)) {
                // A first-bus time containing "/" keeps only the part before the first slash and
                // appends "后", so "A/B" becomes "A后".
                if (firstBusTime.contains("/")) {
                    firstBusTime = firstBusTime.split("/")[0] + "后";
                }
            } else {
                firstBusTime = "";
            }

            String jsonString = mCache.getAsString("getOffRemindStation");

            LineInfoModel.StationListBean stationListBean = new Gson().fromJson(jsonString, LineInfoModel.StationListBean.class);
            // If the local get-off reminder is on this same station, the user is asked whether to
            // switch; otherwise the get-on reminder is added directly.
            if (stationListBean != null && stationListBean.getStationId() == selectedStation.getStationId()) {
                tipStr1 = "上车提醒已切换到" + stationName;
                tipStr2 = "车辆" + firstBusTime + "到达" + stationName;

                showRemindDialog(type);
            } else {
                tipStr1 = "上车提醒已开启";
                tipStr2 = "车辆" + firstBusTime + "到达" + stationName;
                addStationType(type, false);

            }
        } else if (type == 1) {
            // A get-off reminder is added directly unless the station's status shows a get-on
            // reminder, in which case the user is asked to switch.
            if (stationTypeModel == null || !stationTypeModel.isUpClockStatus()) {
                tipStr1 = "下车提醒已开启";
                tipStr2 = "将在到达" + stationName + "前为你提醒";
                addStationType(type, false);


            } else {
                tipStr1 = "下车提醒已切换到" + stationName;
                tipStr2 = "将在到达" + stationName + "前为你提醒";
                showRemindDialog(type);
            }

        }

        tip1.setText(tipStr1);
        tip2.setText(tipStr2);

        // 创建一个 CountDownTimer 对象，并设置5秒的倒计时
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 更新倒计时TextView
                countdown.setText(String.format(Locale.getDefault(), "%d秒后关闭", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // 倒计时结束，执行相应操作
                rl_reminder.setVisibility(View.GONE);
            }
        }.start();

    }

    public void showRemindDialog(int type) {
        // The message names the other reminder as the one already on; confirming calls
        // addStationType with isReset so the other reminder is removed.
        new com.belmedor.base.dialog.AlertDialog(this).builder().setCanceledOnTouchOutside(false)
                .setTitle(type == 0 ? "上车提醒" : "下车提醒")
                .setMsg("您已开启本站 " + selectedStation.getStationName() + " 的" + (type == 0 ? "下车提醒" : "上车提醒")
                        + "，确认切换到" + (type == 0 ? "上车提醒" : "下车提醒") + "吗？")
                .setPositiveButton("确定", getResources().getColor(R.color.color_00ca85), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addStationType(type, true);
                    }
                }).setNegativeButton("取消", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling unticks the box the user just ticked, since the tap has
                        // already checked it.
                        if (type == 0) {
                            tvGeton.setChecked(false);
                        } else {
                            tvGetoff.setChecked(false);
                        }
                    }
                }).show();
    }

    public void stationNameClickListener(int pos) {

        currentPos = pos;
        isInit = false;
        // A bypass station first shows its bypass text in a dialog.
        if (!StringUtils.isEmpty(adapter.getList().get(pos).getOffBusType())) {
            new com.belmedor.base.dialog.AlertDialog(this).builder().setTitle("绕行提示")
                    .setMsg(adapter.getList().get(pos).getOffLineString()).setNegativeButton("确定", getResources().getColor(R.color.color_00ca85), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }

        // Must run before getLastThreeCar, which reads selectedStation and would otherwise query
        // the previous station.
        checkStationType(adapter.getList().get(pos));

        getLastThreeCar();

    }

    public void changeType(int type) {
        isInit = false;
        LineInfoModel.StationListBean bean = selectedStation;
        if (bean == null) {
            ToastUtils.showCSToast("当前未选择站点");
            return;
        }

        if (type == 0 || type == 1) {
            // Posted so the scroll to the bottom, where the reminder panel sits, runs after the
            // current click has been handled.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        boolean isSelect = false;

        // Whether the type is already set comes from the server status for types 0 and 2 and from
        // the local cache for type 1.
        if (type == 0) {
            if (bean.getStationType() != null) {
                isSelect = bean.getStationType().isUpClockStatus();
            }
        } else if (type == 1) {
            String jsonString = mCache.getAsString("getOffRemindStation");
            LineInfoModel.StationListBean bean1 = new Gson().fromJson(jsonString, LineInfoModel.StationListBean.class);
            if (bean1 != null && bean1.getStationId() == bean.getStationId()) {
                isSelect = true;
            }
        } else if (type == 2) {
            if (bean.getStationType() != null) {
                isSelect = bean.getStationType().isWaitBusStatus();
            }
        }

        // An already set type asks for deletion; cancelling re-ticks the box because the tap has
        // already unticked it.
        if (isSelect) {
            new com.belmedor.base.dialog.AlertDialog(this).builder().setTitle("提示")
                    .setMsg("是否要删除此" + (type == 2 ? "收藏" : "闹铃"))
                    .setPositiveButton("删除", getResources().getColor(R.color.color_00ca85), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteStationType(bean, type);
                        }
                    }).setNegativeButton("取消", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type == 0) {
                                tvGeton.setChecked(true);
                            } else if (type == 1) {
                                tvGetoff.setChecked(true);
                            } else {
                                tvCollect.setChecked(true);
                            }
                        }
                    }).show();
        } else {
            // A type that is not set yet is added: reminders go through setReminder with its
            // panel, favourites are added directly.
            if (type == 0 || type == 1) {
                setReminder(type);
            } else {
                addStationType(type, false);
            }
        }
    }

    public void sameStationLine(int pos) {
        // pos indexes the station adapter's list; the station id is passed on as a string.
        LineInfoModel.StationListBean bean = adapter.getList().get(pos);

        Intent intent = new Intent();
        intent.setClass(this, StationLineListActivity.class);
        intent.putExtra("stationId", bean.getStationId() + "");
        startActivity(intent);
    }

    public void busItemClickListener(int pos, int stationId, String nowText, String note) {
        Intent intent = new Intent();
        intent.setClass(this, BusLineScheduleActivity.class);

        // Passes the shown direction's line number and end stations along with the tapped bus and
        // station.
        intent.putExtra("lineNo", currentLineInfoModel.getLineNo());
        intent.putExtra("lineName", lineName);
        intent.putExtra("isUpDown", currentLineInfoModel.getIsUpDown());
        intent.putExtra("startStationName", currentLineInfoModel.getFirstStation());
        intent.putExtra("endStationName", currentLineInfoModel.getLastStation());
        intent.putExtra("stationId", stationId + "");
        intent.putExtra("busNo", nowText);
        intent.putExtra("busNoChar", note);

        startActivity(intent);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1001 configures and starts the banner with the drawable ids from
            // bannerIneger.
            switch (msg.what) {
                case 1001:
                    //图片加载器
                    banner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // Each banner item is an Integer resource id, loaded by Glide with the
                            // empty-banner image as placeholder and error image.
                            int bannerPic = (int) path;
                            Glide.with(BusLineDetailActivity.this).load(bannerPic).fitCenter()
                                    .error(R.mipmap.image_banner_empty)
                                    .placeholder(R.mipmap.image_banner_empty)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                        }
                    }).setBannerStyle(BannerConfig.CIRCLE_INDICATOR)//圆形指示器
                            .setIndicatorGravity(BannerConfig.CENTER)
                            .setDelayTime(3000)//轮播时间
                            .setImages(bannerIneger)
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {

                                }
                            }).start();
                    break;
            }
        }
    };
    BroadcastReceiver checkUpDownType = new BroadcastReceiver() {//获取状态通知
        @Override
        public void onReceive(Context context, Intent intent) {

            // Type 0 restarts the poll, type 1 stops it, and type 2 rechecks the selected
            // station's status; other values are ignored.
            if (intent != null) {
                int type = intent.getIntExtra("type", -1);
                if (type == 0) {//开启总定时刷新
                    startTimer();
                } else if (type == 1) {//销毁总定时刷新
                    pollingUtil.endPolling(powerRunnable);
                } else if (type == 2) {//重新检查当前站点状态
                    checkStationType(selectedStation);
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        try {
            // Stops the poll and unregisters the receiver; an IllegalArgumentException whose
            // message says the receiver was not registered is swallowed, and any other one is
            // rethrown.
            pollingUtil.endPolling(powerRunnable);
            unregisterReceiver(checkUpDownType);
        } catch (IllegalArgumentException e) {
            // 检查异常消息中是否包含未注册的BroadcastReceiver信息
            if (e.getMessage().contains("Receiver not registered")) {
                // 如果是未注册的BroadcastReceiver，则忽略异常
            } else {
                // 如果是其他类型的异常，则重新抛出
                throw e;
            }
        }
        super.onDestroy();
    }

    /**
     *返回网络连接状态
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise the
        // active network's availability decides.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
