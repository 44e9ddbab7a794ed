/*
 * Shows one carpool line's details on a map screen, lets the user pick a seat count and coupon,
 * and runs the join-and-pay flow for it. onCreate requests a price and starts a 30-second timer
 * that posts message 4 to mHandler; each tick reloads the line through getLineDetails, and
 * initViewData then fills the views by status and starts a driving-route search whose callback
 * draws the route and opens the drawer. The join button runs checkNoPayOrder, then
 * precheckPriceInfo, a pay-type dialog (through getMoney when balance payment is enabled),
 * realJoinCarPool, getPayUrl and pullUpPay. Alipay, WeChat and balance payments each end by
 * posting message 2, which opens the order status screen. Network callbacks share and overwrite
 * currentModel, current_ride_counts, couponModel, payAmount and mLineId, so any of them can change
 * what a later request sends.
 */
package com.belmedor.netcar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.model.ResponseLineDetailsModel;
import com.belmedor.netcar.model.ResponseRealJoinCarpoolModel;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.netcar.utils.StatusUtils;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;
import com.belmedor.netcar.widget.CountDownView;
import com.belmedor.netcar.widget.WrapSlidingDrawer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Activity for joining an existing carpool line. It is both the click listener for its own buttons
 * and the route-search listener, so AMap route results come back into the on...RouteSearched
 * methods below.
 */
public class CarPoolJoinActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {

    private TextView title_view, right_btn;
    private ImageView back_view;
    private TextView top_tips_view, carpool_date_view, carpool_distance_time_view, discount_price_view, original_price_view, start_station_view, end_station_view, ride_counts_view, tips_carpool_counts_min_view, select_yhq_view, total_price_view, join_buy_view;
    private LinearLayout start_station_right_view, end_station_right_view, share_btn, join_btn;
    private ImageView ride_minus_btn, ride_plus_btn;
    private RelativeLayout bottom_layout;
    /**
     * Seat count the next price or join request sends. The buttons keep it between 1 and
     * Contects.ORDER_TICKET_MAX_ONCE. initViewData can reset it to the seats still free, and the
     * price error handlers put it back to the number shown in ride_counts_view.
     */
    private int current_ride_counts = 1;

    /**
     * Initial route end points. initViewData replaces both with the first and last station
     * locations of the loaded line. The drawer listeners centre the map on their midpoint, and the
     * station buttons pass them to StationLocationActivity.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(34.833052, 113.548417);
    private LatLonPoint mEndPoint = new LatLonPoint(34.805907, 113.81719);

    private RouteSearch mRouteSearch;
    /**
     * Last driving result that had at least one path. The callback parameter has the same name, so
     * onDriveRouteSearched uses this. to store it.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * Only value for which searchRouteResult builds a query.
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    /**
     * Line id read from the "lineId" intent extra. Every successful price response overwrites it
     * with that response's "lineId".
     */
    private String mLineId;

    MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    /**
     * Pixel centre of the map area above the bottom bar, computed once in initView. The open and
     * close values are computed the same way. The drawer listeners use them as the map centre
     * point and, doubled, as the size of the area to fit.
     */
    int open_x = 0;
    int open_y = 0;
    int close_x = 0;
    int close_y = 0;

    private WrapSlidingDrawer t2b = null;

    private CountDownView csv;
    /**
     * Bounds of the drawn route, taken from the overlay after each successful route search. While
     * it is null, the drawer listeners fit the camera to getCarPoolConfirmBounds instead.
     */
    private LatLngBounds latLngBounds = null;

    private StartAndEndMarkerModel startMarkerModel, endMarkerModel;

    /**
     * what code of the Alipay result message that pullUpPay posts and mHandler handles.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Amount to pay from the last successful price response, in hundredths. It is divided by 100
     * for display, and getMoney compares it with the account balance in the same unit.
     */
    private int payAmount = 0;

    /**
     * Latest line details, null until the first getLineDetails response arrives. The click paths
     * that read it check for null first.
     */
    private ResponseLineDetailsModel currentModel;

    /**
     * Coupon in the last price response, or null when the response had no "coupon" key. Its id is
     * sent with precheck and join requests, and its name fills the coupon label.
     */
    private CouponModel couponModel = null;

    /**
     * Order created by realJoinCarPool. Message 2 reads its id to open the order status screen, so
     * it must be set before any payment completes.
     */
    ResponseRealJoinCarpoolModel realJoinCarPoolModel;

    /**
     * False after initViewData shows a status where buying is closed (0, 1, 3, 5 or 6), true for
     * statuses 2 and 4. The route overlay receives it in addToMap.
     */
    private boolean isValid = true;

    /**
     * This is true while a reload started by a rejected price request is pending, so a second
     * rejection does not reload again.
     */
    private boolean isPriceErrorReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setHeight and initView must run before the price request, because initView reads mLineId
        // from the intent and the request sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_join_layout);
        setHeight();
        initView(savedInstanceState);
        IntentFilter filter1 = new IntentFilter(Contects.WECHATPAYTYPE);
        // The receiver acts on the WeChat payment result. onDestroy unregisters it.
        registerReceiver(wechatPayType, filter1);

        // Initial price for one seat with no coupon id and use set to true, so the server may
        // return a coupon to apply.
        updatePriceInfo(mLineId, current_ride_counts, "", true);

