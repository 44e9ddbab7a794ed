/*
 * Drives the carpool confirmation screen: it shows the trip, price, stations and rider count,
 * draws the driving route on a map, and then takes the user through order creation and payment.
 * The trip model comes from the launching intent. Each edit (rider count, station, coupon, login)
 * sends that model to the server, and the response replaces it and re-renders the screen, which
 * also starts a new route search. A route result draws an overlay and opens the sliding drawer,
 * whose listeners refit the camera to the route. Submitting chains the steps: check for unpaid
 * orders, pre-check, choose a pay type, create the order, fetch the pay parameters, then pay by
 * balance, Alipay or WeChat. Each of the three payment paths ends in handler message 2, which
 * opens the order status page.
 */
package com.belmedor.netcar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;
import com.belmedor.netcar.model.ResponseRealLaunchCarpoolModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;
import com.belmedor.netcar.widget.WrapSlidingDrawer;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 拼车确认状态 --- 拼车配置
 */
public class CarPoolConfirmActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {


    private ImageView back_view;
    private TextView title_view;
    private TextView right_btn;
    private TextView carpool_date_view;
    private TextView carpool_distance_time_view;
    private TextView discount_price_view;
    private TextView original_price_view;
    private TextView start_station_view;
    private LinearLayout start_station_right_view;
    private TextView end_station_view;
    private LinearLayout end_station_right_view;
    private TextView start_poi_view;
    private TextView start_poi_walk_distance_time_view;
    private TextView end_poi_view;
    private TextView end_poi_walk_distance_time_view;
    private ImageView ride_minus_btn;
    private TextView ride_counts_view;
    private ImageView ride_plus_btn;
    private TextView tips_carpool_counts_min_view;
    private TextView select_yhq_view;
    private TextView total_price_view;
    private LinearLayout bottom_layout;

    /**
     * Rider count mirrored from the order model. The buttons keep it between 1 and
     * Contects.ORDER_TICKET_MAX_ONCE, and initViewData overwrites it with the count the server
     * returns.
     */
    private int current_ride_counts = 1;


    private AMap aMap;
    MapView mMapView = null;

    /**
     * Pixel coordinates of the centre of the map area left between the title bar, the bottom bar
     * and the navigation bar. They are computed once in initView, and the close values equal the
     * open values.
     */
    int open_x = 0;
    int open_y = 0;
    int close_x = 0;
    int close_y = 0;

    /**
     * Sliding drawer over the map. The open listener reads its contentHeight and handleHeight to
     * move the map centre above it.
     */
    private WrapSlidingDrawer t2b = null;

    private UiSettings mUiSettings;
    /**
     * These fixed starting coordinates are replaced by initStartAndEndPointLocation before the
     * first route search. They are the origin and destination of every drive query, and their
     * midpoint recentres the camera.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(34.784071, 113.57702);//起点
    private LatLonPoint mEndPoint = new LatLonPoint(34.836006, 113.508597);//终点


    private RouteSearch mRouteSearch;
    /**
     * Holds the most recent route result that had at least one path.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * searchRouteResult acts only on this route type. Any other value sends no query.
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    /**
     * Trip and order model. It is read from the "model" extra and replaced by every successful
     * updateCarPool response. It is also edited in place before each request. Its first station is
     * the boarding station and its last is the alighting station, so many methods here require a
     * non-empty station list.
     */
    private ResponseLaunchCarpoolModel dataModel = null;
    /**
     * Coupon attached to the latest order, passed to SelectCouponActivity so it can show the
     * current choice.
     */
    private CouponModel couponModel = null;

