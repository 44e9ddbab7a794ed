/*
 * Screen for starting a carpool. The start and end stations come from intent extras, from the
 * current location, or from SelectAddressActivity through onActivityResult. The rider count is
 * changed with plus and minus buttons, and the departure time is picked from a list the server
 * sends. On confirm it builds a RequestLaunchCarpoolModel, posts it, and opens
 * CarPoolConfirmActivity with the parsed response. The banner JSON is kept in mCache for six
 * hours; setBanner reads it from the cache and posts message 1001, and mHandler then sets up the
 * carousel from bannerList.
 */
package com.belmedor.netcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.base.widget.NetTimePicker.DateItem;
import com.belmedor.base.widget.NetTimePicker.TimePicker;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.BannerModel;
import com.belmedor.netcar.model.RequestLaunchCarpoolModel;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description 拼车页面
 */

public class CarPoolActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Carousel view; it gets its image loader, images and click listener only when mHandler
     * handles message 1001.
     */
    Banner bannerView;
    /**
     * Replaced by each setBanner call; the image loader, titles and click listener all index into
     * this same list, so banner positions line up with its items.
     */
    List<BannerModel> bannerList = new ArrayList<>();
    private LinearLayout ddpc_main_view;
    private TextView ddpc_info_view;
    private View ddpc_line_view;
    private TextView start_poi_view;
    private TextView end_poi_view;
    private ImageView switch_btn;
    private TextView select_time_btn;
    private ImageView plus_btn;
    private TextView ride_counts_view;
    private ImageView minus_btn;
    private TextView sure_btn;
    private TextView zdc_info_view;
    private View zdc_line_view;
    private LinearLayout zdc_main_view;
    /**
     * Kept between 1 and Contects.ORDER_TICKET_MAX_ONCE by the minus and plus handlers, and
     * mirrored in ride_counts_view, which the confirm handler parses.
     */
    private int current_ride_counts = 1;
    /**
     * Flipped each time the switch button swaps the two stations.
     */
    private boolean is_start_to_end_flag = true;//true:上车站->下车站,false:下车站->上车站
    /**
     * Null until set from an extra, the location fallback or a picker result; confirm refuses to
     * launch while either station is null.
     */
    private SearchResultModel startStationModel = null;
    private SearchResultModel endStationModel = null;
    private TextView tips_carpool_counts_min_view;
    private TextView right_btn;
    private TextView title_view;

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread and the banner setup runs there.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1001 is sent only by setBanner, and only when the parsed list is non-empty.
            if (msg.what == 1001) {
                //轮播图
                List<String> list_title;
                // Titles are collected in the same order as bannerList, so each image gets the
                // title of its own model.
                list_title = new ArrayList<>();
                for (BannerModel bannerModel : bannerList) {
                    list_title.add(bannerModel.getTitle());
                }
                bannerView.setImageLoader(new ImageLoader() {

                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {


                        // setImages is given bannerList, so the banner passes each BannerModel
                        // here as path.
                        BannerModel bannerModel = (BannerModel) path;

                        // getUrl turns a relative path into a full URL, and an empty path into "".
                        // With disk caching turned off, Glide does not store these images on disk.
                        String url_str = getUrl(bannerModel.getImgUrl());
                        //Glide 加载图片简单用法
                        Glide.with(CarPoolActivity.this).load(url_str).fitCenter()
                                .error(R.mipmap.image_banner_empty)
                                .placeholder(R.mipmap.image_banner_empty)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(imageView);
                    }
                }).setBannerStyle(0)
                        .setDelayTime(3000)
                        .setImages(bannerList)
                        .setBannerTitles(list_title)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {

                                // position indexes the same list that was handed to setImages.
                                BannerModel bannerModel = bannerList.get(position);

                                //保存点击
                                saveBannnerOnClick(bannerModel.getId(), HttpUrl.url_save_bus_banner_onclick_num);

                                // Only a non-empty link that starts with "http" opens WebActivity;
                                // any other click is just recorded by saveBannnerOnClick.
                                if (!StringUtils.isEmpty(bannerModel.getLink()) && bannerModel.getLink().startsWith("http")) {

                                    Intent intent = new Intent();
                                    intent.putExtra("url", bannerModel.getLink());//公告明细
                                    intent.putExtra("title", bannerModel.getTitle());
                                    intent.setClass(CarPoolActivity.this, WebActivity.class);
                                    startActivity(intent);

                                }

                            }
                        }).start();

            }
        }

    };

    /*用来计算旋转动画中的中间变量*/
    int btntag = 0;


    /**
     * setContentView and initView must run before the labels are filled in, because the code below
     * writes to the views initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_layout);


        initView();

        // Both extras may be absent, which leaves the station as null.
        startStationModel = (SearchResultModel) getIntent().getSerializableExtra("start");
        endStationModel = (SearchResultModel) getIntent().getSerializableExtra("end");
        // If no start was passed and a location is known, the start becomes the current POI with
        // nickname "我的位置" and the location's coordinates as its center.
        if (startStationModel == null && LocationUtil.getLocationModel() != null) {

            startStationModel = new SearchResultModel();
            CenterBean centerBean = new CenterBean();
            startStationModel.setName("" + LocationUtil.getLocationModel().getPoiName());
            startStationModel.setNickName("我的位置");
            startStationModel.setAddress(LocationUtil.getLocationModel().getAoiName());
            centerBean.setLat(LocationUtil.getLocationModel().getLat());
            centerBean.setLng(LocationUtil.getLocationModel().getLng());
            startStationModel.setCenter(centerBean);
        }
        if (this.start_poi_view != null && startStationModel != null) {
            // Label rule used for both stations throughout the class: the name alone if the
            // nickname is empty, otherwise "name(nickname)". For example, name "A" with nickname
            // "B" shows "A(B)".
            this.start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : (startStationModel.getName() + "(" + startStationModel.getNickName() + ")"));
        } else {
            this.start_poi_view.setText("");
        }
        if (this.end_poi_view != null && endStationModel != null) {
            this.end_poi_view.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : (endStationModel.getName() + "(" + endStationModel.getNickName() + ")"));
        } else {
            this.end_poi_view.setText("");
        }

        // Every fresh screen starts at one rider.
        this.current_ride_counts = 1;
        if (this.ride_counts_view != null) {
            this.ride_counts_view.setText("" + current_ride_counts);
        }

        // Either shows the cached banner or requests a new one, depending on the age of the cache.
        getBannerList();


        // The minimum head count is taken from Contects.LINE_COUNT_MIN.
        tips_carpool_counts_min_view.setText("拼够" + Contects.LINE_COUNT_MIN + "人即可安排车辆");
    }

    /**
     * Returns "" for a null or empty path and leaves any path that contains "http:" or "https:"
     * unchanged. Any other path gets UrlApi.url_base in front, so "/img/a.png" becomes url_base +
     * "/img/a.png".
     */
    private String getUrl(String urlPath) {

        if (!TextUtils.isEmpty(urlPath)) {
            if (!urlPath.contains("http:") && !urlPath.contains("https:")) {
                urlPath = UrlApi.url_base + urlPath;
            }

        } else {

            urlPath = "";
        }

        return urlPath;

    }

    /**
     * Looks up every view and registers this activity as the click listener for each button; the
     * fields are null until it has run.
     */
    private void initView() {

        this.title_view = (TextView) findViewById(R.id.title_view);
        this.right_btn = (TextView) findViewById(R.id.right_btn);
        this.right_btn.setOnClickListener(this);

        this.title_view.setText("发起拼车");
        right_btn.setText("拼车攻略");
        this.right_btn.setVisibility(View.VISIBLE);

        bannerView = (Banner) findViewById(R.id.banner);
        // Empties the list so nothing from an earlier load is shown before the cache or network
        // fills it again.
        bannerList.clear();

        this.zdc_main_view = (LinearLayout) findViewById(R.id.zdc_main_view);
        this.zdc_info_view = (TextView) findViewById(R.id.zdc_info_view);
        this.zdc_line_view = (View) findViewById(R.id.zdc_line_view);
        this.ddpc_main_view = (LinearLayout) findViewById(R.id.ddpc_main_view);
        this.ddpc_info_view = (TextView) findViewById(R.id.ddpc_info_view);
        this.ddpc_line_view = (View) findViewById(R.id.ddpc_line_view);
        // Both tabs route to onClick; only the zdc tab changes the highlight.
        this.zdc_main_view.setOnClickListener(this);
        this.ddpc_main_view.setOnClickListener(this);

        start_poi_view = (TextView) this.findViewById(R.id.start_poi_view);
        start_poi_view.setOnClickListener(this);
        end_poi_view = (TextView) this.findViewById(R.id.end_poi_view);
        end_poi_view.setOnClickListener(this);

        /*上下车位置切换*/
        switch_btn = (ImageView) this.findViewById(R.id.switch_btn);
        switch_btn.setOnClickListener(this);

        /*选择发车时间*/
        select_time_btn = (TextView) this.findViewById(R.id.select_time_btn);
        select_time_btn.setOnClickListener(this);

        /*乘车人数增加*/
        plus_btn = (ImageView) this.findViewById(R.id.plus_btn);
        plus_btn.setOnClickListener(this);

        /*乘车人数*/
        ride_counts_view = (TextView) this.findViewById(R.id.ride_counts_view);
        ride_counts_view.setText("" + current_ride_counts);

        /*乘车人数减少*/
        minus_btn = (ImageView) this.findViewById(R.id.minus_btn);
        minus_btn.setOnClickListener(this);

        /*发车提醒*/
        tips_carpool_counts_min_view = (TextView) this.findViewById(R.id.tips_carpool_counts_min_view);

        /*确定发车*/
        sure_btn = (TextView) this.findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(this);

    }


    /**
     * Dispatches on the clicked view's id; every branch handles exactly one view.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.right_btn) {

            Intent intent = new Intent(CarPoolActivity.this, WebActivity.class);
            intent.putExtra("url", HttpUrl.url_help_service);
            intent.putExtra("title", "客服中心");
            startActivity(intent);


        } else if (v.getId() == R.id.zdc_main_view) {


            // Highlights the zdc tab in the title-bar color and greys the ddpc tab. Tapping ddpc
            // only shows a toast, so zdc stays selected.
            zdc_info_view.setTextColor(ContextCompat.getColor(this, R.color.title_bar_color));
            zdc_line_view.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bar_color));
            zdc_line_view.setVisibility(View.VISIBLE);
            ddpc_info_view.setTextColor(ContextCompat.getColor(this, R.color.color_d6d6d6));
            ddpc_line_view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_d6d6d6));
            ddpc_line_view.setVisibility(View.INVISIBLE);

        } else if (v.getId() == R.id.ddpc_main_view) {

            ToastUtils.showCSToast("敬请期待！");

        } else if (v.getId() == R.id.start_poi_view) {

            // Both current stations are passed along with the flag; the chosen station comes back
            // in onActivityResult under this request code.
            Intent intent = new Intent();
            intent.putExtra("flag", Contects.CHOOSE_CARPOOL_START_STATION_FLAG);
            intent.putExtra("start", startStationModel);
            intent.putExtra("end", endStationModel);
            intent.setClass(CarPoolActivity.this, SelectAddressActivity.class);

            startActivityForResult(intent, Contects.REQUEST_CHOOSE_START_STATION);

        } else if (v.getId() == R.id.end_poi_view) {


            Intent intent = new Intent();
            intent.putExtra("flag", Contects.CHOOSE_CARPOOL_END_STATION_FLAG);
            intent.putExtra("start", startStationModel);
            intent.putExtra("end", endStationModel);
            intent.setClass(CarPoolActivity.this, SelectAddressActivity.class);
            startActivityForResult(intent, Contects.REQUEST_CHOOSE_END_STATION);


        } else if (v.getId() == R.id.switch_btn) {

            // The animation runs by itself; the swap below happens right away without waiting for
            // it to finish.
            startSwitchAnimation(switch_btn);
            is_start_to_end_flag = !is_start_to_end_flag;//true:上车站->下车站,false:下车站->上车站

            // Swaps through a temporary variable. A null station swaps too, so its label is
            // cleared on the other side.
            SearchResultModel tempSearchResultModel = startStationModel;
            startStationModel = endStationModel;
            endStationModel = tempSearchResultModel;

            if (this.startStationModel != null) {
                this.start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : (startStationModel.getName() + "(" + startStationModel.getNickName() + ")"));
            } else {
                this.start_poi_view.setText("");
            }
            if (this.endStationModel != null) {
                this.end_poi_view.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : (endStationModel.getName() + "(" + endStationModel.getNickName() + ")"));
            } else {
                this.end_poi_view.setText("");
            }

        } else if (v.getId() == R.id.select_time_btn) {

            /*选择时间弹窗*/
            getSelectDate();

        } else if (v.getId() == R.id.minus_btn) {

            // The lower bound is 1; at 1, a tap only shows a toast.
            if (current_ride_counts > 1) {
                current_ride_counts = current_ride_counts - 1;
                ride_counts_view.setText("" + current_ride_counts);
            } else {

                ToastUtils.showCSToast("乘车人数不能小于1");
            }

        } else if (v.getId() == R.id.plus_btn) {

            // The upper bound is Contects.ORDER_TICKET_MAX_ONCE; at that value, a tap only shows a
            // toast.
            if (current_ride_counts < Contects.ORDER_TICKET_MAX_ONCE) {
                current_ride_counts = current_ride_counts + 1;
                ride_counts_view.setText("" + current_ride_counts);
            } else {

                ToastUtils.showCSToast("一次最多购票数量不能大于" + Contects.ORDER_TICKET_MAX_ONCE + "人");
            }

        } else if (v.getId() == R.id.sure_btn) {


            // Checks run in order start, destination, then time; the first one that fails shows
            // its toast and stops the launch.
            if (startStationModel == null) {

                ToastUtils.showCSToast("请选择您的出发地点");
                return;
            }
            if (endStationModel == null) {

                ToastUtils.showCSToast("请选择您的目的地");
                return;
            }

            // Holds whatever the time popup last wrote here, and stays empty until a time has been
            // confirmed.
            String start_time = select_time_btn.getText().toString().trim();

            if (TextUtils.isEmpty(start_time)) {
                ToastUtils.showCSToast("请选择出发时间");
                return;
            }

            // Parsed from the displayed text, which always holds current_ride_counts as a number.
            final int ride_counts = Integer.parseInt(ride_counts_view.getText().toString().trim());

            RequestLaunchCarpoolModel requestLaunchCarpoolModel = new RequestLaunchCarpoolModel();
            // Appends ":00" as seconds to the picked text, so a choice ending in "08:30" is sent
            // as "08:30:00".
            requestLaunchCarpoolModel.setStartTime(start_time + ":00");
            requestLaunchCarpoolModel.setCompanyId(Contects.COMPANY_ID);
            List<RequestLaunchCarpoolModel.StationBean> stationBeanList = new ArrayList<>();
            // Order and StationBean are inner classes, so they are created through the request
            // instance.
            RequestLaunchCarpoolModel.Order order = requestLaunchCarpoolModel.new Order();
            order.setCount(ride_counts);
            RequestLaunchCarpoolModel.StationBean stationBean = requestLaunchCarpoolModel.new StationBean();
            stationBean.setStationName(startStationModel.getName());
            stationBean.setLat(startStationModel.getCenter().getLat());
            stationBean.setLng(startStationModel.getCenter().getLng());
            // The start station is sent as type 1, order 1 and the end station as type 2, order 2,
            // both with their name and center coordinates.
            stationBean.setType(1);
            stationBean.setOrder(1);
            stationBeanList.add(stationBean);
            stationBean = requestLaunchCarpoolModel.new StationBean();
            stationBean.setStationName(endStationModel.getName());
            stationBean.setLat(endStationModel.getCenter().getLat());
            stationBean.setLng(endStationModel.getCenter().getLng());
            stationBean.setType(2);
            stationBean.setOrder(2);
            stationBeanList.add(stationBean);
            requestLaunchCarpoolModel.setStations(stationBeanList);
            requestLaunchCarpoolModel.setOrder(order);
            launchCarPool(requestLaunchCarpoolModel);
        }
    }


    //选择时间
    public void showSelectTimePopWindow(final TextView timeView, List<DateItem> list) {


        // 获取句柄
        View contentView = LayoutInflater.from(
                this).inflate(
                R.layout.pop_net_time_info_layout, null);
        // Dims the activity background to 0.2 alpha while the popup is shown at the origin.
        final MyPopupWindow timeWindows = new MyPopupWindow(CarPoolActivity.this, contentView);
        ViewUtil.setBackgroundAlpha(CarPoolActivity.this, 0.2f);
        timeWindows.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        timeWindows.update();

        // Runs on every way of closing the popup, so the background alpha always goes back to 1.
        timeWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(CarPoolActivity.this, 1f);
            }
        });

        /*关闭弹窗*/
        ImageView diss_btn = (ImageView) contentView.findViewById(R.id.popview_diss_btn);
        diss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (null != timeWindows) {
                    timeWindows.dismiss();
                }
            }
        });

        // Filled with the date list that getSelectDate fetched.
        final TimePicker timePickerView = (TimePicker) contentView.findViewById(R.id.time_picker);
        timePickerView.setData(list);

        /*确定*/
        TextView sure_btn = (TextView) contentView.findViewById(R.id.sure_btn);

        // Writes the selected string into timeView, which is select_time_btn, the field the
        // confirm handler later reads, and then closes the popup.
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TMLogUtil.i("TimePickerLog", timePickerView.getSelectedString());

                // 将时间设置给TextView
                timeView.setText(timePickerView.getSelectedString());

                if (null != timeWindows) {
                    timeWindows.dismiss();
                }
            }
        });


    }


    /**
     * The cache stores the last request time in seconds. If it is under 21600 seconds (six hours)
     * old, the cached JSON is shown and no request is made.
     */
    private void getBannerList() {

        String bannerModelStringOld = mCache.getAsString("CarPoolRequestTime");

        long reqTime = 0;

        if (!TextUtils.isEmpty(bannerModelStringOld)) {

            // For example, a stored 1000 and a current 5000 give 4000 seconds, which is under the
            // limit, so the cache is used.
            reqTime = System.currentTimeMillis() / 1000 - Long.parseLong(bannerModelStringOld);

            if (reqTime < 60 * 60 * 6) { //六小时内使用缓存

                setBanner();

                return;
            }
        }

        // A display counter that setBanner increments; it is sent as the last request parameter
        // and starts at "0" when missing.
        String carPool2BanCount = mCache.getAsString("carPool2BanCount");

        if (null == carPool2BanCount || TextUtils.isEmpty(carPool2BanCount)) {
            carPool2BanCount = "0";
        }

        // The first three parameters are passed through as given.
        HttpUtils.getSington().get(ServerBaseURL.getBusListParams("2", "2", "2", carPool2BanCount), new HttpUtils.HttpCallback() {

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

                if (errorResultModel.getStatus() == 70001) {
                }
            }

            @Override
            public void onSuccess(String result) {

                // Stores the raw JSON and the current time in seconds, then calls setBanner, which
                // parses the cached JSON again and replaces the list parsed here.
                bannerList.clear();

                Gson gson = new Gson();
                bannerList = gson.fromJson(result, new TypeToken<ArrayList<BannerModel>>() {
                }.getType());

                mCache.put("CarPoolBanner", result);
                //当前请求时间戳,和bannerModelString一起使用
                mCache.put("CarPoolRequestTime", String.valueOf(System.currentTimeMillis() / 1000));

                setBanner();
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

    /**
     * 发起拼车
     */
    private void launchCarPool(RequestLaunchCarpoolModel requestLaunchCarpoolModel) {
        // The loading bar shown here is closed in onFinished.
        showLoadingProgressBar("发起中...");
        HttpUtils.getSington().post(ServerNetCarURL.LaunchCarPoolParams(requestLaunchCarpoolModel), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                // The parsed response is handed to the confirmation screen as the extra "model";
                // this screen stays open underneath.
                ResponseLaunchCarpoolModel responseLaunchCarpoolModel = new Gson().fromJson(result, ResponseLaunchCarpoolModel.class);
                Intent intent = new Intent();
                intent.setClass(CarPoolActivity.this, CarPoolConfirmActivity.class);
                intent.putExtra("model", responseLaunchCarpoolModel);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("发起拼车失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }


    /**
     * Parses the cached banner JSON into bannerList. It sizes the banner to the screen width with
     * the ratio of the first item, posts 1001 when there are items, and then increments the
     * display counter.
     */
    public void setBanner() {

        String bannerModelString = mCache.getAsString("CarPoolBanner");

        Gson gson = new Gson();
        bannerList = gson.fromJson(bannerModelString, new TypeToken<ArrayList<BannerModel>>() {
        }.getType());
        // Default ratio, used when the list is empty or the first item has no positive width or
        // height.
        int width = 750;
        int height = 352;
        if (bannerList != null && bannerList.size() > 0) {
            if (bannerList.get(0).getWidth() > 0) {
                width = bannerList.get(0).getWidth();
            }
            if (bannerList.get(0).getHeight() > 0) {
                height = bannerList.get(0).getHeight();
            }
            // Skipped when the list is null or empty, so the carousel is never set up in that
            // case.
            mHandler.sendEmptyMessage(1001);
        }
        // Runs even without items, so the banner keeps its 750:352 shape.
        ViewUtil.setWidthHeightWithRatio(bannerView, ScreenUtils.getScreenWidth(this), width, height);

        // Incremented on both the cached and the network path: "3" becomes "4", and a missing
        // value becomes "1".
        String carPool2BanCount = mCache.getAsString("carPool2BanCount");

        if (null != carPool2BanCount && !TextUtils.isEmpty(carPool2BanCount)) {

            int count = Integer.parseInt(carPool2BanCount);

            mCache.put("carPool2BanCount", "" + (count + 1));

        } else {

            mCache.put("carPool2BanCount", "1");
        }
    }


    /*旋转动画*/
    private void startSwitchAnimation(View view) {

        // With btntag 0 it rotates from 0 to 180 degrees about the center; with btntag 1 it
        // rotates back from 180 to 0. setFillAfter keeps the end angle, so the next run starts
        // where this one stopped. btntag only flips when an animation ends.
        RotateAnimation rotate = new RotateAnimation(btntag == 0 ? 0f : 180, btntag == 0 ? 180f : 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setDuration(500);
        rotate.setRepeatCount(0);
        rotate.setFillAfter(true);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btntag = btntag == 0 ? 1 : 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(rotate);
    }

    /**
     * Only the result code RESULT_CHOOSE_START_AND_END_STATION is handled. The request code
     * decides which station the "model" extra replaces, and then both labels are refreshed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Contects.RESULT_CHOOSE_START_AND_END_STATION) {

            if (requestCode == Contects.REQUEST_CHOOSE_START_STATION) {
                startStationModel = (SearchResultModel) data.getSerializableExtra("model");
            } else if (requestCode == Contects.REQUEST_CHOOSE_END_STATION) {
                endStationModel = (SearchResultModel) data.getSerializableExtra("model");
            }
            if (this.startStationModel != null) {
                this.start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : (startStationModel.getName() + "(" + startStationModel.getNickName() + ")"));
            } else {
                this.start_poi_view.setText("");
            }
            if (this.endStationModel != null) {
                this.end_poi_view.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : (endStationModel.getName() + "(" + endStationModel.getNickName() + ")"));
            } else {
                this.end_poi_view.setText("");
            }
        }
    }


    /**
     * Fetches the selectable departure dates for Contects.COMPANY_ID and opens the time popup with
     * them. The loading bar shown first is closed in onFinished.
     */
    private void getSelectDate() {

        showLoadingProgressBar("加载中...");

        HttpUtils.getSington().get(ServerNetCarURL.getSelectDateParams(Contects.COMPANY_ID), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                List<DateItem> list = new Gson().fromJson(result, new TypeToken<ArrayList<DateItem>>() {
                }.getType());
                // A null or empty list gets a toast, and no popup is shown.
                if (list == null || list.size() == 0) {
                    ToastUtils.showCSToast("数据异常");
                    return;
                }
                showSelectTimePopWindow(select_time_btn, list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

}