        mTimer = new Timer();
        // TimerTask.run executes on the timer's own thread, so it only posts message 4. mHandler
        // then runs the reload on the main thread, where the views can be touched.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(4);
            }
        };
        // The first run has no delay, so this timer also does the first line-details load. After
        // that it repeats every 30 * 1000 = 30000 ms until clearTimer cancels it.
        mTimer.schedule(mTimerTask, 0, 30 * 1000);
    }

    private void initView(Bundle savedInstanceState) {
        // Read before anything else because the price request in onCreate and every later reload
        // send this id.
        mLineId = getIntent().getStringExtra("lineId");
        back_view = findViewById(R.id.back_view);
        title_view = findViewById(R.id.title_view);
        right_btn = findViewById(R.id.right_btn);
        title_view.setText("加入拼车");
        right_btn.setText("拼车攻略");
        right_btn.setVisibility(View.VISIBLE);
        back_view.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        top_tips_view = findViewById(R.id.top_tips_view);
        csv = findViewById(R.id.csv);

        carpool_date_view = findViewById(R.id.carpool_date_view);
        carpool_distance_time_view = findViewById(R.id.carpool_distance_time_view);
        discount_price_view = findViewById(R.id.discount_price_view);
        original_price_view = findViewById(R.id.original_price_view);
        start_station_view = findViewById(R.id.start_station_view);
        start_station_right_view = findViewById(R.id.start_station_right_view);
        start_station_right_view.setOnClickListener(this);
        end_station_view = findViewById(R.id.end_station_view);
        end_station_right_view = findViewById(R.id.end_station_right_view);
        end_station_right_view.setOnClickListener(this);

        ride_minus_btn = findViewById(R.id.ride_minus_btn);
        ride_counts_view = findViewById(R.id.ride_counts_view);
        ride_plus_btn = findViewById(R.id.ride_plus_btn);
        ride_minus_btn.setOnClickListener(this);
        ride_plus_btn.setOnClickListener(this);
        tips_carpool_counts_min_view = findViewById(R.id.tips_carpool_counts_min_view);
        select_yhq_view = findViewById(R.id.select_yhq_view);
        select_yhq_view.setOnClickListener(this);
        total_price_view = findViewById(R.id.total_price_view);
        bottom_layout = findViewById(R.id.bottom_layout);
        share_btn = findViewById(R.id.share_btn);
        join_btn = findViewById(R.id.join_btn);
        join_buy_view = findViewById(R.id.join_buy_view);
        share_btn.setOnClickListener(this);
        join_btn.setOnClickListener(this);

        t2b = findViewById(R.id.drawer);

        // When the drawer opens, the map centre moves up by half the drawer's content and handle
        // height, so the route stays visible above the drawer. For example, with open_y 775 and a
        // drawer of 600 px, the centre point is at y 775 - 300 = 475. The bounds are then fitted
        // into the reduced area with 180 px padding, and the camera is moved to the midpoint of
        // the start and end points.
        t2b.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                int contentHeight = t2b.contentHeight;
                int handleHeight = t2b.handleHeight;
                aMap.setPointToCenter(open_x, open_y - (contentHeight + handleHeight) / 2);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getCarPoolConfirmBounds() : latLngBounds, open_x * 2, open_y * 2 - (contentHeight + handleHeight), 180));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2)));
            }
        });
        t2b.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                // With the drawer closed, the full map area is used with the same padding and the
                // same final move to the midpoint.
                aMap.setPointToCenter(close_x, close_y);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getCarPoolConfirmBounds() : latLngBounds, close_x * 2, close_y * 2, 180));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2)));
            }
        });

        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        // getMap is only fetched the first time. mUiSettings is assigned in the same block, so the
        // settings calls below depend on it having run.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setZoomControlsEnabled(false);//不显示缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false); //不显示定位按钮
        mUiSettings.setScrollGesturesEnabled(true); //是否可触发地图滑动手势。
        mUiSettings.setZoomGesturesEnabled(true); //是否可触发缩放手势。
        mUiSettings.setTiltGesturesEnabled(false);//是否可触发倾斜手势。
        mUiSettings.setRotateGesturesEnabled(false); //是否可触发旋转手势。

        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        //自定义定位图标方法
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        // Stroke and fill colours with alpha 0 make the accuracy circle around the location icon
        // fully transparent, so only the icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(1);

        // Until the route arrives, the camera starts at the last position LocationUtil has stored,
        // if any.
        if (LocationUtil.getLocationModel() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }

        // Measuring with UNSPECIFIED specs gives the title bar and bottom bar heights before the
        // first layout pass, when getHeight would still be 0.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title_main_layout.measure(w, h);
        bottom_layout.measure(w, h);
        int sw = ScreenUtils.getScreenWidth(this);
        int sh = ScreenUtils.getScreenHeight(this);
        int title_h = title_main_layout.getMeasuredHeight();
        int bottom_h = bottom_layout.getMeasuredHeight();
        int h1 = ImmersionBar.getNavigationBarHeight(this);
        open_x = sw / 2;
        // Half the height left after the title bar, bottom bar and navigation bar are taken away.
        // For example, a 2000 px screen with bars of 150, 200 and 100 px gives (2000 - 450) / 2 =
        // 775.
        open_y = (sh - title_h - bottom_h - h1) / 2;
        close_x = sw / 2;
        close_y = (sh - title_h - bottom_h - h1) / 2;

        mRouteSearch = new RouteSearch(this);
        // Results of every query on mRouteSearch come back to this activity's callbacks.
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Stops only when the start point is null. The result arrives later in
        // onDriveRouteSearched, and only a drive route type sends a query. initViewData is the
        // caller, with mode 3.
        if (mStartPoint == null) {
            ToastUtils.showCSToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showCSToast("终点未设置");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {//驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult mDriveRouteResult, int rCode) {
        // The clear runs on every callback, so each 30-second reload replaces the route and
        // markers instead of stacking new ones on the old.
        aMap.clear();// 清理地图上的所有覆盖物
        // Only rCode 1000 counts as success here. Any other code shows the unstable-network toast.
        if (rCode == 1000) {
            if (mDriveRouteResult != null && mDriveRouteResult.getPaths() != null) {
                if (mDriveRouteResult.getPaths().size() > 0) {
                    this.mDriveRouteResult = mDriveRouteResult;
                    // Only the first path is drawn. A null first path leaves the map empty after
                    // the clear above.
                    final DrivePath drivePath = this.mDriveRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // Both markers use type 0. Their labels come from the first and last stations
                    // of currentModel, and their positions come from the route result.
                    startMarkerModel = new StartAndEndMarkerModel();
                    startMarkerModel.setType(0);
                    startMarkerModel.setStationName(currentModel.getStations().get(0).getStation().getName());
                    startMarkerModel.setLatlng(AMapUtil.convertToLatLng(this.mDriveRouteResult.getStartPos()));

                    endMarkerModel = new StartAndEndMarkerModel();
                    endMarkerModel.setType(0);
                    endMarkerModel.setStationName(currentModel.getStations().get(currentModel.getStations().size() - 1).getStation().getName());
                    endMarkerModel.setLatlng(AMapUtil.convertToLatLng(this.mDriveRouteResult.getTargetPos()));

                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath, startMarkerModel, endMarkerModel, null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setIsPicfulline(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(true);//设置是否显示途经点图标
                    drivingRouteOverlay.removeFromMap();
                    // isValid holds the value set by the initViewData call that started this
                    // search.
                    drivingRouteOverlay.addToMap(isValid);

                    // Saved for the drawer listeners. Opening the drawer only when it is closed
                    // means onDrawerOpened runs and refits the camera to these bounds. If the
                    // drawer is already open, the camera is left as it was.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();
                    if (t2b.isOpened() == false) {
                        t2b.animateOpen();
                    }
                } else if (mDriveRouteResult != null && mDriveRouteResult.getPaths() == null) {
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
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        // Logs the walk-route path count. searchWalkResult is the only code here that sends a walk
        // query.
        Log.i("CarPoolJoin", "onWalkRouteSearched: " + walkRouteResult.getPaths().size());
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, since every clickable view in initView shares this
        // listener.
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.right_btn) {
            // Opens the help page in WebActivity with the customer-service title.
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", HttpUrl.url_help_service);
            intent.putExtra("title", "客服中心");
            startActivity(intent);
        } else if (id == R.id.start_station_right_view) {
            // Opens the station location screen for boarding, with the start point and the station
            // name currently on screen.
            Intent intent1 = new Intent();
            intent1.setClass(this, StationLocationActivity.class);
            intent1.putExtra("type", Contects.NAVIGATION_ON_STATION_FLAG);
            intent1.putExtra("lat", mStartPoint.getLatitude());
            intent1.putExtra("lng", mStartPoint.getLongitude());
            intent1.putExtra("stationName", start_station_view.getText().toString().trim());
            startActivity(intent1);
        } else if (id == R.id.end_station_right_view) {
            // Same as above for the drop-off station, using the end point.
            Intent intent1 = new Intent();
            intent1.setClass(this, StationLocationActivity.class);
            intent1.putExtra("type", Contects.NAVIGATION_OFF_STATION_FLAG);
            intent1.putExtra("lat", mEndPoint.getLatitude());
            intent1.putExtra("lng", mEndPoint.getLongitude());
            intent1.putExtra("stationName", end_station_view.getText().toString().trim());
            startActivity(intent1);
        } else if (id == R.id.ride_minus_btn) {
            // The count never goes below 1. The field changes before the price request; if the
            // server rejects it, onCommonError restores the value shown on screen.
            if (current_ride_counts > 1) {
                current_ride_counts--;
                updatePriceInfo(mLineId, current_ride_counts, "", true);
            } else {
                ToastUtils.showCSToast("乘车人数不能小于1");
            }
        } else if (id == R.id.ride_plus_btn) {
            // The upper limit is the per-order maximum only. If fewer seats are free, the server's
            // rejection leads to a reload that clamps the count to the free seats.
            if (current_ride_counts < Contects.ORDER_TICKET_MAX_ONCE) {
                current_ride_counts++;
                updatePriceInfo(mLineId, current_ride_counts, "", true);
            } else {
                ToastUtils.showCSToast("一次最多购票数量不能大于" + Contects.ORDER_TICKET_MAX_ONCE + "人");
            }
        } else if (id == R.id.select_yhq_view) {
            // Coupons need a logged-in user. The login screen returns to onActivityResult, which
            // refreshes the price.
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_CARPOOL_JOIN_TO_LOGIN);
                return;
            }

            if (currentModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }

            // Both times are parsed with the same pattern, so StatusUtils compares values in the
            // same unit. Only statuses 2 and 4, where initViewData enables buying, open coupon
            // selection. The current coupon, unit price and seat count are passed, and the result
            // comes back with REQUEST_SELECT_COUPON_FROM_JOIN_FLAG.
            long start_times = DateTimeUitl.getTime(currentModel.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            long current_times = DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            int status = StatusUtils.getCarPoolJoinStatusInfo(currentModel, start_times, current_times);
            if (status == 2 || status == 4) {
                Intent intent2 = new Intent();
                intent2.setClass(this, SelectCouponActivity.class);
                intent2.putExtra("coupon", couponModel);
                intent2.putExtra("price", currentModel.getRealPrice());
                intent2.putExtra("count", current_ride_counts);
                startActivityForResult(intent2, Contects.REQUEST_SELECT_COUPON_FROM_JOIN_FLAG);
            }
        } else if (id == R.id.share_btn) {
            // Sharing needs loaded line details, because both the link request and the share text
            // use currentModel.
            if (currentModel == null) {
                ToastUtils.showCSToast("分享异常");
                return;
            }

            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_CARPOOL_JOIN_TO_LOGIN);
                return;
            }
            // The line id sent to the share request is the loaded model's id, not mLineId.
            sharePlatformPopWindow(currentModel.getId());
        } else if (id == R.id.join_btn) {
            if (currentModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }

            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_CARPOOL_JOIN_TO_LOGIN);
                return;
            }

            //计算时间是否靠近发车时间
            long start_time = DateTimeUitl.getTime(currentModel.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            long current_time = DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            // Within three minutes (180000 ms) of departure, or after it, the user goes to
            // CarPoolActivity instead of paying. For example, a start of 10:00:00 and a current
            // time of 9:57:30 give 10:00:30 >= 10:00:00, so the user is sent there.
            if (current_time + 3 * 60 * 1000 >= start_time) {
                jumpToCarPool();
            } else {
                // Model statuses 1 and 10 measure free seats against LINE_COUNT_MAX_NOTDISPATCH,
                // and 20, 30 and 40 measure them against the bus's total count. No free seats
                // means the jump; otherwise payment starts with the unpaid-order check. For 20, 30
                // and 40, a null bus also goes to the check. Every other status jumps.
                if (currentModel.getStatus() == 1 || currentModel.getStatus() == 10) {
                    if (Contects.LINE_COUNT_MAX_NOTDISPATCH - currentModel.getPeople() <= 0) {
                        jumpToCarPool();
                    } else {
                        checkNoPayOrder();
                    }
                } else if (currentModel.getStatus() == 20
                        || currentModel.getStatus() == 30 || currentModel.getStatus() == 40) {
                    if (currentModel.getBus() != null && currentModel.getBus().getTotalCount() - currentModel.getPeople() <= 0) {
                        jumpToCarPool();
                    } else {
                        checkNoPayOrder();
                    }
                } else if (currentModel.getStatus() == 94) {
                    jumpToCarPool();
                } else {
                    jumpToCarPool();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here means no further message 4 reload is scheduled after the
        // activity is gone.
        mMapView.onDestroy();
        clearTimer();
        // Only the "Receiver not registered" IllegalArgumentException is ignored. Any other
        // message is rethrown.
        try {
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
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    /**
     * Cancels the task and the timer and sets both to null, so a second call does nothing.
     */
    public void clearTimer(){
        if(mTimerTask!=null){
            mTimerTask.cancel();
            mTimerTask=null;
        }
        if(mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * The intent's contents are not read. The receiver acts only when Contects.weChatPayType is 1,
     * which pullUpPay sets before starting a WeChat payment. It then shows progress and posts
     * message 2 after 3000 ms, as the other payment paths do.
     */
    private BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Contects.weChatPayType == 1) {
                showLoadingProgressBar("支付成功,正在为您安排行程");
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        }
    };

    /**
     * Handles three message codes on the main thread. SDK_PAY_FLAG carries the Alipay result map
     * from the pay thread, 2 opens the order status screen and finishes, and 4 is the timer's
     * reload. Any other code is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that the Alipay pay thread in pullUpPay put there.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showLoadingProgressBar("支付成功,正在为您安排行程");
                        // The same delayed message 2 is used after a WeChat broadcast and a
                        // balance payment, so all three paths end on the order status screen.
                        Message msg1 = new Message();
                        msg1.what = 2;
                        mHandler.sendMessageDelayed(msg1, 3000);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                case 2:{
                    // realJoinCarPoolModel was set when the order was created, before payment
                    // began, so its id is available here.
                    closeLoadingProgressBar();
                    Intent intent1 = new Intent();
                    intent1.setClass(CarPoolJoinActivity.this, OrderStatusActivity.class);
                    intent1.putExtra("orderId", realJoinCarPoolModel.getId());
                    startActivity(intent1);
                    finish();
                    break;
                }
                case 4:{
                    // The reload uses a false flag, so initViewData keeps the user's seat count
                    // unless the count view shows "0".
                    getLineDetails(mLineId, false);
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Used by onCreate and clearTimer. The field position after the handler does not affect
     * initialization order for these uses.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    public void sharePlatformPopWindow(String lineId) {

        // Both share targets are WeChat, so sharing is refused when no WeChat client is found.
        if (isWeixinAvilible(this) == false) {
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return;
        }
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_share_platform_layout, null);
        MyPopupWindow mPopWindow = new MyPopupWindow(this, contentView);
        // The window behind the popup is dimmed to 0.2 alpha, and the dismiss listener puts it
        // back to 1.0, so every way of closing the popup restores it.
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        mPopWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        mPopWindow.update();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(CarPoolJoinActivity.this, 1.0f);
            }
        });


        ImageView popview_diss_btn = (ImageView) contentView.findViewById(R.id.popview_diss_btn);
        popview_diss_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        // Two fixed entries in a two-column grid. platType 0 shares to friends through channel 1,
        // and platType 1 shares to moments through channel 2.
        List<SharePlatformModel> sharePlatformModelList = new ArrayList<>();
        //处理popup的事宜
        MyGridView lvHisCitys = (MyGridView) contentView.findViewById(R.id.city_gridview);
        lvHisCitys.setNumColumns(2);
        SharePlatformListAdapter adapter = new SharePlatformListAdapter(CarPoolJoinActivity.this);
        sharePlatformModelList.clear();
        sharePlatformModelList.add(new SharePlatformModel("001", 0, "微信好友", R.drawable.umeng_socialize_wechat));
        sharePlatformModelList.add(new SharePlatformModel("002", 1, "微信朋友圈", R.drawable.umeng_socialize_wxcircle));

        adapter.setList(sharePlatformModelList);
        lvHisCitys.setAdapter(adapter);
        lvHisCitys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharePlatformModel address = (SharePlatformModel) parent.getItemAtPosition(position);

                // The popup is dismissed before the share request starts, so the loading bar of
                // getShareDetails is not hidden behind it.
                TMLogUtil.i("MSG", "#" + address.getPlatRes() + "#");
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                switch (address.getPlatType()) {
                    case 0:
                        getShareDetails(2, lineId, 1);
                        break;
                    case 1:
                        getShareDetails(2, lineId, 2);
                        break;
                }
            }

        });
    }

    /**
     * Share callbacks only log. onStart also shows a toast that sharing is in progress.
     */
    private class ShareCallBackListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onStart====");
            ToastUtils.showCSToast("分享操作正在后台操作...");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onResult====");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            TMLogUtil.i("UMLog_Social", "====onError====");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onCancel====");
        }
    }

    private void getShareDetails(int type, String objId, int toChannel) {
        // The loading bar opened here is closed in onFinished, which runs after success or
        // failure.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getShareDetailsParams(type, objId, toChannel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String objectId = "";
                    String appUrl = "";

                    // Missing keys leave empty strings. With no "appUrl", the shared link is
                    // UrlApi.url_base on its own.
                    if (jsonObject.has("objectId")) {
                        objectId = jsonObject.getString("objectId");
                    }
                    if (jsonObject.has("appUrl")) {
                        appUrl = jsonObject.getString("appUrl");
                    }
                    //基本分享
                    UMImage image = new UMImage(CarPoolJoinActivity.this, R.mipmap.share_gjx_logo_big);
                    // The friend share has a fixed title and puts the departure time and first and
                    // last station names in the description. The moments share below puts that
                    // same full text in both its title and description.
                    UMWeb web = new UMWeb(UrlApi.url_base + appUrl);
                    web.setTitle("好友邀请您加入拼车");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription("加入" + currentModel.getStartTime() + "从" + currentModel.getStations().get(0).getStation().getName() + "到" + currentModel.getStations().get(currentModel.getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用"+ Contects.getShareName() +"拼车吧!");//描述

                    UMWeb web1 = new UMWeb(UrlApi.url_base + appUrl);
                    web1.setTitle("好友邀请您加入" + currentModel.getStartTime() + "从" + currentModel.getStations().get(0).getStation().getName() + "到" + currentModel.getStations().get(currentModel.getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用"+ Contects.getShareName() +"拼车吧!");//标题
                    web1.setThumb(image);  //缩略图
                    web1.setDescription("好友邀请您加入" + currentModel.getStartTime() + "从" + currentModel.getStations().get(0).getStation().getName() + "到" + currentModel.getStations().get(currentModel.getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用"+ Contects.getShareName() +"拼车吧!");//描述

                    // Channel 1 goes to WeChat friends with web, and channel 2 to moments with
                    // web1. Any other channel sends nothing.
                    switch (toChannel) {
                        case 1:
                            new ShareAction(CarPoolJoinActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                    .setCallback(new CarPoolJoinActivity.ShareCallBackListener()).share();
                            break;
                        case 2:
                            new ShareAction(CarPoolJoinActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web1)
                                    .setCallback(new CarPoolJoinActivity.ShareCallBackListener()).share();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // A server error only shows its message. Transport errors and cancellation do
                // nothing here, apart from onFinished closing the loading bar.
                ToastUtils.showCSToast(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * The flag is passed on to initViewData. When true, the seat count is recomputed from the free
     * seats and priced again.
     */
    private void getLineDetails(String lineId, boolean is_Tickets_counts_error) {
        showLoadingProgressBar("加载中...");
        // The id is sent through getMyOrderListParams, and the response is parsed as the line
        // details model.
        HttpUtils.getSington().get(ServerNetCarURL.getMyOrderListParams(lineId), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String responseInfo) {
                // currentModel is replaced on every load, so other code reads whatever the latest
                // timer tick or reload returned.
                currentModel = new Gson().fromJson(responseInfo, ResponseLineDetailsModel.class);
                initViewData(currentModel, is_Tickets_counts_error);
            }

            // Failed loads leave the previous model and views in place. Only the loading bar is
            // closed.
            @Override
            public void onCommonError(ErrorResultModel ex) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }


    private void updatePriceInfo(String lineId, int piao_count, String couponId, boolean use) {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().post(ServerNetCarURL.getUpdatePriceInfoParams(lineId, piao_count, couponId, use), new HttpUtils.HttpCallback() {


            @Override
            public void onSuccess(String responseInfo) {
                // A response that arrives clears the reload guard, so the next rejection may
                // reload again.
                isPriceErrorReload = false;
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);

                    mLineId = jsonObject.getString("lineId");
                    // A response without "coupon" clears any coupon chosen earlier.
                    if (jsonObject.has("coupon"))
                        couponModel = new Gson().fromJson(jsonObject.getString("coupon"), CouponModel.class);
                    else
                        couponModel = null;
                    // A logged-out user always sees the choose prompt. When logged in, use = true
                    // shows the returned coupon's name, or the no-coupon text if there is none,
                    // and use = false shows the choose prompt.
                    if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                        select_yhq_view.setText("请选择优惠券");
                    } else {
                        if (use) {
                            if (couponModel == null) {
                                select_yhq_view.setText("无可用优惠券");
                            } else {
                                select_yhq_view.setText(couponModel.getName());
                            }
                        } else {
                            select_yhq_view.setText("请选择优惠券");
                        }
                    }

                    // The count and its view change only on success. This is what lets the error
                    // handlers restore the last accepted count from the view.
                    current_ride_counts = piao_count;

                    ride_counts_view.setText(current_ride_counts + "");
                    // payAmount is in hundredths. For example, 1250 is shown as ¥12.50.
                    payAmount = jsonObject.getInt("payAmount");
                    try{
                        double price = payAmount;
                        total_price_view.setText("¥" + StringUtils.getFomartNumber(price / 100, "0.00"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // The plus and minus buttons change current_ride_counts before this request is
                // sent. On failure, the count is restored from the number still on screen, which
                // only a successful response updates. Unless this request came from such a
                // reload, the line is then reloaded with the error flag set, so the seat count is
                // recomputed.
                current_ride_counts = Integer.parseInt(ride_counts_view.getText().toString().trim());
                ToastUtils.showCSToast(ex.getMessage());
                if (!isPriceErrorReload) {
                    isPriceErrorReload = true;
                    getLineDetails(mLineId, true);
                } else {
                    isPriceErrorReload = false;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport error only restores the count. It shows no toast and does not
                // reload.
                current_ride_counts = Integer.parseInt(ride_counts_view.getText().toString().trim());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    private void realJoinCarPool(String lineId, int piao_count, String couponId, int payType) {
        showLoadingProgressBar("加载中...");
        // The join request sends the count and coupon id. The payment type is only used by
        // getPayUrl after the order exists.
        HttpUtils.getSington().post(ServerNetCarURL.getRealJoinCarPoolParams(lineId, piao_count, couponId), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String responseInfo) {
                // The payment request uses the line id from the response, the order id, and the
                // pay type chosen in the dialog.
                realJoinCarPoolModel = new Gson().fromJson(responseInfo, ResponseRealJoinCarpoolModel.class);
                getPayUrl(realJoinCarPoolModel.getLine().getId(), realJoinCarPoolModel.getId(), payType);
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast(ex.getMessage());
                // For error codes 50001 and 50002 only the message is shown. Any other code,
                // including an empty one, reloads the line with the error flag so the seat count
                // is recomputed.
                if (!StringUtils.isEmpty(ex.getError())) {if (ex.getError().equals("50001") || ex.getError().equals("50002")) {
                        return; } }
                getLineDetails(mLineId, true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 获取支付串
     */
    private void getPayUrl(String lindId, String orderNo, int payType) {
        // The loading bar shows the paying text until onFinished closes it.
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerNetCarURL.getPayUrlParams(lindId, orderNo, payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                final PayModel payModel = new Gson().fromJson(responseInfo, PayModel.class);
                // A null parse result starts no payment.
                if (payModel != null) {
                    pullUpPay(payModel, payType);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast(ex.getMessage() + "");
                // After a failed payment request, the line is reloaded with the error flag, as
                // after a failed join.
                getLineDetails(mLineId, true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    private void pullUpPay(final PayModel payModel, int payType) {
        // payType 1 is Alipay, 2 is WeChat and 3 is account balance. Any other value does nothing.
        switch (payType) {
            case 1: {
                // Alipay is only started when the server returned order info.
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(CarPoolJoinActivity.this);
                            Map<String, String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);

                            // The result map is posted to mHandler as SDK_PAY_FLAG. The success
                            // check and the message 2 follow-up run on the main thread.
                            TMLogUtil.i(result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            }
            case 2: {
                // The flag is set before the install check. It is what makes the wechatPayType
                // receiver act on the next payment broadcast.
                Contects.weChatPayType = 1;
                if (isWeixinAvilible(this) == false) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                if (payModel.getPayReturn() != null) {
                    WechatPayUtil.startWechatPay(this, payModel.getPayReturn());
                }
                break;
            }
            case 3: {
                // A balance payment is already settled in the server response. Success follows the
                // same 3-second path to message 2; failure shows the server message, or 支付失败 when
                // it is empty.
                if (payModel.getPayReturn().isSuccess()) {
                    showLoadingProgressBar("支付成功,正在为您安排行程");
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessageDelayed(msg, 3000);
                } else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
                }
                break;
            }
        }
    }

    private void initViewData(ResponseLineDetailsModel model, boolean is_Tickets_counts_error) {

        // Start and end points come from the first and last stations. A model with no stations
        // would throw here.
        mStartPoint = new LatLonPoint(model.getStations().get(0).getStation().getLocation().getLat(), model.getStations().get(0).getStation().getLocation().getLng());
        mEndPoint = new LatLonPoint(model.getStations().get(model.getStations().size() - 1).getStation().getLocation().getLat(), model.getStations().get(model.getStations().size() - 1).getStation().getLocation().getLng());

        // The yyyy-MM-dd part of the start time is compared with today, tomorrow and the day
        // after, giving the (今天), (明天) or (后天) labels. Any other day shows the plain date and
        // time.
        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
        } else {
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        }

        // Length is in metres and time in seconds. For example, 12345 m and 1500 s show as
        // 全程12.3km 约25分钟.
        carpool_distance_time_view.setText("全程" + StringUtils.getFomartNumber((double) model.getLength() / (double) 1000, "0.0") + "km 约" + StringUtils.getFomartNumber(((double) model.getTime()) / (double) 60, "#") + "分钟");
        discount_price_view.setText("¥" + StringUtils.getFomartNumber((double) model.getRealPrice() / (double) 100, "0.00"));
        original_price_view.setText("¥" + StringUtils.getFomartNumber((double) model.getPrice() / (double) 100, "0.00"));
        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中间线
        // The struck-through original price is hidden when it equals the real price.
        if (model.getRealPrice() == model.getPrice()) {
            original_price_view.setVisibility(View.GONE);
        } else {
            original_price_view.setVisibility(View.VISIBLE);
        }
        start_station_view.setText(model.getStations().get(0).getStation().getName());
        end_station_view.setText(model.getStations().get(model.getStations().size() - 1).getStation().getName());

        long start_times = DateTimeUitl.getTime(model.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long current_times = DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
        // StatusUtils turns the model and both times into the screen status. Each branch below
        // sets the title, tips, buttons and count for one status.
        int status = StatusUtils.getCarPoolJoinStatusInfo(model, start_times, current_times);

        // Statuses 0, 1, 3, 5 and 6 close buying with the same layout and differ only in their
        // titles. Share and total are hidden, the count buttons are disabled, the count view shows
        // "0" and isValid becomes false. The "0" also makes the next open status reset the count.
        if (status == 0) {
            title_view.setText("停止售票");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("停止售票");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        } else if (status == 1) {
            title_view.setText("已拼满");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("已拼满");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        } else if (status == 2) {
            title_view.setText("加入拼车");
            join_buy_view.setText("加入拼车");
            // For status 2, only model statuses 1 and 10 set the tips and countdown. Other model
            // statuses leave them as the last load set them.
            if (model.getStatus() == 1) {
                // The group is still short of LINE_COUNT_MIN valid people. For example, a minimum
                // of 3 with 1 valid person shows 还差2人.
                if (Contects.LINE_COUNT_MIN - model.getValidPeople() > 0) {
                    // The countdown ends LINE_TIME_TOSTART plus LINE_TIME_DISPATCH minutes before
                    // departure. The 1000L makes the arithmetic long. If both constants were 30
                    // and departure were 2 hours away, time would be 7200000 - 1800000 - 1800000 =
                    // 3600000 ms. A value at or below zero shows plain tips instead of the
                    // counter.
                    long time = start_times - current_times - Contects.LINE_TIME_TOSTART * 60 * 1000L - Contects.LINE_TIME_DISPATCH * 60 * 1000L;
                    if (time <= 0) {
                        String tips = "需要<font color='#02B8A6'>" + Contects.LINE_COUNT_MIN + "</font>人成团,还差<font color='#02B8A6'>" + (Contects.LINE_COUNT_MIN - model.getValidPeople()) + "</font>人";
                        csv.setVisibility(View.GONE);
                        top_tips_view.setVisibility(View.VISIBLE);
                        top_tips_view.setText(Html.fromHtml(tips));
                    } else {
                        String tips = "需要<font color='#02B8A6'>" + Contects.LINE_COUNT_MIN + "</font>人成团,还差<font color='#02B8A6'>" + (Contects.LINE_COUNT_MIN - model.getValidPeople()) + "</font>人,剩余拼车时间:";
                        csv.setVisibility(View.VISIBLE);
                        top_tips_view.setVisibility(View.GONE);
                        // The counter's timer is cleared before a new stop time is set, because
                        // this runs again on every 30-second reload.
                        csv.clearTimer();
                        csv.setStopTime(time);
                        csv.setTipsInfo(tips);
                    }
                    tips_carpool_counts_min_view.setText("拼够" + Contects.LINE_COUNT_MIN + "人即可安排车辆");
                } else {
                    // Once the minimum is reached, the countdown only subtracts LINE_TIME_TOSTART,
                    // and the remaining seats are counted from all people, not only valid ones.
                    long time = start_times - current_times - Contects.LINE_TIME_TOSTART * 60 * 1000L;
                    if (time <= 0) {
                        String tips = "已拼够<font color='#02B8A6'>" + Contects.LINE_COUNT_MIN + "</font>人,可继续加入";
                        csv.setVisibility(View.GONE);
                        top_tips_view.setVisibility(View.VISIBLE);
                        top_tips_view.setText(Html.fromHtml(tips));
                    } else {
                        String tips = "已拼够<font color='#02B8A6'>" + Contects.LINE_COUNT_MIN + "</font>人,可继续加入,剩余派车时间:";
                        csv.setVisibility(View.VISIBLE);
                        top_tips_view.setVisibility(View.GONE);
                        csv.clearTimer();
                        csv.setStopTime(time);
                        csv.setTipsInfo(tips);
                    }
                    tips_carpool_counts_min_view.setText("还可乘坐" + (Contects.LINE_COUNT_MAX_NOTDISPATCH - model.getPeople()) + "人");
                }
            } else if (model.getStatus() == 10) {
                // Model status 10 uses the minimum-reached layout without checking valid people.
                long time = start_times - current_times - Contects.LINE_TIME_TOSTART * 60 * 1000L;
                if (time <= 0) {
                    String tips = "已拼够<font color='#02B8A6'>" + Contects.LINE_COUNT_MIN + "</font>人,可继续加入";
                    csv.setVisibility(View.GONE);
                    top_tips_view.setVisibility(View.VISIBLE);
                    top_tips_view.setText(Html.fromHtml(tips));
                } else {
                    String tips = "已拼够<font color='#02B8A6'>" + Contects.LINE_COUNT_MIN + "</font>人,可继续加入,剩余派车时间:";
                    csv.setVisibility(View.VISIBLE);
                    top_tips_view.setVisibility(View.GONE);
                    csv.clearTimer();
                    csv.setStopTime(time);
                    csv.setTipsInfo(tips);
                }
                tips_carpool_counts_min_view.setText("还可乘坐" + (Contects.LINE_COUNT_MAX_NOTDISPATCH - model.getPeople()) + "人");
            }

            share_btn.setVisibility(View.VISIBLE);
            total_price_view.setVisibility(View.VISIBLE);
            ride_minus_btn.setEnabled(true);
            ride_plus_btn.setEnabled(true);
            // The count is reset after an error reload, or when the view shows "0". It becomes the
            // smaller of the per-order maximum and the free seats; for example, a maximum of 5
            // with 3 free gives 3. Otherwise the user's choice is kept. A new price is only
            // requested when the result is positive.
            if (is_Tickets_counts_error || "0".equals(ride_counts_view.getText().toString().trim())) {
                if (Contects.LINE_COUNT_MAX_NOTDISPATCH - model.getPeople() > Contects.ORDER_TICKET_MAX_ONCE) {
                    current_ride_counts = Contects.ORDER_TICKET_MAX_ONCE;
                } else {
                    current_ride_counts = Contects.LINE_COUNT_MAX_NOTDISPATCH - model.getPeople();
                }
                if(current_ride_counts > 0) {
                    updatePriceInfo(mLineId, current_ride_counts, "", true);
                }
            }
            // The view shows the field even when it is zero or negative. ride_counts_view is what
            // the price error handlers read back.
            ride_counts_view.setText(current_ride_counts + "");
            isValid = true;
        } else if (status == 3) {
            title_view.setText("已售罄");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("已售罄");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        } else if (status == 4) {
            title_view.setText("购票乘车");
            String tips = "距离发车时间:";
            top_tips_view.setText(Html.fromHtml(tips));
            // Status 4 counts down to departure itself, with no dispatch margin.
            long time = start_times - current_times;
            if (time <= 0) {
                csv.setVisibility(View.GONE);
                top_tips_view.setVisibility(View.VISIBLE);
                top_tips_view.setText("");
            } else {
                csv.setVisibility(View.VISIBLE);
                top_tips_view.setVisibility(View.GONE);
                csv.clearTimer();
                csv.setStopTime(time);
                csv.setTipsInfo(tips);
            }
            join_buy_view.setText("立即购票");
            // Free tickets are the bus's total count minus people. A null bus would throw here and
            // in the reset below.
            tips_carpool_counts_min_view.setText("剩余" + (model.getBus().getTotalCount() - model.getPeople()) + "张票");

            share_btn.setVisibility(View.VISIBLE);
            total_price_view.setVisibility(View.VISIBLE);
            ride_minus_btn.setEnabled(true);
            ride_plus_btn.setEnabled(true);
            // Same reset rule as status 2, with the bus's free tickets in place of
            // LINE_COUNT_MAX_NOTDISPATCH.
            if (is_Tickets_counts_error || "0".equals(ride_counts_view.getText().toString().trim())) {
                if (model.getBus().getTotalCount() - model.getPeople() > Contects.ORDER_TICKET_MAX_ONCE) {
                    current_ride_counts = Contects.ORDER_TICKET_MAX_ONCE;
                } else {
                    current_ride_counts = model.getBus().getTotalCount() - model.getPeople();
                }
                if(current_ride_counts > 0) {
                    updatePriceInfo(mLineId, current_ride_counts, "", true);
                }
            }
            ride_counts_view.setText(current_ride_counts + "");
            isValid = true;
        } else if (status == 5) {
            title_view.setText("未拼成");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("未拼成");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        } else if (status == 6) {
            title_view.setText("已取消");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("已取消");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        }
        // The route is searched again on every load, whatever the status, so each reload redraws
        // the map.
        searchRouteResult(ROUTE_TYPE_DRIVE, 3);// 驾车路径规划
    }

    private void searchWalkResult(LatLonPoint startLatLonPoint, LatLonPoint endLatLonPoint) {
        // Builds a walking query between two points. onWalkRouteSearched only logs its result.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        mRouteSearch.calculateWalkRouteAsyn(query);
    }

    private LatLngBounds getCarPoolConfirmBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Without a model, the builder is returned with no points included.
        if(currentModel == null){
            return builder.build();
        }

        // These coordinates come from the station entries' own lat and lng, while initViewData and
        // jumpToCarPool use the nested station location.
        LatLng marker1 = new LatLng(currentModel.getStations().get(0).getLat(), currentModel.getStations().get(0).getLng());
        LatLng marker4 = new LatLng(currentModel.getStations().get(currentModel.getStations().size() - 1).getLat(), currentModel.getStations().get(currentModel.getStations().size() - 1).getLng());
        builder.include(marker1);
        builder.include(marker4);
        return builder.build();
    }

    private void jumpToCarPool() {
        // The first and last stations become search results with empty addresses and their
        // coordinates as centres, so CarPoolActivity can start a new carpool on the same route.
        SearchResultModel start = new SearchResultModel();
        start.setName(currentModel.getStations().get(0).getStation().getName());
        start.setAddress("");
        CenterBean start_center = new CenterBean();
        start_center.setLat(currentModel.getStations().get(0).getStation().getLocation().getLat());
        start_center.setLng(currentModel.getStations().get(0).getStation().getLocation().getLng());
        start.setCenter(start_center);

        SearchResultModel end = new SearchResultModel();
        end.setName(currentModel.getStations().get(currentModel.getStations().size() - 1).getStation().getName());
        end.setAddress("");
        CenterBean end_center = new CenterBean();
        end_center.setLat(currentModel.getStations().get(currentModel.getStations().size() - 1).getStation().getLocation().getLat());
        end_center.setLng(currentModel.getStations().get(currentModel.getStations().size() - 1).getStation().getLocation().getLng());
        end.setCenter(end_center);

        Intent intent1 = new Intent();
        intent1.setClass(this, CarPoolActivity.class);
        intent1.putExtra("start", start);
        intent1.putExtra("end", end);
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance of CarPoolActivity already in the task is
        // brought forward and the activities above it are closed. This activity is not finished
        // here.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
    }

    private void getMoney() {
        // Fetches the account balance so the pay dialog can offer it. Balance and payAmount are
        // both in hundredths.
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String responseInfo) {
                AccountAmountModel model = new Gson().fromJson(responseInfo, AccountAmountModel.class);
                if (model != null) {
                    new PayTypeDialog(CarPoolJoinActivity.this).builder().setShowTimeOut(true).setModuleType(Contects.carpooling)
                            .setPayMoney(StringUtils.getFomartNumber((double) payAmount / 100, "0.00"))
                            .setShowBalancePay(StringUtils.getFomartNumber((double) model.getBalance() / 100, "0.00")).getPayType((payType) -> {

                        // Balance payment is refused when the balance is 0 or below the amount.
                        // For example, a balance of 800 against 1250 shows 当前余额无法完成支付. Other types
                        // go straight to creating the order.
                        if (payType == 3) {
                            if (model.getBalance() == 0) {
                                ToastUtils.showCSToast("当前余额为0，无法支付");
                                return;
                            } else if (model.getBalance() < payAmount) {
                                ToastUtils.showCSToast("当前余额无法完成支付");
                                return;
                            }

                        }
                        // The count and coupon are read when the user picks a type, so a timer
                        // reload while the dialog is open can change what is sent.
                        realJoinCarPool(mLineId, current_ride_counts, couponModel == null ? "" : couponModel.getId(), payType);

                    }).show();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 检测是否有未支付订单
     */
    private void checkNoPayOrder() {
        showLoadingProgressBar("加载中...", false);
        // Run before any order is created. A pending unpaid order blocks the join.
        HttpUtils.getSington().get(ServerNetCarURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String responseInfo) {
                NoPayOrderModel noPayOrderModel = new Gson().fromJson(responseInfo, NoPayOrderModel.class);
                // A null response is treated like an unpaid order. The button opens the order
                // list, passing the response's biz value as fromType.
                if (noPayOrderModel == null || noPayOrderModel.isResult()) {
                    closeLoadingProgressBar();
                    new AlertDialog(CarPoolJoinActivity.this).builder().setTitle("提示").setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作").
                            setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bd = new Bundle();
                                    bd.putString("fromType", noPayOrderModel != null ? noPayOrderModel.getBiz() : null);
                                    ArouterJumpUtil.jump("/main/MyOrderListActivity", bd);
                                }
                            }).show();
                } else {
                    // The loading bar stays open, because onFinished here does nothing.
                    // precheckPriceInfo closes it when its own request ends.
                    precheckPriceInfo(mLineId, current_ride_counts, couponModel != null ? couponModel.getId() : "");
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                closeLoadingProgressBar();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 支付前检测
     */
    private void precheckPriceInfo(String lineId, int piao_count, String couponId) {
        // The server checks the line, count and coupon before the pay dialog opens. Success shows
        // the dialog and failure reloads the line.
        HttpUtils.getSington().post(ServerNetCarURL.getPrecheckInfoParams(lineId, piao_count, couponId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                // When balance payment is enabled for carpooling, the balance is fetched first so
                // the dialog can show it. Otherwise the dialog is shown without a balance option.
                if (ViewUtil.getBalancePayType(Contects.carpooling) == true) {
                    getMoney();
                } else {
                    new PayTypeDialog(CarPoolJoinActivity.this).builder().setShowTimeOut(true).setModuleType(Contects.carpooling).setPayMoney(StringUtils.getFomartNumber((double) payAmount / 100, "0.00")).getPayType((payType) -> {
                        realJoinCarPool(mLineId, current_ride_counts, couponModel == null ? "" : couponModel.getId(), payType);
                    }).show();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                closeLoadingProgressBar();
                ToastUtils.showCSToast(ex.getMessage());
                // A rejected precheck reloads the line with the error flag, so the seat count is
                // clamped to the free seats.
                getLineDetails(mLineId, true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every result first, so that its callbacks fire after returning from
        // WeChat.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == Contects.REQUEST_SELECT_COUPON_FROM_JOIN_FLAG && resultCode == Contects.RESULT_SELECT_COUPON_FLAG) {
            // A null coupon from the selection screen means no coupon. The price is then requested
            // with use false, and the label shows the choose prompt.
            CouponModel model = (CouponModel) data.getSerializableExtra("model");
            updatePriceInfo(mLineId, current_ride_counts, model != null ? model.getId() : "", model == null ? false : true);
        }else if(requestCode == Contects.REQUEST_CARPOOL_JOIN_TO_LOGIN && resultCode == Contects.RESULT_LOGIN_TO_OTHER_PAGE){
            // After login, the price is requested again so the coupon label and amount match the
            // logged-in user.
            updatePriceInfo(mLineId, current_ride_counts, "", true);
        }
    }
}
