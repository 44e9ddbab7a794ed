/*
 * Shows the status of one ride order, fetching it again every 30 seconds while the screen is in
 * the foreground and redrawing a driving route on an AMap map after each reply. onResume starts a
 * Timer whose task posts to a main-thread Handler, and that Handler calls getOrderDetails. Its
 * success handler stores the parsed order in dataModel, turns the order and line status into a
 * flag, fills the panels for that flag, then sets the start and end points and starts an
 * asynchronous drive search. onDriveRouteSearched draws the route and opens the sliding drawer,
 * whose listeners frame the camera. Click handlers reuse dataModel and the same flags.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.ExpressBus.TransactionDetailActivity;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.netcar.widget.CountDownView;
import com.belmedor.netcar.widget.WrapSlidingDrawer;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DrivePath;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;
import com.umeng.socialize.UMShareAPI;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Paint;
import android.text.Html;
import com.google.gson.Gson;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import java.util.Date;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.WalkRouteResult;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 订单状态
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {

    private ImageView back_view;
    private TextView title_view;
    private TextView right_btn;
    /**
     * Shares the top strip with the countdown csv. In each status branch of getOrderDetails one of
     * the two is shown and the other hidden; only the waiting branches with time left show the
     * countdown instead of this text.
     */
    private TextView top_tips_view;
    /**
     * Top date and distance row. It is shown in the waiting, failed, cancelled, quit and refunded
     * carpool states, and set INVISIBLE, so it keeps its space, where the plate row takes over.
     */
    private LinearLayout data_distance_time_main_view;
    private TextView carpool_date_view;
    private TextView carpool_distance_time_view;
    /**
     * Row that holds the plate number and driver name for dispatched, in-progress and finished
     * carpool orders. For line type 2 it holds the line name instead, and the driver name is
     * hidden.
     */
    private LinearLayout bus_char_no_driver_name_main_view;
    private TextView bus_char_no_view;
    private TextView driver_name_view;
    /**
     * Both prices come from the server in cents and are shown divided by 100. The original price
     * is struck through and hidden when it equals the discounted price.
     */
    private TextView discount_price_view;
    private TextView original_price_view;
    /**
     * Second date and distance row inside the drawer content. In every status branch of
     * getOrderDetails exactly one of this row and data_distance_time_main_view is visible: this
     * one for dispatched, in-progress, finished and all type 2 states.
     */
    private LinearLayout content_data_distance_time_main_view;
    private TextView content_carpool_date_view;
    private TextView content_carpool_distance_time_view;
    private TextView start_station_view;
    private RelativeLayout start_station_main_view;
    private TextView end_station_view;
    private RelativeLayout end_station_main_view;
    private TextView message_title_view;
    private TextView message_content_view;
    /**
     * Multi-purpose button under the message. getOrderDetails sets its label per status, and
     * onClick picks the action (refund preview, trade details, or the type 2 transaction screen)
     * from the same flag, so label and action must be changed together.
     */
    private TextView select_yhq_view;
    /**
     * Hidden until the first successful fetch makes it visible. Its measured height is subtracted
     * from the screen height when the map center point is computed in initView.
     */
    private RelativeLayout bottom_layout;
    private LinearLayout share_btn;
    private LinearLayout quit_carpool_btn;
    /**
     * Main bottom action. Its label lives in button_btn_view and is set per status in
     * getOrderDetails, while onClick maps the same status flag to sharing, showing a ticket, or
     * starting a new search.
     */
    private LinearLayout join_btn;
    private TextView button_btn_view;
    /**
     * Countdown in the top strip. It is used in the waiting states while the computed stop time is
     * still positive, and is restarted with clearTimer before each new stop time so polling does
     * not stack timers.
     */
    private CountDownView csv;

    /**
     * Must receive the activity's onCreate, onResume, onPause, onDestroy and onSaveInstanceState
     * calls, which the lifecycle methods below forward.
     */
    MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    //屏幕中心点
    int open_x = 0;
    /**
     * Screen pixel points handed to aMap.setPointToCenter. The open pair is used when the drawer
     * opens and the close pair when it closes; both are computed at the end of initView from the
     * screen size minus the title bar, bottom bar and navigation bar.
     */
    int open_y = 0;
    int close_x = 0;
    int close_y = 0;
    /**
     * Drawer over the map. Its contentHeight and handleHeight fields are read when it opens to
     * shrink the map area used for framing the route.
     */
    private WrapSlidingDrawer t2b = null;
    /**
     * Start and end of the route query. These default coordinates stay in use until the first
     * order reply replaces them with the first and last station, so the drawer listeners and
     * station clicks read whatever pair is current.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(34.833052, 113.548417);//起点
    private LatLonPoint mEndPoint = new LatLonPoint(34.805907, 113.817190);//终点
    private String mLineId;
    /**
     * searchRouteResult issues a query only when its routeType equals this value; getOrderDetails
     * passes the literal 2.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Created at the end of initView with this activity as listener, so every asynchronous drive
     * result arrives in onDriveRouteSearched.
     */
    private RouteSearch mRouteSearch;
    /**
     * Last drive result that had at least one path; its start and target positions place the start
     * and end markers.
     */
    private DriveRouteResult mDriveRouteResult;
    private String mCouponId;//优惠券id
    /**
     * Null until the first route has been drawn. Until then the drawer listeners fall back to
     * getOrderStatusBounds, which frames the first and last station.
     */
    private LatLngBounds latLngBounds = null;
    /**
     * Null until the first successful fetch, then replaced by each poll. Several click paths check
     * it for null before reading the line, and others read it directly.
     */
    private MyOrderModel dataModel = null;
    /**
     * Set by each status branch of getOrderDetails: true for active orders, false for failed,
     * ended, cancelled and refunded ones. It is passed to the route overlay's addToMap when the
     * route is drawn.
     */
    private boolean isValid = true;
    /**
     * Kept in a field rather than a local so a later poll can dismiss the popup, and so its own
     * close and share buttons can reach it.
     */
    private MyPopupWindow showJoinedPopWindow;
    /**
     * Order id from the launching intent. Every timer tick fetches this id.
     */
    private String orderId = "";
    /**
     * One-shot request from the launching intent to show the "joined" popup. getOrderDetails
     * clears it after the first display so the 30-second refresh does not reopen the popup.
     */
    private boolean show_bottom_dialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView because initView looks up every view. No fetch starts
        // here; the first fetch comes from the timer started in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status_layout);
        setHeight();
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // Read on every onCreate. The 30-second poll and the first fetch both use this value, so a
        // recreated activity keeps polling the same order.
        orderId = getIntent().getStringExtra("orderId");
        // The extra is read only when present; otherwise the field keeps false and no popup is
        // shown.
        if (getIntent().hasExtra("show_bottom_dialog")) {
            show_bottom_dialog = getIntent().getBooleanExtra("show_bottom_dialog", false);
        }

        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);
        right_btn = (TextView) findViewById(R.id.right_btn);
        // Both title buttons and the station rows, action buttons and drawer all share onClick on
        // this activity, which dispatches on the view id.
        back_view.setOnClickListener(this);
        right_btn.setOnClickListener(this);

        top_tips_view = (TextView) findViewById(R.id.top_tips_view);
        csv = (CountDownView) findViewById(R.id.csv);
        data_distance_time_main_view = (LinearLayout) findViewById(R.id.data_distance_time_main_view);
        carpool_date_view = (TextView) findViewById(R.id.carpool_date_view);
        carpool_distance_time_view = (TextView) findViewById(R.id.carpool_distance_time_view);
        bus_char_no_driver_name_main_view = (LinearLayout) findViewById(R.id.bus_char_no_driver_name_main_view);
        bus_char_no_view = (TextView) findViewById(R.id.bus_char_no_view);
        driver_name_view = (TextView) findViewById(R.id.driver_name_view);
        discount_price_view = (TextView) findViewById(R.id.discount_price_view);
        original_price_view = (TextView) findViewById(R.id.original_price_view);
        content_data_distance_time_main_view = (LinearLayout) findViewById(R.id.content_data_distance_time_main_view);
        content_carpool_date_view = (TextView) findViewById(R.id.content_carpool_date_view);
        content_carpool_distance_time_view = (TextView) findViewById(R.id.content_carpool_distance_time_view);
        start_station_view = (TextView) findViewById(R.id.start_station_view);
        start_station_main_view = (RelativeLayout) findViewById(R.id.start_station_main_view);
        start_station_main_view.setOnClickListener(this);
        end_station_view = (TextView) findViewById(R.id.end_station_view);
        end_station_main_view = (RelativeLayout) findViewById(R.id.end_station_main_view);
        end_station_main_view.setOnClickListener(this);
        message_title_view = (TextView) findViewById(R.id.message_title_view);
        message_content_view = (TextView) findViewById(R.id.message_content_view);
        select_yhq_view = (TextView) findViewById(R.id.select_yhq_view);
        select_yhq_view.setOnClickListener(this);

        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        share_btn = (LinearLayout) findViewById(R.id.share_btn);
        quit_carpool_btn = (LinearLayout) findViewById(R.id.quit_carpool_btn);
        join_btn = (LinearLayout) findViewById(R.id.join_btn);
        button_btn_view = (TextView) findViewById(R.id.button_btn_view);
        share_btn.setOnClickListener(this);
        quit_carpool_btn.setOnClickListener(this);
        join_btn.setOnClickListener(this);

        t2b = (WrapSlidingDrawer) findViewById(R.id.drawer);
        // The two drawer listeners reframe the camera so the route fits the part of the map the
        // drawer does not cover.
        t2b.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                // Open case: the map center is moved up by half the drawer's total height. For
                // example, with open_y 740, content 400 and handle 60, the center point becomes y
                // = 740 - 230 = 510.
                int contentHeight = t2b.contentHeight;
                int handleHeight = t2b.handleHeight;
                aMap.setPointToCenter(open_x, open_y - (contentHeight + handleHeight) / 2);
                // newLatLngBounds takes the map area width and height and a 180-pixel padding. The
                // height drops by the drawer's height, so the bounds are fitted above the drawer;
                // the zoom that results from this step is kept by the next move.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getOrderStatusBounds() : latLngBounds, open_x * 2, open_y * 2 - (contentHeight + handleHeight), 180));
                // The second move only re-centers on the midpoint of start and end, keeping the
                // zoom just set. For a start latitude of 34.80 and an end of 34.90 the center
                // latitude is 34.85.
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2.0, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2.0)));
            }
        });

        t2b.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {
                // Closed case: the center returns to the full map area's center and the bounds use
                // the whole area, twice close_x by twice close_y, with the same padding.
                aMap.setPointToCenter(close_x, close_y);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getOrderStatusBounds() : latLngBounds, close_x * 2, close_y * 2, 180));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2.0, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2.0)));
            }
        });

        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        if (aMap == null) {
            // aMap is null on the first pass, so the map controller and its UI settings are
            // fetched here. mUiSettings is assigned only inside this block.
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // The map allows scroll and zoom gestures only; zoom buttons, the location button, tilt
        // and rotation are off.
        mUiSettings.setZoomControlsEnabled(false);//设置地图是否显示缩放控件
        mUiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        mUiSettings.setScrollGesturesEnabled(true);//是否允许地图手势进行滑动。默认true
        mUiSettings.setZoomGesturesEnabled(true);//是否允许用户使用手势进行缩放。默认true
        mUiSettings.setTiltGesturesEnabled(false);//是否允许地图手势进行倾斜。默认true
        mUiSettings.setRotateGesturesEnabled(false);//是否允许地图通过手势控制旋转。默认true

        //定位小蓝点
        aMap.setMyLocationEnabled(true);//设定定位监听，触发定位和定位点显示
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);// 定位蓝点展现模式
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));//设置定位展示图标
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));//设置定位蓝点精度圆圈的边框颜色的方法
        myLocationStyle.strokeWidth(5);//设置定位蓝点精度圆圈的边框宽度的方法
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));//设置定位蓝点精度圆圈的填充颜色的方法
        // The style must be built completely before it is set on the map; setting it applies the
        // location icon, stroke and fill chosen above.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // Centers the map on the last cached location when one exists. Otherwise the camera stays
        // where the map starts until the first route is framed.
        if (LocationUtil.getLocationModel() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }

        // Measuring with UNSPECIFIED specs gives each bar's natural height before the first layout
        // pass, when getHeight would still be 0.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title_main_layout.measure(w, h);
        bottom_layout.measure(w, h);
        int screenWidth = ScreenUtils.getScreenWidth(OrderStatusActivity.this);
        int screenHeight = ScreenUtils.getScreenHeight(OrderStatusActivity.this);
        int top_height = title_main_layout.getMeasuredHeight();
        int bottom_height = bottom_layout.getMeasuredHeight();
        // The navigation bar height is also removed from the usable height.
        int mNavigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        do {
            open_x = screenWidth / 2;
            // Half of the height left for the map. For a 1920-pixel screen with a 144 title, 200
            // bottom bar and 96 navigation bar this gives (1920 - 144 - 200 - 96) / 2 = 740.
            open_y = (screenHeight - top_height - bottom_height - mNavigationBarHeight) / 2;
            close_x = screenWidth / 2;
            close_y = (screenHeight - top_height - bottom_height - mNavigationBarHeight) / 2;
        } while (false);

        // The search object is created last. searchRouteResult needs it, and the first search runs
        // only after a fetch that starts in onResume, once onCreate has finished.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 搜索路线规划
     *
     * @param routeType
     * @param mode
     */
    public void searchRouteResult(int routeType, int mode) {
        // Builds a FromAndTo from the current start and end points and queries asynchronously; the
        // result comes back through onDriveRouteSearched. mode is handed to DriveRouteQuery as its
        // drive strategy, and getOrderDetails passes 3.
        if (mStartPoint == null) {
            ToastUtils.showCSToast("定位中，稍后再试...");
            return;
        }

        if (mEndPoint == null) {
            ToastUtils.showCSToast("终点未设置");
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            // The query has no pass-by points (null), no avoid polygons (null) and an empty
            // avoid-road string.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each branch reads dataModel, so most branches stop
        // with a toast while it is still null.
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.right_btn) {
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }
            // Line type 1 opens the help web page; type 2 opens a line search for the return trip,
            // because getExpressBusLines(0) swaps start and end.
            if (dataModel.getLine().getType() == 1) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_help_service);
                intent.putExtra("title","客服中心");
                startActivity(intent);
            } else if (dataModel.getLine().getType() == 2) {
                getExpressBusLines(0);
            }
        } else if (id == R.id.start_station_main_view) {
            // Opens the station map screen for the start station with the on-station flag, the
            // current start coordinates and the trimmed station name. The end-station branch below
            // does the same with the off-station flag.
            Intent intent = new Intent();
            intent.setClass(this, StationLocationActivity.class);
            intent.putExtra("type", Contects.NAVIGATION_ON_STATION_FLAG);
            intent.putExtra("lat", mStartPoint.getLatitude());
            intent.putExtra("lng", mStartPoint.getLongitude());
            intent.putExtra("stationName", start_station_view.getText().toString().trim());
            startActivity(intent);
        } else if (id == R.id.end_station_main_view) {
            Intent intent = new Intent();
            intent.setClass(this, StationLocationActivity.class);
            intent.putExtra("type", Contects.NAVIGATION_OFF_STATION_FLAG);
            intent.putExtra("lat", mEndPoint.getLatitude());
            intent.putExtra("lng", mEndPoint.getLongitude());
            intent.putExtra("stationName", end_station_view.getText().toString().trim());
            startActivity(intent);
        } else if (id == R.id.select_yhq_view) {
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }

            if (dataModel.getLine().getType() == 1) {
                // The flag comes from getStatusFlag, the same mapping getOrderDetails used to pick
                // this button's label.
                int flag = getStatusFlag(dataModel);
                if (flag == 2) {
                    // Flag 2 starts a refund preview for all tickets still held. The three views
                    // are null, which tells preRefund to open the refund popup instead of updating
                    // one.
                    preRefund(null, null, null, dataModel.getLine().getId(), dataModel.getId(), dataModel.getCurrentCount());
                } else if (flag == 3) {
                    // Flag 3 only shows a toast saying the refund window has passed.
                    ToastUtils.showCSToast("已过退票时间，无法进行退票");
                } else if (flag == 4 || flag == 5 || flag == 6 || flag == 7 || flag == 8) {
                    // Flags 4 to 8 open TradeDetailsActivity with the order id; other flags,
                    // including -1, do nothing here.
                    Intent intent = new Intent();
                    intent.setClass(this, TradeDetailsActivity.class);
                    intent.putExtra("orderId", dataModel.getId());
                    startActivity(intent);
                }
            } else if (dataModel.getLine().getType() == 2) {
                // Line type 2 always opens the transaction detail screen, passing the refund rule
                // text and the ride start time with the order id.
                Intent intent3 = new Intent();
                intent3.setClass(this, TransactionDetailActivity.class);
                intent3.putExtra("orderId", dataModel.getId());
                intent3.putExtra("refundDesc",dataModel.getLine().getRefundRuleDesc());
                intent3.putExtra("rideTime",dataModel.getLine().getStartTime());
                startActivity(intent3);
            }
        } else if (id == R.id.share_btn) {
            if (dataModel == null) {
                ToastUtils.showCSToast("分享异常");
                return;
            }

            // The line id, not the order id, is what the share flow sends to getShareDetails.
            sharePlatformPopWindow(dataModel.getLine().getId());
        } else if (id == R.id.quit_carpool_btn) {
            // Only opens a confirm dialog; the actual quit request runs from its positive button.
            showDialog2btn("退出拼车", "正在努力为" + "您" + "寻找拼友\n\t请耐心等待");
        } else if (id == R.id.join_btn) {
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }

            if (dataModel.getLine().getType() == 1) {
                int flag = getStatusFlag(dataModel);
                // Flags 0 and 1 (waiting for the group and waiting for dispatch) share the trip,
                // flags 2 and 3 show the ride ticket, and flags 4 to 8 start a new carpool search
                // on the same stations.
                if (flag == 0) {
                    sharePlatformPopWindow(dataModel.getLine().getId());
                } else if (flag == 1) {
                    sharePlatformPopWindow(dataModel.getLine().getId());
                } else if (flag == 2) {
                    tickets(dataModel.getId());
                } else if (flag == 3) {
                    tickets(dataModel.getId());
                } else if (flag == 4) {
                    jumpToCarPool();
                } else if (flag == 5) {
                    jumpToCarPool();
                } else if (flag == 6) {
                    jumpToCarPool();
                } else if (flag == 7) {
                    jumpToCarPool();
                } else if (flag == 8) {
                    jumpToCarPool();
                }
            } else if (dataModel.getLine().getType() == 2) {
                //大站车
                int flag = getDaZhanStatusFlag(dataModel);
                // Type 2 mapping: flags 1 and 4 (refunded and finished) search the same line
                // direction again with getExpressBusLines(1); flags 2 and 3 fetch the express
                // ticket.
                if (flag == 1) {
                    getExpressBusLines(1);
                } else if (flag == 2) {
                    dazhanTickets(dataModel.getId());
                } else if (flag == 3) {
                    dazhanTickets(dataModel.getId());
                } else if (flag == 4) {
                    getExpressBusLines(1);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // Stops the order polling whenever the screen is no longer visible, so no network calls
        // run in the background; onResume starts it again.
        super.onStop();
        clearTimer();
    }

    @Override
    protected void onDestroy() {
        // Releases the map's resources together with the activity.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        // The map resumes first, then polling restarts.
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();

        // Clearing first keeps a single timer even if onResume runs twice without an onStop in
        // between.
        clearTimer();
        mTimer = new Timer();
        // The task runs on the Timer's own thread, so it only posts a message; the Handler then
        // runs getOrderDetails on the main thread, where views can be changed.
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        //立即开始，之后每隔30秒刷新一次订单详情
        mTimer.schedule(mTimerTask, 0, 30 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Both fields are null whenever polling is stopped; clearTimer and onResume are the only code
     * here that sets them.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Created during construction on the main thread, so the no-argument Handler is bound to the
     * main looper and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its what value, triggers a fetch of the current orderId.
            getOrderDetails(orderId);
        }

    };

    /**
     * Cancels the task and then the timer and nulls both, so calling it again, or before anything
     * was scheduled, does nothing.
     */
    public void clearTimer() {
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears every marker and line on the map first, so each poll redraws the route and the
        // bus marker from scratch instead of piling them up.
        aMap.clear();
        // Three outcomes: a non-success code shows a network toast, a null result or path list
        // shows a no-data toast, and a result with paths is drawn.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first path of the result is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }

                    // Marker models take their names from the first and last station of dataModel,
                    // but their positions from the route result's start and target, which are the
                    // points sent in the query.
                    StartAndEndMarkerModel mStart= new StartAndEndMarkerModel();
                    mStart.setType(0);
                    mStart.setStationName(dataModel.getLine().getStations().get(0).getStation().getName());
                    mStart.setLatlng(AMapUtil.convertToLatLng(  mDriveRouteResult.getStartPos()));
                    StartAndEndMarkerModel mEnd = new StartAndEndMarkerModel();
                    mEnd.setType(0);
                    mEnd.setStationName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
                    mEnd.setLatlng(AMapUtil.convertToLatLng(  mDriveRouteResult.getTargetPos()));

                    // The overlay draws the drive path with the two station markers and no extra
                    // through-points list.
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mStart,mEnd, null);
                    drivingRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false); //是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setIsPicfulline(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(true);
                    // Removing before adding keeps this call pattern the same as for a reused
                    // overlay; addToMap receives isValid from the last status branch.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap( isValid);

                    // The bus marker is drawn only when the line has a bus with a reported
                    // location, which the dispatched and in-progress states supply.
                    if(dataModel!=null && dataModel.getLine().getBus()!=null && dataModel.getLine().getBus().getLocation()!=null){
                        LatLng latLng=new LatLng(dataModel.getLine().getBus().getLocation().getLat(),dataModel.getLine().getBus().getLocation().getLng());
                        aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_car_icon))));
                    }

                    // Stored for the drawer listeners so later open and close events frame this
                    // route instead of only the two stations.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();
                    // Opening the drawer fires onDrawerOpened, which frames the camera. Once the
                    // drawer is open, later polls redraw the route but leave the camera where it
                    // is.
                    if(!t2b.isOpened()){
                        t2b.animateOpen();
                    }
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showCSToast("网络异常，请稍后再试！");
        }
    }

    /**
     * Two-button confirm dialog. The negative button's listener is empty, and the positive button
     * sends the quit request for the current line and order.
     */
    private void showDialog2btn(String title,String msg) {
        final AlertDialog mAlertDialog=  new AlertDialog(this).builder();
        mAlertDialog.setTitle(title).setMsg(msg).setNegativeButton("再看一会", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        }).setPositiveButton("退出", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads dataModel when the button is pressed, so it uses the order from the latest
                // poll.
                quitCarPool(dataModel.getLine().getId(),dataModel.getId());

            }
        }).show();

    }

    /**
     * 分享平台
     */
    public void sharePlatformPopWindow(final String lineId) {
        //如果未安装微信, 那么则提示
        if (!isWeixinAvilible(this)) {
            // Sharing goes only to WeChat, so the popup is not shown at all without the client.
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return;
        }
        View customView = LayoutInflater.from(this).inflate(R.layout.pop_share_platform_layout, null);
        final MyPopupWindow platformWindow = new MyPopupWindow(this, customView);

        // Dims the activity to 20% alpha while the popup is open; the dismiss listener restores 1,
        // and each popup in this class follows the same pattern.
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        platformWindow.showAtLocation(customView, 0, 0, 0);
        platformWindow.update();
        platformWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
            }
        });

        ImageView pop_close_btn = (ImageView) customView.findViewById(R.id.popview_diss_btn);
        pop_close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != platformWindow) {
                    platformWindow.dismiss();
                }
            }

        });

        // Two choices in a two-column grid: platform type 0 for WeChat friends and 1 for Moments.
        List<SharePlatformModel> dataList = new ArrayList<SharePlatformModel>();
        MyGridView allCityGridView = (MyGridView) customView.findViewById(R.id.city_gridview);
        allCityGridView.setNumColumns(2);
        SharePlatformListAdapter shareAdapter = new SharePlatformListAdapter(this);
        dataList.clear();
        dataList.add(new SharePlatformModel("001", 0, "微信好友", R.drawable.umeng_socialize_wechat));
        dataList.add(new SharePlatformModel("002", 1, "微信朋友圈", R.drawable.umeng_socialize_wxcircle));
        shareAdapter.setList(dataList);
        allCityGridView.setAdapter(shareAdapter);
        allCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the share request so its dimmed background is
                // restored at once.
                SharePlatformModel mSharePlatformModel = (SharePlatformModel) parent.getItemAtPosition(position);
                TMLogUtil.i("MSG", "#" + mSharePlatformModel.getPlatRes() + "#");
                if (null != platformWindow) {
                    platformWindow.dismiss();
                }
                // 1:微信好友  2:微信朋友圈
                switch (mSharePlatformModel.getPlatType()) {
                    case 0:
                        // Share type 2 for carpool lines (type 1) and 3 for every other line type.
                        getShareDetails((dataModel.getLine().getType()==1?2:3), lineId, 1);
                        break;
                    case 1:
                        getShareDetails((dataModel.getLine().getType()==1?2:3), lineId, 2);
                        break;
                }
            }
        });

    }

    /**
     * 显示旅游券
     */
    public void showTravelVoucherPopWindow(String busCharNumber,int listSize,String content) {
        // Shows the carpool ticket: plate number, passenger count and the text returned by the
        // ticket request, with a blinking banner.
        View customView = LayoutInflater.from(this).inflate(R.layout.pop_travel_voucher_layout, null);
        final MyPopupWindow travelVoucherWindow = new MyPopupWindow(this, customView);

        ViewUtil.setBackgroundAlpha(this, 0.2f);
        travelVoucherWindow.showAtLocation(customView, 0, 0, 0);
        travelVoucherWindow.update();
        travelVoucherWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
            }
        });

        ImageView pop_close_btn = (ImageView) customView.findViewById(R.id.popview_diss_btn);
        pop_close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != travelVoucherWindow) {
                    travelVoucherWindow.dismiss();
                }
            }

        });
        LinearLayout blue_view=(LinearLayout) customView.findViewById(R.id.blue_view);

        TextView bus_char_no_view=(TextView) customView.findViewById(R.id.bus_char_no_view);
        bus_char_no_view.setText(busCharNumber);
        TextView people_view=(TextView) customView.findViewById(R.id.people_view);
        // For example, a people count of 3 reads as 3 followed by the "people riding" label.
        people_view.setText(listSize+"人乘车");
        TextView travel_voucher_idiom_view=(TextView) customView.findViewById(R.id.travel_voucher_idiom_view);
        travel_voucher_idiom_view.setText(content);

        //画面闪烁
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        // The banner fades from opaque to clear in 300 ms and back, forever, so one full blink
        // takes 600 ms and keeps going until the popup closes.
        anim.setDuration(300); //You can manage the blinking time with this parameter
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        blue_view.startAnimation(anim);
    }

    /**
     * 显示快线
     */
    public void showFastLinsPopWindow(String lineNo,String shift,String date,String  okPeople,String content) {
        // Same layout pattern as the carpool ticket but for express lines: line number, date with
        // shift, passenger count and text, with the same blinking banner.
        View customView = LayoutInflater.from(this).inflate(R.layout.popfast_linesr_layout, null);
        final MyPopupWindow travelVoucherWindow = new MyPopupWindow(this, customView);

        ViewUtil.setBackgroundAlpha(this, 0.2f);
        travelVoucherWindow.showAtLocation(customView, 0, 0, 0);
        travelVoucherWindow.update();
        travelVoucherWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
            }
        });

        ImageView pop_close_btn = (ImageView) customView.findViewById(R.id.popview_diss_btn);
        pop_close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != travelVoucherWindow) {
                    travelVoucherWindow.dismiss();
                }
            }

        });

        LinearLayout blue_view=(LinearLayout) customView.findViewById(R.id.blue_view);

        TextView tv_date=(TextView) customView.findViewById(R.id.tv_data);
        // Date and shift share one line; both arrive as raw strings from the ticket reply.
        tv_date.setText("日期: "+date+"  班次: "+shift);
        TextView tv_line_nolist=(TextView) customView.findViewById(R.id.tv_line_no);
        tv_line_nolist.setText(lineNo);
        TextView tv_peoplelist=(TextView) customView.findViewById(R.id.tv_people);
        tv_peoplelist.setText("乘车人数："+okPeople+"人");
        TextView tv_commandlist=(TextView) customView.findViewById(R.id.tv_command);
        tv_commandlist.setText(content);

        //画面闪烁
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300); //You can manage the blinking time with this parameter
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        blue_view.startAnimation(anim);
    }

    /**
     * 已发起
     */
    public void showJoinedPopWindow(int ohNumber,long stopTime) {
        View customView = LayoutInflater.from(this).inflate(R.layout.pop_joined_layout, null);
        // Stored in the field so the next poll can dismiss it and its buttons can reach it.
        showJoinedPopWindow = new MyPopupWindow(this, customView);

        ViewUtil.setBackgroundAlpha(this, 0.2f);
        showJoinedPopWindow.showAtLocation(customView, 0, 0, 0);
        showJoinedPopWindow.update();
        showJoinedPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
            }
        });

        ImageView pop_close_btn = (ImageView) customView.findViewById(R.id.popview_diss_btn);
        pop_close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != showJoinedPopWindow) {
                    showJoinedPopWindow.dismiss();
                }

            }

        });

        TextView counts_view = (TextView) customView.findViewById(R.id.counts_view);
        CountDownView csv = (CountDownView) customView.findViewById(R.id.csv);

        // ohNumber is the number of people still missing: for example 2 gives the "2 people short"
        // text, and 0 or less gives the "group formed" text.
        counts_view.setText(ohNumber <= 0 ? "已发起,已成团" : "已发起," + "差" + ohNumber + "人成团");

        // A stop time of 0 or less hides the countdown; otherwise it is reset and restarted from
        // the new stop time.
        if (stopTime <= 0) {
            csv.setVisibility(View.GONE);
        } else {
            csv.setVisibility(View.VISIBLE);
            csv.clearTimer();
            csv.setStopTime(stopTime);
            csv.setTipsInfo("剩余:");
        }

        TextView share_btn = (TextView) customView.findViewById(R.id.share_btn);
        // Closes this popup before opening the share popup, so only one dimmed popup is on screen.
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != showJoinedPopWindow) {
                    showJoinedPopWindow.dismiss();
                }
                if (dataModel == null) {
                    ToastUtils.showCSToast("数据异常");
                    return;
                }
                sharePlatformPopWindow(dataModel.getLine().getId());
            }
        });
    }


    /**
     * 退票
     */
    public void showRefundPopWindow(final int refundCount,int totalPay,int totalRefund) {
        // Refund popup. The starting count and the two amounts come from the server preview; plus
        // and minus ask for a new preview and update the same views in place.
        View customView = LayoutInflater.from(this).inflate(R.layout.pop_refund_layout, null);
        final MyPopupWindow refundWindow = new MyPopupWindow(this, customView);

        ViewUtil.setBackgroundAlpha(this, 0.2f);
        refundWindow.showAtLocation(customView, 0, 0, 0);
        refundWindow.update();
        refundWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
            }
        });

        ImageView pop_close_btn = (ImageView) customView.findViewById(R.id.popview_diss_btn);
        pop_close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != refundWindow) {
                    refundWindow.dismiss();
                }
            }

        });

        // A one-element array because the click listeners below may only capture effectively final
        // locals, yet they must change the count.
        final int[] current_refund_counts = {1};
        final ImageView plus_btn=(ImageView) customView.findViewById(R.id.plus_btn);

        final TextView refund_counts_view = (TextView) customView.findViewById(R.id.ride_counts_view);
        refund_counts_view.setText(""+current_refund_counts[0]);
        final ImageView minus_btn=(ImageView) customView.findViewById(R.id.minus_btn);

        final TextView total_pay_view=(TextView) customView.findViewById(R.id.total_pay_view);

        final TextView total_refund_view=(TextView) customView.findViewById(R.id.total_refund_view);

        //退票扣率
        final TextView refund_tips_view=(TextView) customView.findViewById(R.id.refund_tips_view);
        // Shows the line's refund rule text when an order is loaded.
        if(dataModel!=null) {
            refund_tips_view.setText(""+dataModel.getLine().getRefundRuleDesc());//退票说明
        }
        // Replaces the initial 1 with the ticket count the preview returned.
        current_refund_counts[0] =refundCount;
        refund_counts_view.setText(""+current_refund_counts[0]);

        // Amounts arrive in cents: a totalPay of 2500 shows as ¥25.00.
        total_pay_view.setText("¥" + StringUtils.getFomartNumber(totalPay/100.00, "0.00"));
        total_refund_view.setText("¥" + StringUtils.getFomartNumber(totalRefund/100.00, "0.00"));

        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count can rise only while it is below the order's current ticket count. With
                // 3 tickets, a press at 3 shows a toast and sends no request.
                if(current_refund_counts[0] <dataModel.getCurrentCount()){
                    current_refund_counts[0] =current_refund_counts[0] +1;
                    preRefund(total_pay_view,total_refund_view,refund_counts_view,dataModel.getLine().getId(),dataModel.getId(), current_refund_counts[0]);
                }else{
                    ToastUtils.showCSToast("退票数不能超过"+dataModel.getCurrentCount()+"人");
                }
            }
        });
        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count can fall only while it is above 1; at 1 a toast is shown instead.
                if(current_refund_counts[0] >1){
                    current_refund_counts[0] =current_refund_counts[0] -1;
                    preRefund(total_pay_view,total_refund_view,refund_counts_view,dataModel.getLine().getId(),dataModel.getId(), current_refund_counts[0]);
                }else{
                    ToastUtils.showCSToast("退票数不能小于1人");
                }
            }
        });

        TextView refund_btn = (TextView) customView.findViewById(R.id.refund_btn);
        // Dismisses the popup and then refunds the count selected at that moment.
        refund_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != refundWindow) {
                    refundWindow.dismiss();
                }

                refund(dataModel.getLine().getId(),dataModel.getId(), current_refund_counts[0]);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the UMeng share SDK as well, which it needs to finish a share
        // started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 查询订单详情
     */
    private void getOrderDetails(String id) {
        // The loading bar closes in onFinished, which runs after success and failure alike.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getOrderDetailsParams(id), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {


                // Replaces dataModel on every poll; all later clicks and the route drawing read
                // this new object.
                dataModel = new Gson().fromJson(result, MyOrderModel.class);
                // The drawer, bottom bar, tips and title button stay hidden until the first
                // successful reply.
                t2b.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                top_tips_view.setVisibility(View.VISIBLE);
                right_btn.setVisibility(View.VISIBLE);

                //如果订单类型为拼车购票
                if (dataModel.getLine().getType() == 1) {
                    // Flags 0 to 8 pick one of the branches below; -1 matches none, leaving the
                    // panel as it was while the route is still searched.
                    int status = getStatusFlag(dataModel);
                    //等待成团：当前用户已加入,但凑团数量未达到LINE_COUNT_MIN
                    if (status == 0) {
                        // The creator sees a "started" title, while others see a "joined" title
                        // with the same missing count.
                        UserModel userModel = AppCacheUtil.getUserModel();
                        //当前用户是发起人
                        if (userModel != null && userModel.getId().equals(dataModel.getLine().getCreator())) {
                            // Missing people is the minimum group size minus the valid people. For
                            // example, with a minimum of 4 and 3 valid people the title says 1
                            // person short; with 4 or more it says the group is formed.
                            int differenceCount = Contects.LINE_COUNT_MIN - dataModel.getLine().getValidPeople();
                            String str = "";
                            if (differenceCount <= 0) {
                                str = "已发起,已成团";
                            } else {
                                str = "已发起,差" + differenceCount + "人成团";
                            }
                            title_view.setText(str);
                        } else {
                            title_view.setText("已加入,差" + (Contects.LINE_COUNT_MIN - dataModel.getLine().getValidPeople()) + "人成团");
                        }
                        right_btn.setText("拼车攻略");
                        //倒计时：发车时间 - 当前时间 - LINE_TIME_TOSTART分钟 - LINE_TIME_DISPATCH分钟
                        long stopTime = DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss")
                                - DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss")
                                - Contects.LINE_TIME_TOSTART * 60 * 1000L - Contects.LINE_TIME_DISPATCH * 60 * 1000L;
                        // Countdown end in milliseconds: departure minus now minus the start and
                        // dispatch lead times, each given in minutes. For example, with departure
                        // 120 minutes away and the two leads adding up to 60 minutes, this gives
                        // 60 × 60 × 1000 = 3,600,000 ms.
                        if (stopTime <= 0) {
                            csv.setVisibility(View.GONE);
                            top_tips_view.setVisibility(View.VISIBLE);
                            top_tips_view.setText("");
                        } else {
                            csv.setVisibility(View.VISIBLE);
                            top_tips_view.setVisibility(View.GONE);
                            csv.clearTimer();
                            csv.setStopTime(stopTime);
                            csv.setTipsInfo("剩余拼车时间:");
                        }
                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.VISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.GONE);
                        //拼车时间
                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            // The start date, reduced to yyyy-MM-dd, is compared with today,
                            // tomorrow and the day after to add a today, tomorrow or day-after
                            // tag. Any other date shows month, day and time only. The same test is
                            // repeated in each branch.
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }

                        // Length is shown in kilometres and time in minutes. A length of 12345 and
                        // time of 1800 show as 12.3 km and about 30 minutes; this branch uses one
                        // decimal and the others two.
                        carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.0") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        // Real price and list price are divided by 100 with two decimals: 1250
                        // shows as ¥12.50.
                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        // setFlags replaces every paint flag, so anti-aliasing is set again
                        // together with the strike-through.
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.GONE);

                        // First and last entries of the station list give the start and end names,
                        // so the list must not be empty.
                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        // Tickets booked and prepaid amount; a pay amount of 3000 shows as 30.00.
                        message_title_view.setText("已预订" + dataModel.getCount() + "人车票,预付" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元");
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面不显示)
                        select_yhq_view.setVisibility(View.INVISIBLE);
                        // Share stays hidden here because the main button already shares in this
                        // state; quitting the carpool is offered instead.
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.VISIBLE);
                        button_btn_view.setText("邀请好友拼车");
                        // Active order, so the route is drawn as valid.
                        isValid = true;
                        //底部拼团弹窗
                        if (show_bottom_dialog) {
                            // Shows the joined popup once, with the missing count from the line's
                            // people total and the same stop time as the countdown.
                            showJoinedPopWindow((Contects.LINE_COUNT_MIN - dataModel.getLine().getPeople()), stopTime);
                            show_bottom_dialog = false;
                        } else {
                            // On later polls any popup still open is closed, so it never shows
                            // stale numbers.
                            if (showJoinedPopWindow != null) {
                                showJoinedPopWindow.dismiss();
                            }
                        }
                    }
                    //待派车状态：已成团，等待派车
                    else if (status == 1) {
                        // Group formed, waiting for a vehicle.
                        title_view.setText("已成团,待派车");
                        right_btn.setText("拼车攻略");
                        //倒计时：发车时间 - 当前时间 - LINE_TIME_TOSTART分钟
                        long stopTime = DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss")
                                - DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss")
                                - Contects.LINE_TIME_TOSTART * 60 * 1000L;
                        // Only the start lead time is subtracted here, so this countdown runs
                        // until a later point than in the waiting branch.
                        if (stopTime <= 0) {
                            csv.setVisibility(View.GONE);
                            top_tips_view.setVisibility(View.VISIBLE);
                            top_tips_view.setText("");
                        } else {
                            csv.setVisibility(View.VISIBLE);
                            top_tips_view.setVisibility(View.GONE);
                            csv.clearTimer();
                            csv.setStopTime(stopTime);
                            csv.setTipsInfo("剩余派车时间:");
                        }

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.VISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.GONE);
                        //拼车时间
                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }
                        // From this branch on, distance is formatted with two decimals: 12345
                        // shows as 12.35 km.
                        carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.GONE);

                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        message_title_view.setText("已预订" + dataModel.getCount() + "人车票,预付" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元");
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面不显示)
                        select_yhq_view.setVisibility(View.INVISIBLE);
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.VISIBLE);
                        button_btn_view.setText("邀请好友拼车");
                        isValid = true;
                    }
                    //派车成功：此状态能获取车牌和司机信息
                    else if (status == 2) {
                        // Title becomes a departure label with today, tomorrow or day-after and
                        // the time; other dates use month-day and time.
                        String startTime = "";
                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            startTime = "今天" + DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + "发车";
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            startTime = "明天" + DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + "发车";
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            startTime = "后天" + DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + "发车";
                        } else {
                            startTime = DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm") + "发车";
                        }
                        title_view.setText(startTime);
                        right_btn.setText("找车提示");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        // Top strip shows a fixed reminder; the countdown is hidden.
                        top_tips_view.setText("请提前10分钟到达上车站点");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.INVISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);


                        // Plate and driver come from the line's bus object, which this state is
                        // expected to have.
                        bus_char_no_view.setText(dataModel.getLine().getBus().getPalteNo());
                        driver_name_view.setText(dataModel.getLine().getBus().getDriverName());
                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.VISIBLE);

                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }


                        content_carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        // With no refunded tickets the red span is empty; otherwise it adds how
                        // many people were refunded.
                        if (dataModel.getRefoundCount() == 0) {
                            message_title_view.setText(Html.fromHtml("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元" + "<font color='#ff0000'></font>"));
                        } else {
                            message_title_view.setText(Html.fromHtml("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元," + "<font color='#ff0000'>已退" + dataModel.getRefoundCount() + "人</font>"));
                        }
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        // The button is shown but its label is not set here, so it keeps whatever
                        // text it last had.
                        select_yhq_view.setVisibility(View.VISIBLE);
                        share_btn.setVisibility(View.VISIBLE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        // The main button now shows the ride ticket; onClick sends flag 2 to
                        // tickets.
                        button_btn_view.setText("乘车凭证");
                        isValid = true;
                    }
                    //行程中：当前时间大于派车时间，小于结束时间（是否到达）
                    else if (status == 3) {
                        // Trip in progress: the title and tips change, and the refund-labelled
                        // button keeps its flag 3 handling in onClick.
                        title_view.setText("行程中");
                        right_btn.setText("找车提示");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("当前车辆正在行驶中,请注意到站提醒");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.INVISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);


                        bus_char_no_view.setText(dataModel.getLine().getBus().getPalteNo());
                        driver_name_view.setText(dataModel.getLine().getBus().getDriverName());
                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.VISIBLE);

                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }


                        content_carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        if (dataModel.getRefoundCount() == 0) {
                            message_title_view.setText(Html.fromHtml("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元" + "<font color='#ff0000'></font>"));
                        } else {
                            message_title_view.setText(Html.fromHtml("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元," + "<font color='#ff0000'>已退" + dataModel.getRefoundCount() + "人</font>"));
                        }
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面作为退票按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        // Labelled as a refund button in this state.
                        select_yhq_view.setText("退票");
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);

                        button_btn_view.setText("乘车凭证");

                        isValid = true;
                    }
                    //未拼成
                    else if (status == 4) {
                        // Group not formed in time; the order is shown as refunded.
                        title_view.setText("未拼成");
                        right_btn.setText("拼车攻略");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        //拼团截止时间：发车时间 - LINE_TIME_TOSTART分钟 - LINE_TIME_DISPATCH分钟
                        String tips = "未在<font color='#02B8A6'>" + DateTimeUitl.long2String(DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss") - Contects.LINE_TIME_TOSTART * 60 * 1000L
                                - Contects.LINE_TIME_DISPATCH * 60 * 1000L, "yyyy-MM-dd HH:mm") + "</font>前拼够<font color='#02B8A6'>"
                                + Contects.LINE_COUNT_MIN + "</font>人";
                        // The deadline is departure minus both lead times, formatted as date and
                        // minute and shown in colour with the minimum group size.
                        top_tips_view.setText(Html.fromHtml(tips));
                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.VISIBLE);

                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.GONE);


                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }
                        carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");


                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }

                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.GONE);
                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        // The whole message is red: the booked count and that the failed group was
                        // refunded.
                        message_title_view.setText(Html.fromHtml("<font color='#FF0000'>已预订" + dataModel.getCount() + "人车票,拼团失败已退款</font>"));

                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("再次发起拼车");
                        // Failed order, so the route is drawn as not valid; the main button starts
                        // a new carpool search.
                        isValid = false;
                    }
                    //行程结束：已结束，已成功乘车
                    else if (status == 5) {
                        // Trip finished; the plate and driver row is shown again.
                        title_view.setText("行程已结束");
                        right_btn.setText("找车提示");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("请携带好个人随身物品,注意下车安全");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.INVISIBLE);

                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);


                        bus_char_no_view.setText(dataModel.getLine().getBus().getPalteNo());
                        driver_name_view.setText(dataModel.getLine().getBus().getDriverName());
                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.VISIBLE);


                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }

                        content_carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        if (dataModel.getRefoundCount() == 0) {
                            message_title_view.setText(Html.fromHtml("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元" + "<font color='#ff0000'></font>"));
                        } else {
                            message_title_view.setText(Html.fromHtml("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元," + "<font color='#ff0000'>已退" + dataModel.getRefoundCount() + "人</font>"));
                        }
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");


                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("再次发起拼车");
                        // Finished orders are drawn as not valid too.
                        isValid = false;
                    }
                    //行程取消
                    else if (status == 6) {
                        // Trip cancelled.
                        title_view.setText("已取消");
                        right_btn.setText("拼车攻略");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("附近暂无可用车辆");
                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.VISIBLE);

                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.GONE);


                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }
                        carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");


                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }

                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.GONE);
                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        // Refunded count is booked minus still-held tickets: 3 booked and 1 held
                        // shows 2 refunded. The message is set only when the difference is 0 or
                        // more.
                        if (dataModel.getCount() - dataModel.getCurrentCount() >= 0) {
                            String test = "<font color='#ff0000'>已退" + (dataModel.getCount() - dataModel.getCurrentCount()) + "人车票</font>";
                            message_title_view.setText(Html.fromHtml(test));
                        }

                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("再次发起拼车");
                        isValid = false;
                    }
                    //已退出拼车
                    else if (status == 7) {
                        // User has left the carpool; the layout matches the cancelled state with a
                        // different title and tip.
                        title_view.setText("已退出拼车");
                        right_btn.setText("拼车攻略");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("您已退出当前行程");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.VISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.GONE);


                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }
                        carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");


                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }

                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.GONE);
                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());
                        if (dataModel.getCount() - dataModel.getCurrentCount() >= 0) {
                            String test = "<font color='#ff0000'>已退" + (dataModel.getCount() - dataModel.getCurrentCount()) + "人车票</font>";
                            message_title_view.setText(Html.fromHtml(test));
                        }
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("再次发起拼车");
                        isValid = false;
                    }
                    //行程已退款
                    else if (status == 8) {
                        // Order refunded; same layout as the quit state with its own title.
                        title_view.setText("行程已退款");
                        right_btn.setText("拼车攻略");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("您已退出当前行程");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.VISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.GONE);


                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }
                        carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");


                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }

                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.GONE);
                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());
                        if (dataModel.getCount() - dataModel.getCurrentCount() >= 0) {
                            String test = "<font color='#ff0000'>已退" + (dataModel.getCount() - dataModel.getCurrentCount()) + "人车票</font>";
                            message_title_view.setText(Html.fromHtml(test));
                        }
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("再次发起拼车");
                        isValid = false;
                    }
                }
                //如果订单为打站
                else if (dataModel.getLine().getType() == 2) {
                    // Type 2 lines have their own four flags from getDaZhanStatusFlag; -1 leaves
                    // the panel unchanged.
                    int status = getDaZhanStatusFlag(dataModel);
                    //订单取消
                    if (status == 1) {
                        // Refunded express order; the title button offers a return-trip search.
                        title_view.setText("行程已退款");
                        right_btn.setText("订购返程");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("您已退出当前行程");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.INVISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);


                        // Type 2 shows the line name in the plate slot and hides the driver name.
                        bus_char_no_view.setText(dataModel.getLine().getName());
                        driver_name_view.setVisibility(View.GONE);
                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.VISIBLE);

                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }
                        content_carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());
                        if (dataModel.getCount() - dataModel.getCurrentCount() >= 0) {
                            String test = "<font color='#ff0000'>已退" + (dataModel.getCount() - dataModel.getCurrentCount()) + "人车票</font>";
                            message_title_view.setText(Html.fromHtml(test));
                        }
                        // Points the user to the transaction details button for refunds.
                        message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("再次购买");
                        isValid = false;
                    }
                    //未使用状态：已下单，本车次打站时间没到
                    else if (status == 2) {
                        // Title shows the expected arrival time, hours and minutes only, taken
                        // from the line start time.
                        String startTime = "预计" + DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + "到站";
                        title_view.setText(startTime);
                        right_btn.setText("订购返程");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("请及时关注车辆实时位置,提前到达上车点候车.");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.INVISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);


                        bus_char_no_view.setText(dataModel.getLine().getName());
                        driver_name_view.setVisibility(View.GONE);
                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.VISIBLE);

                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }
                        content_carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        message_title_view.setText("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元");
                        message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");
                        // The only type 2 state where the share button is visible.
                        share_btn.setVisibility(View.VISIBLE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("乘车凭证");
                        isValid = true;
                    }
                    //行程中：当前时间大于打站时间，小于结束时间
                    else if (status == 3) {
                        // Express trip in progress; same layout as the not-yet-used state without
                        // sharing.
                        title_view.setText("行程中");
                        right_btn.setText("订购返程");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("当前车辆正在行驶中,请注意到站提醒");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.INVISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);


                        bus_char_no_view.setText(dataModel.getLine().getName());
                        driver_name_view.setVisibility(View.GONE);
                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.VISIBLE);

                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }
                        content_carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        message_title_view.setText("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元");
                        message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);

                        button_btn_view.setText("乘车凭证");

                        isValid = true;
                    }
                    //行程结束：当前时间大于行程结束时间
                    else if (status == 4) {
                        // Express trip finished; the main button offers to buy again.
                        title_view.setText("行程已结束");
                        right_btn.setText("订购返程");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("请携带好个人随身物品,注意下车安全");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.INVISIBLE);

                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);


                        bus_char_no_view.setText(dataModel.getLine().getName());
                        driver_name_view.setVisibility(View.GONE);
                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.VISIBLE);


                        if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }

                        content_carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.00") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        message_title_view.setText("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元");

                        message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");


                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("再次购买");
                        isValid = false;
                    }
                }

                // After any branch, and even for an unmatched flag, the route ends are reset to
                // the first and last station's locations.
                mStartPoint = new LatLonPoint(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat(), dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());
                // Right after this the drive search starts with type 2 and strategy 3, so every
                // successful poll redraws the route.
                mEndPoint = new LatLonPoint(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLat(),
                        dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLng());
                //开始路线查询
                searchRouteResult(2, 3);
            }

            @Override
            public void onFinished() {
                // Closes the loading bar for success and failure alike.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (errorResultModel.getStatus() == 70001) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }
        });
    }

    /*退出拼车*/
    private void quitCarPool(String lineId, final String orderNo) {
        // Sends the quit request for the line and order; the loading bar closes in onFinished.
        showLoadingProgressBar("退出中...");
        HttpUtils.getSington().put(ServerNetCarURL.getQuitCarPoolParams(lineId, orderNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // On success the order is fetched again at once instead of waiting for the next
                // timer tick.
                ToastUtils.showCSToast("退出拼车成功");
                //重新获取订单信息
                getOrderDetails(orderNo);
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

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                // Server-side errors show the server's message as a toast.
                ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
            }
        });
    }

    /*退票预览*/
    private void preRefund(final TextView total_pay_view, final TextView total_refund_view, final TextView refund_counts_view, final String orderNo, String lineId, final int counts) {
        // Asks the server how much a refund of counts tickets would return; the reply either opens
        // the refund popup or updates it.
        showLoadingProgressBar("计算中...", false);
        HttpUtils.getSington().put(ServerNetCarURL.getPreRefundParams(orderNo, lineId, counts), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply is read as four integers; a missing key throws and is caught
                    // below, so nothing changes on screen.
                    JSONObject json = new JSONObject(result);
                    int ticketCount = json.getInt("ticketCount");
                    int refundAmount = json.getInt("refundAmount");
                    int serviceFee = json.getInt("serviceFee");
                    int realAmount = json.getInt("realAmount");
                    // Null views mean the preview came from the main button, so the popup opens
                    // with the returned ticket count and amounts; otherwise the popup's own views
                    // are updated.
                    if (total_refund_view == null) {
                        showRefundPopWindow(ticketCount, refundAmount, realAmount);
                    } else {
                        // Amounts in cents: 4500 becomes ¥45.00, and the count view gets the
                        // requested count.
                        total_pay_view.setText("¥" + StringUtils.getFomartNumber((double) refundAmount / 100.0, "0.00"));
                        total_refund_view.setText("¥" + StringUtils.getFomartNumber((double) realAmount / 100.0, "0.00"));
                        refund_counts_view.setText(counts + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
            }
        });
    }

    /*退票*/
    private void refund(String lineId, final String orderNo, int counts) {
        // Sends the refund for the chosen count, with the loading bar shown until onFinished.
        showLoadingProgressBar("退票中...");
        HttpUtils.getSington().put(ServerNetCarURL.getRefundParams(lineId, orderNo, counts), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // After a refund the order is fetched again so the panel shows the new state.
                ToastUtils.showCSToast("退票成功");
                //重新获取订单信息
                getOrderDetails(orderNo);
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

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
            }
        });
    }

    /*凭证*/
    private void tickets(String orderId) {
        // Fetches the carpool ticket and shows it in the voucher popup.
        showLoadingProgressBar("获取乘车凭证中...");
        HttpUtils.getSington().get(ServerNetCarURL.getTicketsParams(orderId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String plateNo = "";
                    // Each field is optional: a missing plate or text becomes an empty string and
                    // missing people becomes 0.
                    if (json.has("plateNo")) {
                        plateNo = json.getString("plateNo");
                    }
                    int people = 0;
                    if (json.has("people")) {
                        people = json.getInt("people");
                    }
                    String command = "";
                    if (json.has("command")) {
                        command = json.getString("command");
                    }
                    // Any parse exception is caught here and no popup appears.
                    showTravelVoucherPopWindow(plateNo, people, command);
                } catch (Exception e) {
                }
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

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast(mErrorResultModel.getMessage());
            }
        });
    }

    /*大站快车获取凭证*/
    private void dazhanTickets(String orderNo) {
        // Fetches the express line ticket and shows it in the fast-line popup.
        showLoadingProgressBar("获取乘车凭证中...");
        HttpUtils.getSington().get(ServerNetCarURL.getDaZhanTicketsParams(orderNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String lineNo = "";
                    if (json.has("lineNo")) {
                        lineNo = json.getString("lineNo");
                    }
                    String flight = "";
                    if (json.has("flight")) {
                        flight = json.getString("flight");
                    }
                    String command = "";
                    if (json.has("command")) {
                        command = json.getString("command");
                    }
                    String date = "";
                    if (json.has("date")) {
                        date = json.getString("date");
                    }
                    // Here people is read as a string, not an int, and passed through as text.
                    String people = "";
                    if (json.has("people")) {
                        people = json.getString("people");
                    }

                    showFastLinsPopWindow(lineNo, flight, date, people, command);
                } catch (Exception e) {
                }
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

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast(mErrorResultModel.getMessage());
            }
        });
    }

    /*获取分享地址*/
    private void getShareDetails(int shareType, String orderId, final int toChannel) {
        // Asks the server for the share page for this line and channel, then shares through UMeng.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getShareDetailsParams(shareType, orderId, toChannel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    // Optional fields default to empty strings; the page link is the base URL plus
                    // appUrl.
                    JSONObject json = new JSONObject(result);
                    String objectId = "";
                    if ((json.has("objectId")))
                        objectId = json.getString("objectId");

                    String appUrl = "";
                    if ((json.has("appUrl")))
                        appUrl = json.getString("appUrl");

                    // Both share cards use the same logo image as the thumbnail.
                    UMImage image = new UMImage(OrderStatusActivity.this, R.mipmap.share_gjx_logo_big);//分享icon
                    UMWeb mShareWechatWeb = null;//微信分享
                    UMWeb mShareCircleWeb = null;//朋友圈分享

                    // Carpool lines use the station list with start time and station names; other
                    // types use the sections list in the same first and last way.
                    if (dataModel.getLine().getType() == 1) {
                        mShareWechatWeb = new UMWeb(UrlApi.url_base + appUrl);
                        mShareWechatWeb.setTitle("好友邀请您加入拼车");//标题
                        mShareWechatWeb.setThumb(image);  //缩略图
                        // The description joins the start time, first station and last station
                        // with the share name from Contects.
                        mShareWechatWeb.setDescription("加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");//描述

                        mShareCircleWeb = new UMWeb(UrlApi.url_base + appUrl);
                        mShareCircleWeb.setTitle("好友邀请您加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");//标题
                        mShareCircleWeb.setThumb(image);  //缩略图
                        mShareCircleWeb.setDescription("好友邀请您加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");//描述
                    } else {
                        //大站快车
                        mShareWechatWeb = new UMWeb(UrlApi.url_base + appUrl);
                        // Express cards use a fixed title and a description from the first and
                        // last section.
                        mShareWechatWeb.setTitle("好友邀请您加入大站快车");//标题
                        mShareWechatWeb.setThumb(image);  //缩略图
                        mShareWechatWeb.setDescription("加入从" + dataModel.getLine().getSections().get(0).getStation().getName() + "到" + dataModel.getLine().getSections().get(dataModel.getLine().getSections().size() - 1).getStation().getName() + "的行程,快来和我一起加入大站快车吧!");//描述

                        mShareCircleWeb = new UMWeb(UrlApi.url_base + appUrl);
                        mShareCircleWeb.setTitle("好友邀请您加入大站快车");//标题
                        mShareCircleWeb.setThumb(image);  //缩略图
                        mShareCircleWeb.setDescription("加入从" + dataModel.getLine().getSections().get(0).getStation().getName() + "到" + dataModel.getLine().getSections().get(dataModel.getLine().getSections().size() - 1).getStation().getName() + "的行程,快来和我一起加入大站快车吧!");//描述
                    }

                    // Channel 1 shares the friends card to WeChat and channel 2 shares the Moments
                    // card; any other value shares nothing.
                    switch (toChannel) {
                        case 1: //微信好友
                            new ShareAction(OrderStatusActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(mShareWechatWeb)
                                    .setCallback(new ShareCallBackListener()).share();
                            break;
                        case 2: //微信朋友圈
                            new ShareAction(OrderStatusActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(mShareCircleWeb)
                                    .setCallback(new ShareCallBackListener()).share();
                            break;
                    }

                } catch (Exception e) {
                    // Any exception here, from JSON parsing or building the cards, ends in one
                    // share error toast.
                    ToastUtils.showCSToast("分享异常");
                }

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

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast(mErrorResultModel.getMessage());
            }
        });
    }

    //友盟分享监听
    private class ShareCallBackListener implements UMShareListener {
        /**
         * Share callbacks only log, apart from the toast when sharing starts.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onStart====");
            ToastUtils.showCSToast("分享操作正在后台操作...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            TMLogUtil.i("UMLog_Social", "====onResult====");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            TMLogUtil.i("UMLog_Social", "====onError====");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            TMLogUtil.i("UMLog_Social", "====onCancel====");
        }
    }

    /**
     * Builds search models for the first and last station and opens the express line search.
     */
    private void getExpressBusLines(final int isReverse) {
        SearchResultModel mStartSearchResultModel = new SearchResultModel();
        CenterBean mStartCenterBean = new CenterBean();
        mStartSearchResultModel.setName(dataModel.getLine().getStations().get(0).getStation().getName());//获取起点站
        mStartCenterBean.setLat(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat());
        mStartCenterBean.setLng(dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());
        mStartSearchResultModel.setCenter(mStartCenterBean);


        SearchResultModel mEndSearchResultModel = new SearchResultModel();
        CenterBean mEndCenterBean = new CenterBean();
        mEndSearchResultModel.setName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());//获取终点站
        mEndCenterBean.setLat(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLat());
        mEndCenterBean.setLng(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLng());
        mEndSearchResultModel.setCenter(mEndCenterBean);
        new ArrayList<>();
        // isReverse 0 swaps the two, searching from the last station back to the first (the return
        // trip); 1 keeps the original direction.
        SearchLineBusActivity.search(this, isReverse == 0 ? mEndSearchResultModel : mStartSearchResultModel, isReverse == 0 ? mStartSearchResultModel : mEndSearchResultModel, false);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult mBusRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /*设置地图上行程起点终点视角范围*/
    private LatLngBounds getOrderStatusBounds() {
        // Fallback bounds for the drawer listeners before a route is drawn; with no order yet it
        // builds from an empty builder.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (dataModel == null)
            return builder.build();

        // Uses only the first and last station, so intermediate stations can fall outside the
        // frame.
        MyOrderModel.Line.Stations firstStation = dataModel.getLine().getStations().get(0);
        MyOrderModel.Line.Stations lastStation = dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1);
        LatLng firstStationLatLng = new LatLng(firstStation.getStation().getLocation().getLat(), firstStation.getStation().getLocation().getLng());
        LatLng lastStationLatLng = new LatLng(lastStation.getStation().getLocation().getLat(), lastStation.getStation().getLocation().getLng());
        LatLng endLatlng = new LatLng((firstStationLatLng.latitude + lastStationLatLng.latitude) / 2.0,
                (firstStationLatLng.longitude + lastStationLatLng.longitude) / 2.0);
        // The bounds are the box around the two station points.
        builder.include(firstStationLatLng);
        builder.include(lastStationLatLng);
        return builder.build();
    }

    /**
     * Turns the order status and line status into the flag used by getOrderDetails and onClick.
     * The order status is checked first, so 5 gives 8 and 10 gives 7 whatever the line status.
     */
    private int getStatusFlag(MyOrderModel mData) {
        int statusFlag = -1;
        if (dataModel.getStatus() == 5) {
            statusFlag = 8;
        } else if (dataModel.getStatus() == 10) {
            statusFlag = 7;
        } else if (dataModel.getLine().getStatus() == 0
                || dataModel.getLine().getStatus() == 1) {
            // Line status 0 or 1 gives flag 0, the waiting-for-group branch.
            statusFlag = 0;
        } else if (dataModel.getLine().getStatus() == 10) {
            // Line status 10 gives flag 1.
            statusFlag = 1;
        } else if (dataModel.getLine().getStatus() == 20
                || dataModel.getLine().getStatus() == 30
                || dataModel.getLine().getStatus() == 40) {
            // Line status 20, 30 or 40 all give flag 2.
            statusFlag = 2;
        } else if (dataModel.getLine().getStatus() == 50) {
            // Line status 50 gives flag 3.
            statusFlag = 3;
        } else if (dataModel.getLine().getStatus() == 93) {
            // Line status 93 gives flag 6.
            statusFlag = 6;
        } else if (dataModel.getLine().getStatus() == 94) {
            // Line status 94 gives flag 4.
            statusFlag = 4;
        } else if (dataModel.getLine().getStatus() == 95 ||
                dataModel.getLine().getStatus() == 96 ||
                dataModel.getLine().getStatus() == 97 ||
                dataModel.getLine().getStatus() == 98) {
            // Line status 95 to 98 give flag 6, the same branch as 93.
            statusFlag = 6;
        } else if (dataModel.getLine().getStatus() == 99) {
            // Line status 99 gives flag 5.
            statusFlag = 5;
        }

        // Unmatched combinations return -1, which no branch in getOrderDetails or onClick handles.
        return statusFlag;
    }


    /**
     * Express mapping: order status 5 gives 1; otherwise line status 40 gives 2, 50 gives 3, 99
     * gives 4, and anything else gives -1.
     */
    private int getDaZhanStatusFlag(MyOrderModel mData) {
        int statusFlag = -1;
        if (dataModel.getStatus() == 5) {
            statusFlag = 1;
        } else if (dataModel.getLine().getStatus() == 40) {
            statusFlag = 2;
        } else if (dataModel.getLine().getStatus() == 50) {
            statusFlag = 3;
        } else if (dataModel.getLine().getStatus() == 99) {
            statusFlag = 4;
        }

        return statusFlag;
    }

    /*拼车*/
    private void jumpToCarPool() {
        // Builds start and end search models from the first and last station with empty addresses
        // for the new carpool search.
        SearchResultModel mStartSearchResultModel = new SearchResultModel();
        CenterBean mCenterBean = new CenterBean();
        mStartSearchResultModel.setName(dataModel.getLine().getStations().get(0).getStation().getName());//获取起点站
        mStartSearchResultModel.setAddress("");
        mCenterBean.setLat(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat());
        mCenterBean.setLng(dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());

        mStartSearchResultModel.setCenter(mCenterBean);

        SearchResultModel mEndSearchResultModel = new SearchResultModel();
        CenterBean mEndCenterBean = new CenterBean();
        mEndSearchResultModel.setName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());//获取终点站
        mEndSearchResultModel.setAddress("");
        mEndCenterBean.setLat(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLat());
        mEndCenterBean.setLng(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLng());
        mEndSearchResultModel.setCenter(mEndCenterBean);
        Intent mIntent = new Intent();
        // Opens the carpool screen with the two models as the start and end extras.
        mIntent.setClass(this, CarPoolActivity.class);
        mIntent.putExtra("start", mStartSearchResultModel);
        mIntent.putExtra("end", mEndSearchResultModel);
        OrderStatusActivity.this.startActivity(mIntent);

    }
}