    /**
     * Stays null until a route overlay has been drawn. Until then the drawer listeners use
     * getCarPoolConfirmBounds.
     */
    private LatLngBounds latLngBounds = null;
    /**
     * Set when an order is created successfully. getPayUrl and handler message 2 read its order
     * id, so it must be set before either of them runs.
     */
    ResponseRealLaunchCarpoolModel realLaunchCarPoolModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_confirm_layout);
        setHeight();
        initView(savedInstanceState);

        // Listens for the WeChat payment broadcast. From TIRAMISU the three-argument overload
        // marks the receiver not exported, so only broadcasts from this app reach it.
        IntentFilter filter = new IntentFilter(Contects.WECHATPAYTYPE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatPayType, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatPayType, filter);
        }
    }

    private void initView(Bundle savedInstanceState) {
        // This extra must be present and contain stations, because initStartAndEndPointLocation
        // dereferences it on the next line.
        dataModel = (ResponseLaunchCarpoolModel) getIntent().getSerializableExtra("model");

        initStartAndEndPointLocation();

        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);
        right_btn = (TextView) findViewById(R.id.right_btn);

        back_view.setOnClickListener(this);
        right_btn.setOnClickListener(this);

        title_view.setText("发起拼车");
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("拼车攻略");

        carpool_date_view = (TextView) findViewById(R.id.carpool_date_view);
        carpool_distance_time_view = (TextView) findViewById(R.id.carpool_distance_time_view);
        start_poi_view = (TextView) findViewById(R.id.start_poi_view);
        start_poi_walk_distance_time_view = (TextView) findViewById(R.id.start_poi_walk_distance_time_view);
        discount_price_view = (TextView) findViewById(R.id.discount_price_view);
        original_price_view = (TextView) findViewById(R.id.original_price_view);

        start_station_view = (TextView) findViewById(R.id.start_station_view);
        start_station_right_view = (LinearLayout) findViewById(R.id.start_station_right_view);
        start_station_right_view.setOnClickListener(this);

        end_station_view = (TextView) findViewById(R.id.end_station_view);
        end_station_right_view = (LinearLayout) findViewById(R.id.end_station_right_view);
        end_station_right_view.setOnClickListener(this);
        end_poi_walk_distance_time_view = (TextView) findViewById(R.id.end_poi_walk_distance_time_view);
        end_poi_view = (TextView) findViewById(R.id.end_poi_view);

        ride_minus_btn = (ImageView) findViewById(R.id.ride_minus_btn);
        ride_counts_view = (TextView) findViewById(R.id.ride_counts_view);
        ride_plus_btn = (ImageView) findViewById(R.id.ride_plus_btn);

        ride_minus_btn.setOnClickListener(this);
        ride_plus_btn.setOnClickListener(this);

        tips_carpool_counts_min_view = (TextView) findViewById(R.id.tips_carpool_counts_min_view);
        select_yhq_view = (TextView) findViewById(R.id.select_yhq_view);
        select_yhq_view.setOnClickListener(this);
        total_price_view = (TextView) findViewById(R.id.total_price_view);


        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);

        bottom_layout.setOnClickListener(this);


        t2b = (WrapSlidingDrawer) findViewById(R.id.drawer);

        t2b.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            // Moves the map's centre point up by half the drawer's total height so the route stays
            // in the part still visible. Example: open_y 775, contentHeight 400 and handleHeight
            // 50 give a centre y of 775 - 225 = 550.
            public void onDrawerOpened() {
                int contentHeight = t2b.contentHeight;
                int handleHeight = t2b.handleHeight;
                aMap.setPointToCenter(open_x, open_y - (contentHeight + handleHeight) / 2);

                // Fits the bounds into a box one screen wide and open_y*2 minus the drawer height
                // tall, with 180 padding. It then pans to the start/end midpoint without changing
                // the zoom.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getCarPoolConfirmBounds() : latLngBounds, open_x * 2, open_y * 2 - (contentHeight + handleHeight), 180));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2)));
            }
        });

        t2b.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

            public void onDrawerClosed() {

                // With the drawer closed, the full map area is used again for the centre and for
                // the bounds box.
                aMap.setPointToCenter(close_x, close_y);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getCarPoolConfirmBounds() : latLngBounds, close_x * 2, close_y * 2, 180));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2)));
            }
        });


        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // The map and its UI settings are fetched once, and the gesture and control settings below
        // are then applied to them.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);

        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);

        aMap.setMyLocationEnabled(true);// 显示定位蓝点

        // 自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(1);

        // Starts the camera at the last cached location, if one exists. The route overlay and the
        // drawer listeners move it again later.
        if (LocationUtil.getLocationModel() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }


        // UNSPECIFIED specs ask each view for its natural size, because nothing has been laid out
        // yet during onCreate.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        title_main_layout.measure(widthSpec, heightSpec);
        bottom_layout.measure(widthSpec, heightSpec);

        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);

        int title_height = title_main_layout.getMeasuredHeight();
        int bottom_height = bottom_layout.getMeasuredHeight();
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);

        // Example: a 1080x2000 screen with a 150 title, a 200 bottom bar and a 100 navigation bar
        // gives open_x 540 and open_y (2000 - 450) / 2 = 775.
        open_x = width / 2;
        open_y = (height - title_height - bottom_height - navigationBarHeight) / 2;
        close_x = open_x;
        close_y = open_y;

        // This activity is the listener, so results arrive in onDriveRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        // The first render shows the coupon name if there is one, and it fires the first route
        // search.
        initViewData(dataModel, true);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // With no start point the method stops with a toast. An unset end point only shows a
        // toast.
        if (mStartPoint == null) {
            ToastUtils.showCSToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showCSToast("终点未设置");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // mode is passed to the driving query unchanged, and initViewData always passes 3. The via
        // points and avoid areas are null.
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            // The query runs asynchronously, and its result comes back through
            // onDriveRouteSearched.
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            finish();
        } else if (v.getId() == R.id.right_btn) {
            Intent intent = new Intent(CarPoolConfirmActivity.this, WebActivity.class);
            intent.putExtra("url", HttpUrl.url_help_service);
            intent.putExtra("title", "客服中心");
            startActivity(intent);
        } else if (v.getId() == R.id.start_station_right_view) {
            // Opens the station picker seeded with the first station. Its result returns to
            // onActivityResult under REQUEST_UPDATE_START_STATION.
            if (dataModel == null)
                return;
            Intent subIntent = new Intent();
            subIntent.setClass(this, ChooseOnAndOffStationActivity.class);
            subIntent.putExtra("type", Contects.CHOOSE_ON_STATION_FLAG);
            subIntent.putExtra("poi", (Serializable) dataModel.getStations().get(0));
            startActivityForResult(subIntent, Contects.REQUEST_UPDATE_START_STATION);
        } else if (v.getId() == R.id.end_station_right_view) {
            if (dataModel == null)
                return;
            Intent subIntent = new Intent();
            subIntent.setClass(this, ChooseOnAndOffStationActivity.class);
            subIntent.putExtra("type", Contects.CHOOSE_OFF_STATION_FLAG);
            // The alighting picker is seeded with the last station in the list.
            subIntent.putExtra("poi", (Serializable) dataModel.getStations().get(dataModel.getStations().size() - 1));
            startActivityForResult(subIntent, Contects.REQUEST_UPDATE_END_STATION);
        } else if (v.getId() == R.id.ride_minus_btn) {
            // The lower bound is 1. The change clears the selected coupon id and sets the
            // use-coupon flag, then sends the model to the server. The counter text changes only
            // when the response is rendered.
            if (current_ride_counts > 1) {
                current_ride_counts--;
                dataModel.getOrder().setCount(current_ride_counts);
                dataModel.getOrder().setCouponId(null);
                dataModel.getOrder().setUseCoupon(true);
                updateCarPool(dataModel, true);
            } else {
                ToastUtils.showCSToast("乘车人数不能小于1");
            }
        } else if (v.getId() == R.id.ride_plus_btn) {
            // The upper bound is Contects.ORDER_TICKET_MAX_ONCE. Reaching it shows a toast instead
            // of sending a request.
            if (current_ride_counts < Contects.ORDER_TICKET_MAX_ONCE) {
                current_ride_counts++;
                dataModel.getOrder().setCount(current_ride_counts);
                dataModel.getOrder().setCouponId(null);
                dataModel.getOrder().setUseCoupon(true);
                updateCarPool(dataModel, true);
            } else {
                ToastUtils.showCSToast("一次最多购票数量不能大于" + Contects.ORDER_TICKET_MAX_ONCE + "人");
            }
        } else if (v.getId() == R.id.select_yhq_view) {
            // Picking a coupon requires a login token. Without one the user is sent to the login
            // page, and onActivityResult refreshes the trip when that page returns
            // RESULT_LOGIN_TO_OTHER_PAGE.
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                return;
            }
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }
            Intent subIntent = new Intent();
            subIntent.setClass(this, SelectCouponActivity.class);
            subIntent.putExtra("coupon", couponModel);
            // The coupon page receives the discounted unit price and the current rider count, so
            // it can judge which coupons apply.
            subIntent.putExtra("price", dataModel.getRealPrice());
            subIntent.putExtra("count", current_ride_counts);
            startActivityForResult(subIntent, Contects.REQUEST_SELECT_COUPON_FROM_CONFIRM_FLAG);
        } else if (v.getId() == R.id.bottom_layout) {
            // Submitting also requires a login. The payment chain starts with the unpaid-order
            // check.
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                return;
            }
            checkNoPayOrder();//检测是否有未支付订单
        }
    }

    private void initViewData(ResponseLaunchCarpoolModel dataModel, boolean isUseCoupon) {
        // Labels the start day by comparing its yyyy-MM-dd form with today, today + 1 and today +
        // 2. For example, a start on tomorrow's date at 08:30:00 shows "MM月dd日 (明天) 08:30". Later
        // dates get no day word.
        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {//今天
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {//明天
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {//后天
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
        } else {
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        }

        // Length is divided by 1000 and time by 60 before formatting. Example: length 12345
        // becomes 12.345, formatted with "0.0" for km, and time 1500 becomes 25.0, shown as 25
        // minutes with "#".
        carpool_distance_time_view.setText("全程" + StringUtils.getFomartNumber(dataModel.getLength() / 1000.0D, "0.0") + "km 约" + StringUtils.getFomartNumber((double) dataModel.getTime() / 60.0D, "#") + "分钟");
        // Prices are divided by 100 before display. For example, realPrice 1250 is shown as
        // ¥12.50.
        this.discount_price_view.setText("¥" + StringUtils.getFomartNumber((double) dataModel.getRealPrice() / 100.0D, "0.00"));
        this.original_price_view.setText("¥" + StringUtils.getFomartNumber((double) dataModel.getPrice() / 100.0D, "0.00"));
        this.original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The struck-through original price is hidden when it equals the discounted price.
        if (dataModel.getRealPrice() == dataModel.getPrice())
            this.original_price_view.setVisibility(View.GONE);
        else
            this.original_price_view.setVisibility(View.VISIBLE);

        start_poi_view.setText(dataModel.getStations().get(0).getStationName());
        // Walking time is converted to minutes and shown as at least 1. For example, 30 is 0.5,
        // which is displayed as 1 minute.
        double start_poi_walk_time = (double) dataModel.getStations().get(0).getWalkingtime() / 60.0D;
        start_poi_walk_distance_time_view.setText("步行" + dataModel.getStations().get(0).getWalkingDistance() + "米  ( 约" + StringUtils.getFomartNumber(start_poi_walk_time < 1.0D ? 1.0D : start_poi_walk_time, "#") + "分钟 )");


        start_station_view.setText(dataModel.getStations().get(0).getStation().getName());
        end_station_view.setText(dataModel.getStations().get(dataModel.getStations().size() - 1).getStation().getName());


        double end_poi_walk_time = (double) dataModel.getStations().get(dataModel.getStations().size() - 1).getWalkingtime() / 60.0D;
        end_poi_walk_distance_time_view.setText("步行" + dataModel.getStations().get(dataModel.getStations().size() - 1).getWalkingDistance() + "米  ( 约" + StringUtils.getFomartNumber(end_poi_walk_time < 1.0D ? 1 : end_poi_walk_time, "#") + "分钟 )");
        end_poi_view.setText(dataModel.getStations().get(dataModel.getStations().size() - 1).getStationName());

        // The counter is reset to the count the server confirmed, which keeps the field and the
        // label in step.
        current_ride_counts = dataModel.getOrder().getCount();
        ride_counts_view.setText(current_ride_counts + "");

        // The total payable comes from the order's pay amount, which is divided by 100 like the
        // other prices.
        total_price_view.setText("¥" + StringUtils.getFomartNumber((double) dataModel.getOrder().getPayAmount() / 100.0D, "0.00"));

        tips_carpool_counts_min_view.setText("拼够" + Contects.LINE_COUNT_MIN + "人即可安排车辆");

        if (dataModel != null && dataModel.getOrder() != null)
            couponModel = dataModel.getOrder().getCoupon();
        else
            couponModel = null;
        // The coupon label has three cases. Without a login it prompts for selection. When logged
        // in with isUseCoupon true, it shows the coupon name, or "no coupon" if there is none.
        // When logged in with isUseCoupon false, it prompts for selection.
        if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            select_yhq_view.setText("请选择优惠券");
        } else {
            if (isUseCoupon) {
                if (couponModel == null) {
                    select_yhq_view.setText("无可用优惠券");
                } else {
                    select_yhq_view.setText(couponModel.getName());
                }
            } else {
                select_yhq_view.setText("请选择优惠券");
            }
        }

        // Every render starts a new route search, so each server update redraws the map as well.
        searchRouteResult(ROUTE_TYPE_DRIVE, 3);
    }


    private void updateCarPool(ResponseLaunchCarpoolModel data, boolean isUseCoupon) {
        showLoadingProgressBar("更新中...", false);
        // Sends the edited model. The whole response replaces dataModel, and the start and end
        // points are recomputed before re-rendering so the next route search uses the returned
        // stations.
        HttpUtils.getSington().post(ServerNetCarURL.updateCarPoolParams(data), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dataModel = new Gson().fromJson(result, ResponseLaunchCarpoolModel.class);
                initStartAndEndPointLocation();
                initViewData(dataModel, isUseCoupon);
            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                // On failure the counter is restored from the text view, which still shows the
                // last count the server accepted.
                current_ride_counts = Integer.parseInt(ride_counts_view.getText().toString().trim());
                ToastUtils.showCSToast(model.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                current_ride_counts = Integer.parseInt(ride_counts_view.getText().toString().trim());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

        });
    }

    private void realLaunchCarPool(ResponseLaunchCarpoolModel data, int payType) {
        // The current city code is added before the order is created. useCoupon is then derived
        // only from whether a coupon id is present, overriding the flag set during earlier edits.
        data.setCityCode(Contects.getCurrentCityCode());
        if (!StringUtils.isEmpty(data.getOrder().getCouponId()))
            data.getOrder().setUseCoupon(true);
        else
            data.getOrder().setUseCoupon(false);
        showLoadingProgressBar("执行中...");
        HttpUtils.getSington().post(ServerNetCarURL.realLaunchCarPoolParams(data), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                realLaunchCarPoolModel = new Gson().fromJson(result, ResponseRealLaunchCarpoolModel.class);
                // An order is taken as created only when its id is non-empty. Otherwise a toast
                // shows and the payment steps stop.
                if (realLaunchCarPoolModel == null || StringUtils.isEmpty(realLaunchCarPoolModel.getOrder().getId())) {
                    ToastUtils.showCSToast("生成拼车订单失败");
                    return;
                }
                // The payment request uses the returned line id together with the stored order id.
                getPayUrl(realLaunchCarPoolModel.getOrder().getLineId(), payType);
            }


            @Override
            public void onCommonError(ErrorResultModel model) {
                ToastUtils.showCSToast(model.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Only that message is swallowed, and any other message is re-thrown.
            unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired 
            } else {
                // unexpected, re-throw 
                throw e;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 驾车路线回调方法
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The map is cleared on every result, so a failed search also removes the previous
        // overlay.
        aMap.clear();
        // Only error code 1000 is treated as success. Any other code shows the network toast, and
        // an empty path list shows the no-data toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }

                    // The markers are labelled with the first and last station names but placed at
                    // the result's start and target positions.
                    StartAndEndMarkerModel startMarker = new StartAndEndMarkerModel();
                    startMarker.setType(0);
                    ResponseLaunchCarpoolModel.StationBean stationBean = dataModel.getStations().get(0);
                    startMarker.setStationName(stationBean.getStation().getName());
                    startMarker.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getStartPos()));
                    StartAndEndMarkerModel targetMarker = new StartAndEndMarkerModel();
                    targetMarker.setType(0);
                    ResponseLaunchCarpoolModel.StationBean stationBeanS = dataModel.getStations().get(dataModel.getStations().size() - 1);
                    targetMarker.setStationName(stationBeanS.getStation().getName());
                    targetMarker.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getTargetPos()));

                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            startMarker,
                            targetMarker, null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setIsPicfulline(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(true);
                    // The overlay is removed before it is added, which keeps its own markers from
                    // being added twice.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap(true);
                    // The overlay's bounds are kept for the drawer listeners. Opening the drawer
                    // triggers the listener that fits the camera to them.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();
                    if (!t2b.isOpened())
                        t2b.animateOpen();

                } else {
                    ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showCSToast("网络不稳定，请稍后再试！");
        }
    }


    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from a station picker replace that end's station and clear the coupon, then send
        // the trip for repricing.
        if (resultCode == Contects.RESULT_UPDATE_START_AND_END_STATION) {
            if (requestCode == Contects.REQUEST_UPDATE_START_STATION) {
                ResponseLaunchCarpoolModel.StationBean.StationIdBean model = (ResponseLaunchCarpoolModel.StationBean.StationIdBean) data.getSerializableExtra("station");
                dataModel.getStations().get(0).setStation(model);
                start_station_view.setText(model.getName());
            } else if (requestCode == Contects.REQUEST_UPDATE_END_STATION) {
                ResponseLaunchCarpoolModel.StationBean.StationIdBean model = (ResponseLaunchCarpoolModel.StationBean.StationIdBean) data.getSerializableExtra("station");
                dataModel.getStations().get(dataModel.getStations().size() - 1).setStation(model);
                end_station_view.setText(model.getName());
            }
            dataModel.getOrder().setCouponId(null);
            dataModel.getOrder().setUseCoupon(true);
            updateCarPool(dataModel, true);
        } else if (requestCode == Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN && resultCode == Contects.RESULT_LOGIN_TO_OTHER_PAGE) {
            dataModel.getOrder().setCouponId(null);
            dataModel.getOrder().setUseCoupon(true);
            updateCarPool(dataModel, true);
        }
        // The coupon result is checked on its own, after the branches above. A null coupon means
        // none was chosen, so the coupon id becomes null and useCoupon false. In that case
        // initViewData shows the selection prompt instead of a name.
        if (requestCode == Contects.REQUEST_SELECT_COUPON_FROM_CONFIRM_FLAG && resultCode == Contects.RESULT_SELECT_COUPON_FLAG) {
            CouponModel couponModel = (CouponModel) data.getSerializableExtra("model");
            dataModel.getOrder().setCouponId(couponModel != null ? couponModel.getId() : null);
            dataModel.getOrder().setUseCoupon(couponModel != null ? true : false);
            dataModel.getOrder().setCoupon(null);
            Log.i("MSG", "请求的参数：" + new Gson().toJson(dataModel));
            updateCarPool(dataModel, dataModel.getOrder().isUseCoupon());
        }
    }


    /**
     * Builds bounds from the stations' own lat/lng, not from their station locations. It returns
     * an empty builder's bounds when there is no model. The camera uses this only until a route
     * overlay exists.
     */
    private LatLngBounds getCarPoolConfirmBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        if (dataModel == null)
            return builder.build();
        LatLng startPoint = new LatLng(dataModel.getStations().get(0).getLat(), dataModel.getStations().get(0).getLng());

        LatLng endPoint = new LatLng(dataModel.getStations().get(dataModel.getStations().size() - 1).getLat(), dataModel.getStations().get(dataModel.getStations().size() - 1).getLng());

        LatLng centerPoint = new LatLng((startPoint.latitude + endPoint.latitude) / 2, (startPoint.longitude + endPoint.longitude) / 2);

        builder.include(startPoint);

        builder.include(endPoint);

        return builder.build();
    }

    /**
     * Route endpoints are taken from the location of the first and last stations' station objects.
     */
    private void initStartAndEndPointLocation() {
        mStartPoint = new LatLonPoint(dataModel.getStations().get(0).getStation().getLocation().getLat(), dataModel.getStations().get(0).getStation().getLocation().getLng());
        mEndPoint = new LatLonPoint(dataModel.getStations().get(dataModel.getStations().size() - 1).getStation().getLocation().getLat(), dataModel.getStations().get(dataModel.getStations().size() - 1).getStation().getLocation().getLng());
    }

    /**
     * Fetches the account balance and opens the pay-type dialog with a balance option. The
     * dialog's choice then creates the order.
     */
    private void getMoney() {
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (accountAmountModel != null) {
                    new PayTypeDialog(CarPoolConfirmActivity.this).builder()
                            .setShowTimeOut(true)
                            .setPayMoney(StringUtils.getFomartNumber((double) dataModel.getOrder().getPayAmount() / 100.0D, "0.00"))
                            .setModuleType(Contects.carpooling)
                            .setShowBalancePay(StringUtils.getFomartNumber((double) accountAmountModel.getBalance() / 100.0D, "0.00"))
                            .getPayType(payType -> {
                                // Balance payment is refused when the balance is 0 or below the
                                // pay amount. Both values are in the same units, so for example a
                                // balance of 500 against a pay amount of 1250 is refused.
                                if (payType == 3) {//余额
                                    if (accountAmountModel.getBalance() == 0) {
                                        ToastUtils.showCSToast("当前余额为0，无法支付");
                                        return;
                                    }
                                    if (accountAmountModel.getBalance() < dataModel.getOrder().getPayAmount()) {
                                        ToastUtils.showCSToast("当前余额无法完成支付");
                                        return;
                                    }
                                }
                                realLaunchCarPool(dataModel, payType);
                            }).show();
                }
            }


            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                ToastUtils.showCSToast(model.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }

        });
    }

    /**
     * Asks the server for the payment parameters of the created order and hands them to pullUpPay
     * together with the pay type the user chose.
     */
    private void getPayUrl(String lineId, int payType) {
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerNetCarURL.getPayUrlParams(lineId, realLaunchCarPoolModel.getOrder().getId(), payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String o) {
                PayModel model = new Gson().fromJson(o, PayModel.class);
                if (model != null)
                    pullUpPay(model, payType);
            }


            @Override
            public void onCommonError(ErrorResultModel model) {
                ToastUtils.showCSToast("" + model.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

        });
    }

    private void pullUpPay(PayModel payModel, int payType) {
        switch (payType) {
            case 3://余额
                // A successful balance payment needs no further step. The status page opens after
                // a 3 second delay through message 2.
                if (payModel.getPayReturn().isSuccess()) {
                    showLoadingProgressBar("支付成功,正在为您安排行程");
                    Message mes = new Message();
                    mes.what = 2;
                    mHandler.sendMessageDelayed(mes, 3000);//延迟3秒跳转到订单状态页
                } else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
                }
                break;
            case 1://支付宝
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
                // map is posted to mHandler as SDK_PAY_FLAG.
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(CarPoolConfirmActivity.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);

                            TMLogUtil.i(result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 在子线程中调用支付接口
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            case 2://微信
                // The WeChat path stops with a toast when WeChat is not installed. The flag is
                // reset first, so a later payment broadcast is acted on by wechatPayType.
                Contects.weChatPayType = 0;
                if (!isWeixinAvilible(CarPoolConfirmActivity.this)) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                if (payModel.getPayReturn() != null)
                    WechatPayUtil.startWechatPay(CarPoolConfirmActivity.this, payModel.getPayReturn());
                break;
        }
    }


    /**
     * Equal to 1, which matches case 1 in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread with the main looper, so UI work in handleMessage runs there.
     * Case 1 handles the Alipay result and case 2 opens the order status page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadingProgressBar("支付成功,正在为您安排行程");
                        Message mes = new Message();
                        mes.what = 2;
                        mHandler.sendMessageDelayed(mes, 3000);//延迟3秒跳转到订单状态页
                    } else {
                        // Any non-success status is passed to a shared helper that shows the
                        // matching tip.
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                case 2:
                    closeLoadingProgressBar();
                    Intent intent = new Intent();
                    intent.setClass(CarPoolConfirmActivity.this, OrderStatusActivity.class);
                    // Opens the status page for the created order and finishes this screen, so
                    // going back does not return to a paid confirmation.
                    intent.putExtra("orderId", realLaunchCarPoolModel.getOrder().getId());
                    intent.putExtra("show_bottom_dialog", true);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检测是否有未支付订单
     */
    private void checkNoPayOrder() {
        // The progress bar stays open into precheckCarPool when there is no unpaid order. On the
        // other paths it is closed here, because onFinished does nothing.
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerNetCarURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                NoPayOrderModel noPayOrderModel = new Gson().fromJson(result, NoPayOrderModel.class);
                // A null result is handled the same as an existing unpaid order. The dialog sends
                // the user to the order list filtered by the reported business type.
                if (noPayOrderModel == null || noPayOrderModel.isResult()) {//有未支付订单
                    closeLoadingProgressBar();
                    new AlertDialog(CarPoolConfirmActivity.this).builder()
                            .setTitle("提示")
                            .setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作")
                            .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("fromType", noPayOrderModel != null ? noPayOrderModel.getBiz() : null);
                                    ArouterJumpUtil.jump("/main/MyOrderListActivity", bundle);
                                }
                            })
                            .show();
                } else {
                    precheckCarPool();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(model.getMessage()))
                    ToastUtils.showCSToast(model.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                closeLoadingProgressBar();
                ToastUtils.showCSToast("网络不稳定，请稍后再试！");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 预检拼车，通过后选择支付方式
     */
    private void precheckCarPool() {
        // A successful pre-check leads to choosing a pay type. The preset to
        // ViewUtil.getBalancePayType decides whether the balance is fetched first so it can be
        // offered.
        HttpUtils.getSington().post(ServerNetCarURL.preCheckCarPoolParams(dataModel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (ViewUtil.getBalancePayType(Contects.carpooling)) {
                    getMoney();
                } else {
                    new PayTypeDialog(CarPoolConfirmActivity.this).builder()
                            .setShowTimeOut(true)
                            .setPayMoney(StringUtils.getFomartNumber((double) dataModel.getOrder().getPayAmount() / 100.0D, "0.00"))
                            .setModuleType(Contects.carpooling)
                            .getPayType(payType -> {
                                realLaunchCarPool(dataModel, payType);
                            }).show();
                }

            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                ToastUtils.showCSToast(model.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

        });
    }

    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is acted on only while weChatPayType is 0, the value pullUpPay sets
            // before starting WeChat. It then follows the same delayed path to the status page as
            // the other payment methods.
            if (Contects.weChatPayType == 0) {
                showLoadingProgressBar("支付成功,正在为您安排行程");
                Message mes = new Message();
                mes.what = 2;
                mHandler.sendMessageDelayed(mes, 3000);//延迟3秒跳转到订单状态页
            }
        }
    };
}
