package com.belmedor.netcar.activity;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.netcar.widget.CountDownView;
import com.belmedor.netcar.widget.WrapSlidingDrawer;
import java.util.Date;

/**
 * 订单状态页面
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * Made visible only after an order detail has been parsed in onSuccess.
     */
    private WrapSlidingDrawer t2b = null;

    /**
     * 订单实体
     */
    private MyOrderModel dataModel;

    /**
     * 倒计时控件
     */
    private CountDownView csv;
    /**
     * These text views are refilled by each status branch in onSuccess.
     */
    private TextView select_yhq_view, start_station_view, end_station_view, carpool_date_view, carpool_distance_time_view,
            right_btn, title_view, discount_price_view, original_price_view, driver_name_view, bus_char_no_view,
            message_title_view, message_content_view, content_carpool_date_view, content_carpool_distance_time_view,
            button_btn_view, top_tips_view;

    /**
     * share_btn and quit_carpool_btn have their visibility set in every handled status branch.
     */
    private LinearLayout share_btn, quit_carpool_btn;

    /**
     * Shown only after an order detail has been parsed.
     */
    private RelativeLayout bottom_layout;

    /**
     * 车牌和司机信息布局
     */
    private LinearLayout bus_char_no_driver_name_main_view;

    /**
     * 标签和时间距离布局
     */
    private LinearLayout content_data_distance_time_main_view, data_distance_time_main_view;

    /**
     * 显示已加入对话框
     */
    private MyPopupWindow showJoinedPopWindow;

    // 起点经纬度
    private LatLonPoint mStartPoint = new LatLonPoint(34.833052, 113.548417);
    // 终点经纬度
    private LatLonPoint mEndPoint = new LatLonPoint(34.805907, 113.81719);


    /**
     * 订单是否有效
     */
    private boolean isValid;

    /**
     * 是否需要显示底部拼团弹窗
     */
    private boolean show_bottom_dialog;


    /**
     * 查询订单详情
     */
    private void getOrderDetails(String id) {
        // Fetches one order by id and repaints the page for its line type and status. The loading
        // bar opened here is closed only in onFinished.
        showLoadingProgressBar("加载中...");
        // Each call repaints from a fresh response. Every handled branch sets the visibility of
        // the countdown, tips, layouts and buttons it uses, so a reload with a changed status
        // overwrites the earlier state.
        HttpUtils.getSington().get(ServerNetCarURL.getOrderDetailsParams(id), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {


                // Everything below dereferences getLine(), and in most branches getStations() too,
                // without a check, so the detail response must include a line with stations.
                dataModel = new Gson().fromJson(result, MyOrderModel.class);
                // The drawer, bottom bar, tips and right button become visible once an order has
                // been parsed, whatever its type or status.
                t2b.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                top_tips_view.setVisibility(View.VISIBLE);
                right_btn.setVisibility(View.VISIBLE);

                //如果订单类型为拼车购票
                if (dataModel.getLine().getType() == 1) {
                    // Carpool states run from 0 to 8. A value outside that range matches no branch
                    // and leaves the views as the previous load left them.
                    int status = getStatusFlag(dataModel);
                    //等待成团：当前用户已加入,但凑团数量未达到LINE_COUNT_MIN
                    if (status == 0) {
                        // getUserModel may return null when no user is cached. In that case the
                        // order is treated as joined, not created, and the non-creator title is
                        // shown.
                        UserModel userModel = AppCacheUtil.getUserModel();
                        //当前用户是发起人
                        if (userModel != null && userModel.getId().equals(dataModel.getLine().getCreator())) {
                            // differenceCount is how many more valid people are needed. For
                            // example, with a minimum of 5 and 3 valid people the title reads
                            // "差2人成团". At zero or below the group is already complete, so "已成团" is
                            // shown instead of a zero or negative count.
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
                        // stopTime is in milliseconds: start time minus now minus
                        // LINE_TIME_TOSTART and LINE_TIME_DISPATCH minutes. For example, with a
                        // start at 10:00, now at 08:00 and 30 minutes for each constant, it is
                        // 7,200,000 - 3,600,000 = 3,600,000 ms, so the grouping countdown ends at
                        // 09:00. At zero or below the countdown is hidden and an empty tip is
                        // shown instead of a negative timer.
                        if (stopTime <= 0) {
                            csv.setVisibility(View.GONE);
                            top_tips_view.setVisibility(View.VISIBLE);
                            top_tips_view.setText("");
                        } else {
                            csv.setVisibility(View.VISIBLE);
                            top_tips_view.setVisibility(View.GONE);
                            // The widget is cleared before the new stop time is set. stopTime is
                            // recomputed from the current clock on every load.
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
                            // Today, tomorrow and the day after are found by comparing
                            // "yyyy-MM-dd" strings from the device clock, not by hours remaining.
                            // A start at 00:30 seen at 23:50 the evening before gets the 明天 label.
                            // Any other day, including a past one, gets the plain "MM月dd日 HH:mm"
                            // form.
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
                        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
                        } else {
                            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        }

                        // Length is divided by 1000 to show km and time by 60 to show minutes.
                        // This branch formats km with "0.0" while the other branches use "0.00",
                        // so a length of 12340 shows 12.3 here and 12.34 elsewhere. A time of 1500
                        // shows "约25分钟" with "#".
                        carpool_distance_time_view.setText("全程" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getLength() / 1000.0, "0.0") + "km 约" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getTime() / 60.0
                                , "#") + "分钟");

                        // Prices and payAmount are integer hundredths and are divided by 100.0
                        // before formatting. For example, 1250 shows as "¥12.50".
                        discount_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getRealPrice() / 100.0, "0.00"));
                        original_price_view.setText("¥" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getLine().getPrice() / 100.0, "0.00"));
                        // setFlags replaces every paint flag on the view. Anti-alias is therefore
                        // passed along with strike-through, and dropping it would turn
                        // anti-aliasing off for the original price.
                        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //如果原价格和现价格是同一个价格,隐藏原价
                        if (dataModel.getLine().getRealPrice() == dataModel.getLine().getPrice()) {
                            original_price_view.setVisibility(View.GONE);
                        } else {
                            original_price_view.setVisibility(View.VISIBLE);
                        }


                        //信息2和信息3主容器
                        content_data_distance_time_main_view.setVisibility(View.GONE);

                        // The first station is the boarding stop and the last is the arrival stop.
                        // The list must hold at least one station, and with a single station both
                        // views show the same name.
                        start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
                        end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());

                        message_title_view.setText("已预订" + dataModel.getCount() + "人车票,预付" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元");
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面不显示)
                        select_yhq_view.setVisibility(View.INVISIBLE);
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.VISIBLE);
                        button_btn_view.setText("邀请好友拼车");
                        // isValid records whether the order is still active. It is true for
                        // carpool states 0 to 3 and type 2 states 2 and 3, and false for every
                        // ended, failed, cancelled or refunded state.
                        isValid = true;
                        //底部拼团弹窗
                        if (show_bottom_dialog) {
                            // The popup opens at most once per true show_bottom_dialog, because
                            // the flag is cleared right after. Later reloads go to the else branch
                            // and dismiss any popup still open from an earlier load.
                            showJoinedPopWindow((Contects.LINE_COUNT_MIN - dataModel.getLine().getPeople()), stopTime);
                            show_bottom_dialog = false;
                        } else {
                            // showJoinedPopWindow stays null until the popup has been created
                            // once, so the dismiss needs this guard.
                            if (showJoinedPopWindow != null) {
                                showJoinedPopWindow.dismiss();
                            }
                        }
                    }
                    //待派车状态：已成团，等待派车
                    else if (status == 1) {
                        // The group is complete and the countdown now runs to the dispatch cutoff.
                        title_view.setText("已成团,待派车");
                        right_btn.setText("拼车攻略");
                        //倒计时：发车时间 - 当前时间 - LINE_TIME_TOSTART分钟
                        long stopTime = DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss")
                                - DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss")
                                - Contects.LINE_TIME_TOSTART * 60 * 1000L;
                        // Only LINE_TIME_TOSTART is subtracted here, so the dispatch countdown
                        // runs LINE_TIME_DISPATCH minutes longer than the status 0 countdown. For
                        // example, a 10:00 start with 30 minutes to subtract ends at 09:30.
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
                        // Beyond the day after tomorrow the title uses "MM-dd HH:mm" with no year.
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
                        // From dispatch onward the right button switches from the carpool guide to
                        // the find-vehicle tips.
                        right_btn.setText("找车提示");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("请提前10分钟到达上车站点");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.INVISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);


                        // States 2, 3 and 5 read getBus(), so the response must carry bus data
                        // once a vehicle has been dispatched.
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

                        // Once a vehicle is known, the date and distance move into the content
                        // block, and carpool_date_view in the upper block is not updated.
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

                        // With no refunds the red font tag is empty and renders nothing, so both
                        // branches share one layout. For example, count 3, payAmount 4500 and 1
                        // refunded gives "已购买3人车票,付款45.00元,已退1人".
                        if (dataModel.getRefoundCount() == 0) {
                            message_title_view.setText(Html.fromHtml("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元" + "<font color='#ff0000'></font>"));
                        } else {
                            message_title_view.setText(Html.fromHtml("已购买" + dataModel.getCount() + "人车票,付款" + com.belmedor.library.util.utils.StringUtils.getFomartNumber(dataModel.getPayAmount() / 100.0, "0.00") + "元," + "<font color='#ff0000'>已退" + dataModel.getRefoundCount() + "人</font>"));
                        }
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        // Only dispatched and later states show this button. States 0 and 1 keep
                        // it INVISIBLE so its space stays reserved.
                        select_yhq_view.setVisibility(View.VISIBLE);
                        share_btn.setVisibility(View.VISIBLE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        // States with a dispatched vehicle or a purchased type 2 ticket offer the
                        // ride pass, and ended states offer a new order instead.
                        button_btn_view.setText("乘车凭证");
                        isValid = true;
                    }
                    //行程中：当前时间大于派车时间，小于结束时间（是否到达）
                    else if (status == 3) {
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
                        // While the trip is in progress, the coupon button is reused as the refund
                        // button.
                        select_yhq_view.setText("退票");
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);

                        button_btn_view.setText("乘车凭证");

                        isValid = true;
                    }
                    //未拼成
                    else if (status == 4) {
                        title_view.setText("未拼成");
                        right_btn.setText("拼车攻略");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        //拼团截止时间：发车时间 - LINE_TIME_TOSTART分钟 - LINE_TIME_DISPATCH分钟
                        String tips = "未在<font color='#02B8A6'>" + DateTimeUitl.long2String(DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss") - Contects.LINE_TIME_TOSTART * 60 * 1000L
                                - Contects.LINE_TIME_DISPATCH * 60 * 1000L, "yyyy-MM-dd HH:mm") + "</font>前拼够<font color='#02B8A6'>"
                                + Contects.LINE_COUNT_MIN + "</font>人";
                        // The deadline shown is start time minus LINE_TIME_TOSTART and
                        // LINE_TIME_DISPATCH minutes, the same moment the status 0 countdown ends.
                        // For example, a 10:00 start with 30 + 30 minutes shows 09:00.
                        // Html.fromHtml is needed so the colored font spans render.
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

                        // A failed group is fully refunded, so no amount paid is shown, only the
                        // count in red.
                        message_title_view.setText(Html.fromHtml("<font color='#FF0000'>已预订" + dataModel.getCount() + "人车票,拼团失败已退款</font>"));

                        // Every carpool branch shows the same notice text, whatever its state.
                        message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
                        //选择优惠券按钮(此页面作为交易详情按钮)
                        select_yhq_view.setVisibility(View.VISIBLE);
                        select_yhq_view.setText("交易详情");
                        share_btn.setVisibility(View.GONE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("再次发起拼车");
                        // Failed, ended, cancelled, quit and refunded states all mark the order as
                        // no longer active.
                        isValid = false;
                    }
                    //行程结束：已结束，已成功乘车
                    else if (status == 5) {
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
                        isValid = false;
                    }
                    //行程取消
                    else if (status == 6) {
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

                        // The refunded head count is count minus currentCount. For example, 3
                        // booked with 1 still current gives "已退2人车票". When the difference is
                        // negative the title is not set, and it keeps its previous text.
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
                    // Type 2 states are 1 refunded, 2 not yet used, 3 in progress and 4 ended.
                    // There is no branch for 0 or above 4, so those values leave the views as they
                    // were.
                    int status = getDaZhanStatusFlag(dataModel);
                    //订单取消
                    if (status == 1) {
                        title_view.setText("行程已退款");
                        // For type 2 orders the right button always offers a return trip, whatever
                        // the state.
                        right_btn.setText("订购返程");
                        top_tips_view.setVisibility(View.VISIBLE);
                        csv.setVisibility(View.GONE);
                        top_tips_view.setText("您已退出当前行程");

                        //时间/距离
                        data_distance_time_main_view.setVisibility(View.INVISIBLE);
                        //车牌...
                        bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);


                        // For type 2 the plate field shows the line name and the driver name is
                        // hidden.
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
                        // Type 2 orders point to 交易详情 for refunds instead of the carpool group
                        // notice.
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
                        // For type 2 orders the start time is shown as the expected arrival time
                        // at the boarding stop.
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
                        // Sharing is shown only in carpool state 2 and type 2 state 2, before the
                        // trip starts.
                        share_btn.setVisibility(View.VISIBLE);
                        quit_carpool_btn.setVisibility(View.GONE);
                        button_btn_view.setText("乘车凭证");
                        isValid = true;
                    }
                    //行程中：当前时间大于打站时间，小于结束时间
                    else if (status == 3) {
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

                // The route endpoints are replaced with the first and last station coordinates
                // before the route search, for every line type. LatLonPoint takes latitude first
                // and longitude second.
                mStartPoint = new LatLonPoint(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat(), dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());
                mEndPoint = new LatLonPoint(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLat(),
                        dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLng());
                //开始路线查询
                searchRouteResult(2, 3);
            }

            @Override
            public void onFinished() {
                // Runs after the request ends. This is the only place the loading bar from line 88
                // is closed.
                closeLoadingProgressBar();
            }

            // Server-reported errors leave the views unchanged, so after a failed first load the
            // sections that onSuccess reveals stay as they were.
            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (errorResultModel.getStatus() == 70001) {
                }
            }

            // Transport errors change nothing on the page, and the loading bar is still closed by
            // onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            // A cancelled request leaves the page unchanged.
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }
        });
    }
}
