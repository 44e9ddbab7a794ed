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

/**
 * 订单状态
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {

    private ImageView back_view;
    private TextView title_view;
    private TextView right_btn;
    private TextView top_tips_view;
    private LinearLayout data_distance_time_main_view;
    private TextView carpool_date_view;
    private TextView carpool_distance_time_view;
    private LinearLayout bus_char_no_driver_name_main_view;
    private TextView bus_char_no_view;
    private TextView driver_name_view;
    private TextView discount_price_view;
    private TextView original_price_view;
    private LinearLayout content_data_distance_time_main_view;
    private TextView content_carpool_date_view;
    private TextView content_carpool_distance_time_view;
    private TextView start_station_view;
    private RelativeLayout start_station_main_view;
    private TextView end_station_view;
    private RelativeLayout end_station_main_view;
    private TextView message_title_view;
    private TextView message_content_view;
    private TextView select_yhq_view;
    private RelativeLayout bottom_layout;
    private LinearLayout share_btn;
    private LinearLayout quit_carpool_btn;
    private LinearLayout join_btn;
    private TextView button_btn_view;
    private CountDownView csv;

    MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    //屏幕中心点
    int open_x = 0;
    int open_y = 0;
    int close_x = 0;
    int close_y = 0;
    private WrapSlidingDrawer t2b = null;
    /**
     * Starting route points. The drawer listeners and station clicks read them without a null
     * check, so they must never be set to null.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(34.833052, 113.548417);//起点
    private LatLonPoint mEndPoint = new LatLonPoint(34.805907, 113.817190);//终点
    private String mLineId;
    private final int ROUTE_TYPE_DRIVE = 2;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private String mCouponId;//优惠券id
    private LatLngBounds latLngBounds = null;
    private MyOrderModel dataModel = null;
    private boolean isValid = true;
    private MyPopupWindow showJoinedPopWindow;
    private String orderId = "";
    private boolean show_bottom_dialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status_layout);
        setHeight();
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // This is null when the extra is missing. Every timed refresh passes it to getOrderDetails
        // unchanged.
        orderId = getIntent().getStringExtra("orderId");
        // Without the extra the drawer flag stays false.
        if (getIntent().hasExtra("show_bottom_dialog")) {
            show_bottom_dialog = getIntent().getBooleanExtra("show_bottom_dialog", false);
        }

        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);
        right_btn = (TextView) findViewById(R.id.right_btn);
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
        t2b.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                // Shift the map centre up by half the drawer's height so the route sits in the
                // part left uncovered. For example, with open_y 775 and a drawer of 600 px, the
                // centre y becomes 775 - 300 = 475.
                int contentHeight = t2b.contentHeight;
                int handleHeight = t2b.handleHeight;
                aMap.setPointToCenter(open_x, open_y - (contentHeight + handleHeight) / 2);
                // Fit the route bounds into the uncovered area with 180 px of padding. The height
                // is the full area less the drawer, e.g. 1550 - 600 = 950. When no route bounds
                // exist yet, the order-status bounds are used instead.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getOrderStatusBounds() : latLngBounds, open_x * 2, open_y * 2 - (contentHeight + handleHeight), 180));
                // Re-centre on the midpoint of start and end while keeping the zoom from the fit.
                // With the default points that is about 34.8195, 113.6828.
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2.0, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2.0)));
            }
        });

        t2b.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {
                // With the drawer closed, the whole map area is used, so no offset is applied.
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
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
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
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // Move to the last known location only when there is one. With no location model, the
        // camera stays at the map default.
        if (LocationUtil.getLocationModel() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }

        // The views have not been laid out yet in onCreate, so getMeasuredHeight would be 0.
        // Measuring them unconstrained first gives their natural heights.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title_main_layout.measure(w, h);
        bottom_layout.measure(w, h);
        int screenWidth = ScreenUtils.getScreenWidth(OrderStatusActivity.this);
        int screenHeight = ScreenUtils.getScreenHeight(OrderStatusActivity.this);
        int top_height = title_main_layout.getMeasuredHeight();
        int bottom_height = bottom_layout.getMeasuredHeight();
        // The navigation bar height is also taken off the screen height so the computed area
        // matches the visible map.
        int mNavigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        // The body runs exactly once. Open and close get the same values, and the drawer offset is
        // applied only in the open listener.
        do {
            open_x = screenWidth / 2;
            // For example, screen 2000, title 150, bottom 200, nav bar 100 gives (2000 - 450) / 2
            // = 775.
            open_y = (screenHeight - top_height - bottom_height - mNavigationBarHeight) / 2;
            close_x = screenWidth / 2;
            close_y = (screenHeight - top_height - bottom_height - mNavigationBarHeight) / 2;
        } while (false);

        // Results arrive asynchronously through this activity's OnRouteSearchListener methods.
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
        // A null start stops here. No query is sent until a start point is set.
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
            // mode is passed straight through as the drive strategy, and no waypoints or avoid
            // areas are given.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.right_btn) {
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }
            // Type 1 opens the help page and type 2 loads express bus lines with argument 0. Any
            // other type ignores the tap.
            if (dataModel.getLine().getType() == 1) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_help_service);
                intent.putExtra("title","客服中心");
                startActivity(intent);
            } else if (dataModel.getLine().getType() == 2) {
                getExpressBusLines(0);
            }
        } else if (id == R.id.start_station_main_view) {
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
                // Flag 2 starts a refund, flag 3 only shows the expired-refund message, and flags
                // 4 to 8 open the trade details. Any other flag does nothing.
                int flag = getStatusFlag(dataModel);
                if (flag == 2) {
                    preRefund(null, null, null, dataModel.getLine().getId(), dataModel.getId(), dataModel.getCurrentCount());
                } else if (flag == 3) {
                    ToastUtils.showCSToast("已过退票时间，无法进行退票");
                } else if (flag == 4 || flag == 5 || flag == 6 || flag == 7 || flag == 8) {
                    Intent intent = new Intent();
                    intent.setClass(this, TradeDetailsActivity.class);
                    intent.putExtra("orderId", dataModel.getId());
                    startActivity(intent);
                }
            } else if (dataModel.getLine().getType() == 2) {
                // The refund rule text and ride time go along so the detail screen can show them.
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

            sharePlatformPopWindow(dataModel.getLine().getId());
        } else if (id == R.id.quit_carpool_btn) {
            showDialog2btn("退出拼车", "正在努力为" + "您" + "寻找拼友\n\t请耐心等待");
        } else if (id == R.id.join_btn) {
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }

            if (dataModel.getLine().getType() == 1) {
                // Flags 0 and 1 share the line, flags 2 and 3 go to tickets, and flags 4 to 8 open
                // carpool. Other flags are ignored.
                int flag = getStatusFlag(dataModel);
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
        super.onStop();
        // Stopping the timer here halts refreshes in the background. onResume starts a new one.
        clearTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();

        // Cancel any earlier timer first so that at most one refresh schedule is running.
        clearTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the refresh is handed to mHandler
                // rather than run here.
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

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Created during construction on the main thread, so handleMessage runs there. The message
     * content is ignored, and every message triggers one order reload.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getOrderDetails(orderId);
        }

    };

    /**
     * Cancels and clears both the task and the timer. A second call finds them null and does
     * nothing, so onStop and onResume can both call it.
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
}
