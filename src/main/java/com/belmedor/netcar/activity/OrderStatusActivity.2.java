package com.belmedor.netcar.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;
import com.belmedor.netcar.widget.CountDownView;
import com.belmedor.netcar.widget.WrapSlidingDrawer;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {

    private AMap aMap;
    private boolean isValid;

    private TextView bus_char_no_view;
    private CountDownView csv;

    private MyPopupWindow showJoinedPopWindow;
    private WrapSlidingDrawer t2b=null;

    private LinearLayout share_btn;

    private MyOrderModel dataModel;

    private DriveRouteResult mDriveRouteResult;
    //绘制路线参数
    private LatLngBounds latLngBounds;

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The map is cleared before the error code is checked, so a failed search also leaves the
        // map empty rather than showing the previous route.
        aMap.clear();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn. Any other paths in the result are
                    // ignored.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }

                    // Marker names come from the first and last station of the line, but their
                    // positions come from the search result's start and target points. The line's
                    // station list must therefore hold at least one entry.
                    StartAndEndMarkerModel mStart= new StartAndEndMarkerModel();
                    mStart.setType(0);
                    mStart.setStationName(dataModel.getLine().getStations().get(0).getStation().getName());
                    mStart.setLatlng(AMapUtil.convertToLatLng(  mDriveRouteResult.getStartPos()));
                    StartAndEndMarkerModel mEnd = new StartAndEndMarkerModel();
                    mEnd.setType(0);
                    mEnd.setStationName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
                    mEnd.setLatlng(AMapUtil.convertToLatLng(  mDriveRouteResult.getTargetPos()));

                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mStart,mEnd, null);
                    drivingRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false); //是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setIsPicfulline(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(true);
                    drivingRouteOverlay.removeFromMap();
                    // isValid is passed to the overlay when it is drawn.
                    drivingRouteOverlay.addToMap( isValid);

                    // The car marker is added only when the line has a bus with a known location.
                    // Otherwise the route is shown without it.
                    if(dataModel!=null && dataModel.getLine().getBus()!=null && dataModel.getLine().getBus().getLocation()!=null){
                        LatLng latLng=new LatLng(dataModel.getLine().getBus().getLocation().getLat(),dataModel.getLine().getBus().getLocation().getLng());
                        aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_car_icon))));
                    }

                    // The route bounds are kept so the camera can later frame the whole route.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();
                    // The drawer is animated open only when it is closed, so repeated searches
                    // don't replay the animation.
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
            // Any non-success code is reported as a network problem, whatever the actual code.
            ToastUtils.showCSToast("网络异常，请稍后再试！");
        }
    }

    private void showDialog2btn(String title,String msg) {
        final AlertDialog mAlertDialog=  new AlertDialog(this).builder();
        mAlertDialog.setTitle(title).setMsg(msg).setNegativeButton("再看一会", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        }).setPositiveButton("退出", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the carpool uses the line id and the order id of the current order. The
                // other button only closes the dialog.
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
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return;
        }
        View customView = LayoutInflater.from(this).inflate(R.layout.pop_share_platform_layout, null);
        final MyPopupWindow platformWindow = new MyPopupWindow(this, customView);

        // The activity backdrop is dimmed to 20% while the popup shows. The dismiss listener
        // restores full opacity, so every way of closing the popup undoes the dim.
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        // Gravity 0 at offset 0,0 places the popup using the root view's own layout.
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

        List<SharePlatformModel> dataList = new ArrayList<SharePlatformModel>();
        MyGridView allCityGridView = (MyGridView) customView.findViewById(R.id.city_gridview);
        // Two columns hold the two share entries side by side.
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
                SharePlatformModel mSharePlatformModel = (SharePlatformModel) parent.getItemAtPosition(position);
                TMLogUtil.i("MSG", "#" + mSharePlatformModel.getPlatRes() + "#");
                // The window closes before the share request starts, whichever entry was tapped.
                if (null != platformWindow) {
                    platformWindow.dismiss();
                }
                // 1:微信好友  2:微信朋友圈
                switch (mSharePlatformModel.getPlatType()) {
                    case 0:
                        // Line type 1 is sent as 2, and every other line type is sent as 3.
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
        people_view.setText(listSize+"人乘车");
        TextView travel_voucher_idiom_view=(TextView) customView.findViewById(R.id.travel_voucher_idiom_view);
        travel_voucher_idiom_view.setText(content);

        //画面闪烁
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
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
        // This popup is kept in a field, unlike the other popups, and the close and share
        // listeners read it from there. Opening it again replaces the reference.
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
        // This local view hides the csv field of the same name. Only the popup's own countdown is
        // driven here.
        CountDownView csv = (CountDownView) customView.findViewById(R.id.csv);

        // A remaining count of zero or less reads as a formed group. For example, 3 reads "差3人成团".
        counts_view.setText(ohNumber <= 0 ? "已发起,已成团" : "已发起," + "差" + ohNumber + "人成团");

        // A stop time of zero or less hides the countdown entirely.
        if (stopTime <= 0) {
            csv.setVisibility(View.GONE);
        } else {
            csv.setVisibility(View.VISIBLE);
            // The timer is cleared before the new stop time is set, so the countdown restarts from
            // the given stop time.
            csv.clearTimer();
            csv.setStopTime(stopTime);
            csv.setTipsInfo("剩余:");
        }

        TextView share_btn = (TextView) customView.findViewById(R.id.share_btn);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != showJoinedPopWindow) {
                    showJoinedPopWindow.dismiss();
                }
                // The order data is checked before sharing because the share window needs the line
                // id.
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

        // A one-element array lets the anonymous click listeners below change the count, since
        // they may only capture effectively final locals.
        final int[] current_refund_counts = {1};
        final ImageView plus_btn=(ImageView) customView.findViewById(R.id.plus_btn);

        final TextView refund_counts_view = (TextView) customView.findViewById(R.id.ride_counts_view);
        refund_counts_view.setText(""+current_refund_counts[0]);
        final ImageView minus_btn=(ImageView) customView.findViewById(R.id.minus_btn);

        final TextView total_pay_view=(TextView) customView.findViewById(R.id.total_pay_view);

        final TextView total_refund_view=(TextView) customView.findViewById(R.id.total_refund_view);

        //退票扣率
        final TextView refund_tips_view=(TextView) customView.findViewById(R.id.refund_tips_view);
        if(dataModel!=null) {
            refund_tips_view.setText(""+dataModel.getLine().getRefundRuleDesc());//退票说明
        }
        // The counter shown at line 399 starts at 1 and is overwritten here with the caller's
        // refundCount, so refundCount is the initial value the user sees.
        current_refund_counts[0] =refundCount;
        refund_counts_view.setText(""+current_refund_counts[0]);

        // Amounts arrive in the smallest currency unit and are divided by 100, so 1250 shows as
        // ¥12.50.
        total_pay_view.setText("¥" + StringUtils.getFomartNumber(totalPay/100.00, "0.00"));
        total_refund_view.setText("¥" + StringUtils.getFomartNumber(totalRefund/100.00, "0.00"));

        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count can rise only while it is below the order's current count, so it never
                // exceeds the number of tickets held.
                if(current_refund_counts[0] <dataModel.getCurrentCount()){
                    current_refund_counts[0] =current_refund_counts[0] +1;
                    // Every step asks for a refund preview for the new count, which refreshes the
                    // pay and refund labels passed in.
                    preRefund(total_pay_view,total_refund_view,refund_counts_view,dataModel.getLine().getId(),dataModel.getId(), current_refund_counts[0]);
                }else{
                    ToastUtils.showCSToast("退票数不能超过"+dataModel.getCurrentCount()+"人");
                }
            }
        });
        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower bound is 1. A refund of zero tickets can never be submitted from this
                // window.
                if(current_refund_counts[0] >1){
                    current_refund_counts[0] =current_refund_counts[0] -1;
                    preRefund(total_pay_view,total_refund_view,refund_counts_view,dataModel.getLine().getId(),dataModel.getId(), current_refund_counts[0]);
                }else{
                    ToastUtils.showCSToast("退票数不能小于1人");
                }
            }
        });

        TextView refund_btn = (TextView) customView.findViewById(R.id.refund_btn);
        refund_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != refundWindow) {
                    refundWindow.dismiss();
                }

                // The refund is submitted with whatever count the plus and minus buttons last
                // left, after the window is closed.
                refund(dataModel.getLine().getId(),dataModel.getId(), current_refund_counts[0]);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started by the share SDK are forwarded to it, so its share
        // callbacks can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
