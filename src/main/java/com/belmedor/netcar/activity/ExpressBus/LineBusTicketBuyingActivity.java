/*
 * Runs the ticket purchase screen for one bus line. It reads the line and station data from the
 * launching Intent, loads the bookable dates from the server, and lets the user pick dates, a
 * rider count and a coupon. Each change reposts to the price endpoint, whose response sets
 * payAmount in cents and couponModel. Buying runs a fixed chain of requests: unpaid-order check,
 * precheck, an optional balance lookup, the pay-type dialog, order creation, payment parameters,
 * then Alipay, WeChat or wallet payment. Each payment success path posts message 2 to mHandler,
 * which after 3 seconds opens the order status screen for orderId and finishes this one.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.DateModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.SelectCouponActivity;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.model.LineBusBuyingDetailModel;
import com.belmedor.netcar.model.LineBusSiteModel;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 快线购票界面
 */
public class LineBusTicketBuyingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message what-code that carries Alipay's result map from the payment thread to mHandler; it
     * is kept apart from code 2, the delayed navigation step.
     */
    private static final int SDK_PAY_FLAG = 1;

    private ImageView back_view;
    private TextView title_view;
    private TextView right_btn;

    private LinearLayout share_btn;
    private TextView line_name_view;
    private TextView price_view;
    private TextView start_station_view;
    private TextView start_station_time_view;
    private TextView end_station_view;
    private TextView end_station_time_view;
    private ImageView ride_minus_btn;
    private TextView ride_counts_view;
    private ImageView ride_plus_btn;
    private KCalendar calendar;
    private TextView date_info;

    private ImageView last_month_btn;
    private ImageView next_month_btn;

    /**
     * lineNo is only shown as the line name; lineBusId and flight are passed unchanged into every
     * detail, price, order and share request.
     */
    private String lineNo, lineBusId, flight;

    private TextView select_yhq_view;  //优惠券

    /**
     * The up and down stations supply the ids sent with every request and the names and times on
     * screen; the start and end stations are used only in the share description text.
     */
    private LineBusSiteModel upStation = null, downStation = null,startStation = null, endStation = null;

    /**
     * Null until the first detail load succeeds; initData returns early and coupon selection shows
     * an error toast while it is null. It supplies the per-ticket discount price in cents and the
     * list of valid dates.
     */
    private LineBusBuyingDetailModel lineBusBuyingDetailModel = null;

    /**
     * Holds the coupon carried by the last price response, not the one picked on the coupon
     * screen; ordering sends its id, and a non-null value sets the use-coupon flag. initData,
     * clearPrice and an empty date selection reset it to null.
     */
    private CouponModel couponModel = null;

    private TextView total_price_view;
    private TextView buy_btn;

    /**
     * Total to pay in cents from the last successful price response; the pay dialogs format it as
     * yuan and the balance check compares it. clearPrice sets it back to 0.
     */
    private int payAmount = 0;

    private TextView tvMaxLength;

    /**
     * initView must run before the detail request because it copies upStation and downStation out
     * of the Intent, and the request reads their ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_bus_ticket_buying_layout);
        initView();
        // The receiver is registered before any payment can start so that the WeChat payment
        // result broadcast reaches this screen; onDestroy removes it.
        IntentFilter wechatPayTypeFilter = new IntentFilter(Contects.WECHATPAYTYPE);
        registerReceiver(wechatPayType, wechatPayTypeFilter);
        getLineBusBuyingDetails(lineBusId, upStation.getId(), downStation.getId(), flight);
    }

    /**
     * Reads the Intent extras, binds the views and wires the calendar. The calendar starts with an
     * empty availability list until the detail response arrives and initData fills it.
     */
    private void initView(){
        lineNo = getIntent().getStringExtra("lineNo");
        lineBusId = getIntent().getStringExtra("id");
        flight = getIntent().getStringExtra("flight");
        upStation = (LineBusSiteModel) getIntent().getSerializableExtra("upStation");
        downStation = (LineBusSiteModel) getIntent().getSerializableExtra("downStation");
        startStation = (LineBusSiteModel) getIntent().getSerializableExtra("startStation");
        endStation = (LineBusSiteModel) getIntent().getSerializableExtra("endStation");

        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);
        right_btn = (TextView) findViewById(R.id.right_btn);

        back_view.setOnClickListener(this);
        right_btn.setOnClickListener(this);

        title_view.setText("购票乘车");
        right_btn.setText("购票须知");
        right_btn.setVisibility(View.VISIBLE);

        line_name_view = (TextView) findViewById(R.id.line_name_view);
        price_view = (TextView) findViewById(R.id.price_view);
        start_station_view = (TextView) findViewById(R.id.start_station_view);
        start_station_time_view = (TextView) findViewById(R.id.start_station_time_view);
        end_station_view = (TextView) findViewById(R.id.end_station_view);
        end_station_time_view = (TextView) findViewById(R.id.end_station_time_view);

        ride_minus_btn = (ImageView) findViewById(R.id.ride_minus_btn);
        ride_minus_btn.setOnClickListener(this);
        ride_counts_view = (TextView) findViewById(R.id.ride_counts_view);
        ride_plus_btn = (ImageView) findViewById(R.id.ride_plus_btn);
        ride_plus_btn.setOnClickListener(this);

        //设置数据
        line_name_view.setText(lineNo);
        start_station_view.setText(upStation != null ? upStation.getName() : "");

        start_station_time_view.setText(upStation != null ? upStation.getTime() : "");

        end_station_view.setText(downStation != null ? downStation.getName() : "");
        end_station_time_view.setText(downStation != null ? downStation.getTime() : "");

        calendar = (KCalendar) findViewById(R.id.calendar);
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, DateModel dateModel) {
                TMLogUtil.i("MSG", "" + dateModel.getValidDate());
                // A count of -1 marks a date that has no tickets on sale; the click is ignored
                // silently. A count of 0 means sold out and shows a toast instead.
                if (dateModel.getCount() == -1) { //无可显示的票
                    return;
                }

                if (dateModel.getCount() == 0) {
                    ToastUtils.showCSToast("当前日期暂时没有余票");
                    return;
                }

                // Matching is by validDate string, so a click toggles the date: a date already
                // selected is removed and any other date is added. Both branches reprice with an
                // empty coupon id and isUseCoupon true, so the coupon shown always comes back from
                // the server.
                boolean isfound = false;
                for (DateModel model : calendar.getSelectData()) {
                    if (dateModel.getValidDate().equals(model.getValidDate())) {
                        isfound = true;
                    }
                }

                if (isfound) {
                    calendar.deleteSelectData(dateModel);
                    calculatePrice(lineBusId, flight, upStation.getId(), downStation.getId(), "", true);//计算折扣价格
                } else {
                    calendar.addSelectData(dateModel);
                    calculatePrice(lineBusId, flight, upStation.getId(), downStation.getId(), "", true);//计算折扣价格
                }

            }
        });
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                TMLogUtil.i("MSG", "选择的日期是" + year + "-" + month);
                // addZero pads the year to 4 digits and the month to 2, so month 3 shows as 03;
                // the first header set in initView is not padded.
                date_info.setText(DateTimeUitl.addZero(year, 4) + "年" + DateTimeUitl.addZero(month, 2) + "月");
            }
        });
        // The calendar starts with no available dates so that nothing can be picked before the
        // detail response arrives.
        calendar.setAvailableData(new ArrayList(), true);
        calendar.setContinuity(true);

        date_info = (TextView) findViewById(R.id.date_info);
        date_info.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

        last_month_btn = (ImageView) findViewById(R.id.last_month_btn);
        next_month_btn = (ImageView) findViewById(R.id.next_month_btn);
        last_month_btn.setOnClickListener(this);
        next_month_btn.setOnClickListener(this);

        select_yhq_view = (TextView) findViewById(R.id.select_yhq_view);
        select_yhq_view.setOnClickListener(this);

        share_btn = (LinearLayout) findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);

        total_price_view = (TextView) findViewById(R.id.total_price_view);
        buy_btn = (TextView) findViewById(R.id.buy_btn);
        buy_btn.setOnClickListener(this);

        tvMaxLength = (TextView) findViewById(R.id.tv_max_length);
        // This limit is the same constant the plus button enforces.
        tvMaxLength.setText("一人限购" + Contects.FAST_ORDER_TICKET_MAX_ONCE + "张");
    }

    /**
     * Runs after every successful detail load, including the reloads that follow a failed
     * precheck, order or payment request. It clears the selected dates, the coupon and the total
     * so that they always match the fresh data.
     */
    private void initData() {
        if (lineBusBuyingDetailModel == null) {
            return;
        }
        calendar.setSelectData(new ArrayList<DateModel>());//首先清空日期
        couponModel = null;
        select_yhq_view.setText("请选择优惠券");
        total_price_view.setText("\u00a50.00");
        // discountPrice is in cents; for example, 1250 / 100.0 formats as 12.50元.
        price_view.setText(StringUtils.getFomartNumber(lineBusBuyingDetailModel.getDiscountPrice() / 100.0d, "0.00") + "元");
        if (lineBusBuyingDetailModel.getValidTicketList().size() > 0) {
            DateModel firstDateModel = lineBusBuyingDetailModel.getValidTicketList().get(0);
            // validDate is read as text starting with a four-digit year and a two-digit month at
            // positions 5 to 6. The calendar jumps to the month of the first valid date before
            // availability is applied.
            int year = Integer.parseInt(firstDateModel.getValidDate().substring(0, 4));
            int month = Integer.parseInt(firstDateModel.getValidDate().substring(5, 7));

            calendar.showCalendar(year, month);
        }

        // The availability list is set after showCalendar so that the month now shown is marked
        // with the bookable dates.
        calendar.setAvailableData(lineBusBuyingDetailModel.getValidTicketList(), true);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_view) {
            this.finish();
        } else if (viewId == R.id.right_btn) {   //购票须知
            Intent intent1 = new Intent(this, WebActivity.class);
            intent1.putExtra("url", HttpUrl.url_ticketing_instructions);
            intent1.putExtra("title", right_btn.getText().toString());
            this.startActivity(intent1);
        } else if (viewId == R.id.last_month_btn) {
            // compareDate returns 1 only when the shown month is later than the current month, so
            // paging back stops at the current month.
            if (DateTimeUitl.compareDate(calendar.getCalendarYearAndMonth(),
                    DateTimeUitl.getCurrentDate("yyyy-MM"), "yyyy-MM") == 1) {
                //上月不能小于当前月份
                calendar.lastMonth();
            }
        } else if (viewId == R.id.next_month_btn) {
            calendar.nextMonth();
        } else if (viewId == R.id.select_yhq_view) {
            //选择优惠券
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this,
                        Contects.REQUEST_EXPRESSBUS_TO_LOGIN);
                return;
            }

            if (lineBusBuyingDetailModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }

            // The coupon screen receives the current coupon, the per-ticket discount price and the
            // number of selected dates. Its result comes back to onActivityResult under the same
            // request code.
            Intent intent = new Intent();
            intent.setClass(LineBusTicketBuyingActivity.this, SelectCouponActivity.class);
            intent.putExtra("coupon", couponModel);
            intent.putExtra("price", lineBusBuyingDetailModel.getDiscountPrice());
            intent.putExtra("count", calendar.getSelectData().size());
            startActivityForResult(intent, Contects.REQUEST_SELECT_COUPON_FROM_DAZHANKUAICHE_FLAG);
        } else if (viewId == R.id.share_btn) {

            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this,
                        Contects.REQUEST_EXPRESSBUS_TO_LOGIN);
                return;
            }

            sharePlatformPopWindow(lineBusId);
        } else if (viewId == R.id.buy_btn) {
            // A date must be selected before the login check runs. After both checks pass,
            // checkNoPayOrder starts the order chain.
            if (calendar.getSelectData().size() == 0) {
                ToastUtils.showCSToast("请选择出发日期");
                return;
            }
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this,
                        Contects.REQUEST_EXPRESSBUS_TO_LOGIN);
                return;
            }

            //检测有无未支付订单
            checkNoPayOrder();
        } else if (viewId == R.id.ride_minus_btn) {
            // The rider count is stored only as the text of ride_counts_view; it is parsed here
            // and sent as text in the price, precheck and order requests. Minus never goes below
            // 1, but it still reprices when the count did not change.
            int count = Integer.parseInt(ride_counts_view.getText().toString());
            if (count > 1) {
                count--;
                ride_counts_view.setText("" + count);
            }
            calculatePrice(lineBusId, flight, upStation.getId(), downStation.getId(), "", true);
        } else if (viewId == R.id.ride_plus_btn) {
            // For example, with a limit of 5 and 5 shown, count1 becomes 6, which is over the
            // limit. The toast then reports 5 (count1 - 1), and the view and price stay unchanged.
            int count1 = Integer.parseInt(ride_counts_view.getText().toString()) + 1;

            if (count1 > Contects.FAST_ORDER_TICKET_MAX_ONCE) {
                ToastUtils.showCSToast("一人限购" + (count1 - 1) + "张");
                return;
            }

            ride_counts_view.setText("" + count1);

            calculatePrice(lineBusId, flight, upStation.getId(), downStation.getId(), "", true);//计算折扣价格
        }
    }

    /**
     * 购票详情
     *
     * @param upStationId
     * @param downStationId
     */
    private void getLineBusBuyingDetails(String lineBusId, String upStationId, String downStationId, String flight) {
        showLoadingProgressBar("加载中...");
        // A GET request that includes the current city code. A successful response replaces the
        // model and calls initData. Error responses show a toast and keep the old data. The
        // progress bar is always closed in onFinished.
        HttpUtils.getSington().get(ServerNetCarURL.getLineBusBuyingDetail(lineBusId, upStationId, downStationId, flight, Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                lineBusBuyingDetailModel = new Gson().fromJson(result, LineBusBuyingDetailModel.class);
                initData();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(StringUtils.isEmpty(errorResultModel.getMessage()) ? "加载失败" : errorResultModel.getMessage());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showCSToast("加载失败");
            }
        });
    }


    /**
     * With no dates selected, it resets the coupon and total locally and sends no request.
     * Otherwise it posts the dates, rider count, coupon id and isUseCoupon. Date and count changes
     * pass an empty id with true, and the coupon screen passes the picked id. Whatever coupon the
     * response carries then replaces couponModel.
     */
    private void calculatePrice(String lineBusId, String flight, String upStationId, String downStationId, String couponId, boolean isUseCoupon) {
        //去计算
        if (calendar.getSelectData().size() == 0) {
            couponModel = null;
            select_yhq_view.setText("请选择优惠券");
            total_price_view.setText("\u00a50.00");
            return;
        }

        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getLineBusBuyingCalculatePrice(lineBusId, flight, upStationId, downStationId,
                calendar.getSelectData(), ride_counts_view.getText().toString(), couponId, isUseCoupon),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // If the coupon key is missing, couponModel is cleared, so a coupon
                            // from an earlier price response is not carried over.
                            if (jsonObject.has("coupon")) {
                                couponModel = new Gson().fromJson(jsonObject.getString("coupon"), CouponModel.class);
                            } else {
                                couponModel = null;
                            }

                            // Logged-out users always see the prompt. When logged in, isUseCoupon
                            // true shows the returned coupon's name or "none available", and false
                            // shows the prompt.
                            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                                select_yhq_view.setText("请选择优惠券");
                            } else {
                                if (isUseCoupon) {
                                    if (couponModel == null) {
                                        select_yhq_view.setText("无可用优惠券");
                                    } else {
                                        select_yhq_view.setText(couponModel.getName()); //这里要设置最优优惠
                                    }
                                } else {
                                    select_yhq_view.setText("请选择优惠券");
                                }
                            }

                            // payAmount is in cents. If the key is missing, getInt throws into the
                            // catch, which clears the dates, coupon and total.
                            payAmount = jsonObject.getInt("payAmount");
                            // For example, a payAmount of 3600 shows as ¥36.00.
                            total_price_view.setText("\u00a5" + StringUtils.getFomartNumber(payAmount / 100.0d, "0.00"));

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure, as well as the error callbacks below, goes
                            // through clearPrice, which drops the whole date selection and not
                            // only the total.
                            clearPrice();
                        }

                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorResultModel) {
                        clearPrice();
                    }

                    @Override
                    public void onFinished() {
                        closeLoadingProgressBar();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cancelledException) {

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        clearPrice();
                    }
                });
    }

    /**
     * Discards the selected dates, the coupon and the total together, so the total shown can never
     * disagree with the selection; the user has to pick the dates again.
     */
    private void clearPrice() {
        calendar.setSelectData(new ArrayList<DateModel>());
        couponModel = null;
        select_yhq_view.setText("请选择优惠券");
        payAmount = 0;
        total_price_view.setText("\u00a50.00");
        ToastUtils.showCSToast("价格计算失败，请重新选择日期");
    }

    /**
     * Posts the same order parameters as ordered so the server can validate them first. The
     * stations, coupon and count are read again when the pay dialog callback fires, rather than
     * taken from these arguments.
     */
    private void precheckOrdered(String lineBusId, String flight, String upStationId, String downStationId, String couponId, boolean isUseCoupon) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getPrecheckOrdered(Contects.getCurrentCityCode(), lineBusId, flight,
                upStationId, downStationId, calendar.getSelectData(), couponId, isUseCoupon,
                ride_counts_view.getText().toString()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // When the balance pay type is enabled for this module, the balance is fetched
                // first so that the dialog can offer and check it. Otherwise the dialog opens
                // directly without a balance option.
                if (ViewUtil.getBalancePayType(Contects.fastline)) {
                    getMoney();
                } else {
                    new PayTypeDialog(LineBusTicketBuyingActivity.this).builder()
                            .setShowTimeOut(true)
                            .setModuleType(Contects.fastline)
                            .setPayMoney(StringUtils.getFomartNumber(payAmount / 100.0d, "0.00"))
                            .getPayType(payType -> { //1 支付宝 2 微信 3 余额
                                ordered(lineBusId, flight, upStation.getId(), downStation.getId(),
                                        couponModel != null ? couponModel.getId() : "", couponModel != null, payType);
                            }).show();
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // A rejected precheck reloads the details, and initData then clears the selected
                // dates and coupon.
                ToastUtils.showCSToast(errorResultModel.getMessage());
                getLineBusBuyingDetails(lineBusId, upStation.getId(), downStation.getId(), flight);
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    //下单
    private void ordered(String lineBusId, String flight, String upStationId, String downStationId, String couponId, boolean isUseCoupon, int payType) {
        showLoadingProgressBar("加载中...");
        // Creates the order. The response id is stored in the orderId field because handler
        // message 2 reads it later. lineId stays "" when absent. A parse failure is only logged,
        // and no payment starts.
        HttpUtils.getSington().post(ServerNetCarURL.getLineBusBuyingOrdered(Contects.getCurrentCityCode(), lineBusId, flight,
                upStationId, downStationId, calendar.getSelectData(), couponId, isUseCoupon,
                ride_counts_view.getText().toString()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String lineId = "";
                    if (jsonObject.has("lineId")) {
                        lineId = jsonObject.getString("lineId");
                    }

                    if (jsonObject.has("id")) {  //orderId
                        orderId = jsonObject.getString("id");
                    }
                    // Runs only after the order is created, passing the chosen pay type along to
                    // the payment parameter request.
                    getPayUrl(lineId, orderId, payType);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
                // A failed order reloads the details, which resets the selection through initData.
                getLineBusBuyingDetails(lineBusId, upStation.getId(), downStation.getId(), flight);
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    /**
     * Created on the main thread, so results that the Alipay worker thread sends arrive here and
     * can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Payment succeeded. The loader stays up and message 2 is posted with a
                        // 3000 ms delay before opening the order status screen.
                        showLoadingProgressBar("支付成功,正在为您安排行程");
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessageDelayed(message,3000);
                    } else {
                        // Every other status is handed to Contects.alipayResultTips, and the user
                        // stays on this screen.
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                // The shared final step for all three payment methods. It closes the loader, opens
                // OrderStatusActivity with orderId and show_bottom_dialog, and finishes this
                // screen.
                case 2:
                    closeLoadingProgressBar();
                    Intent intent = new Intent();
                    intent.setClass(LineBusTicketBuyingActivity.this, OrderStatusActivity.class);
                    intent.putExtra("orderId", orderId);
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
     * Empty until ordered receives an id; message 2 passes whatever value it holds at that moment.
     */
    String orderId = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the share SDK first so that share callbacks are delivered
        // before the request codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//微信分享 有用

        if (requestCode == Contects.REQUEST_SELECT_COUPON_FROM_DAZHANKUAICHE_FLAG &&
                resultCode == Contects.RESULT_SELECT_COUPON_FLAG) {
            // This local variable shadows the field; the field is updated only when the price
            // response returns a coupon.
            CouponModel couponModel = (CouponModel) data.getSerializableExtra("model");
            calculatePrice(lineBusId, flight, upStation.getId(), downStation.getId(),
                    couponModel != null ? couponModel.getId() : "",
                    couponModel != null);//计算折扣价格
        } else if (requestCode == Contects.REQUEST_EXPRESSBUS_TO_LOGIN &&
                resultCode == Contects.RESULT_LOGIN_TO_OTHER_PAGE) {
            // After a login from any of the three login prompts, the price is recalculated so that
            // the coupon label and total reflect the signed-in account.
            calculatePrice(lineBusId, flight, upStation.getId(), downStation.getId(), "", true);//计算折扣价格
        }
    }


    /**
     * 弹出分享平台选择
     */
    public void sharePlatformPopWindow(final String lineId) {

        // Sharing needs the WeChat client, because both entries in the popup share to WeChat.
        if (!isWeixinAvilible(this)) {
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentview = inflater.inflate(R.layout.pop_share_platform_layout, null);
        final MyPopupWindow myPopupWindow = new MyPopupWindow(this, contentview);
        // The background is dimmed to 0.2 while the popup is shown, and the dismiss listener
        // restores it to 1.
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        myPopupWindow.showAtLocation(contentview, Gravity.NO_GRAVITY, 0, 0);
        myPopupWindow.update();
        myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(LineBusTicketBuyingActivity.this, 1f);
            }
        });
        ImageView diss_btn = (ImageView) contentview.findViewById(R.id.popview_diss_btn);
        diss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myPopupWindow != null) {
                    myPopupWindow.dismiss();
                }
            }
        });

        List<SharePlatformModel> list = new ArrayList<SharePlatformModel>();

        MyGridView city_gridview = (MyGridView) contentview.findViewById(R.id.city_gridview);
        city_gridview.setNumColumns(2);
        final SharePlatformListAdapter adapter = new SharePlatformListAdapter(this);
        list.clear();
        list.add(new SharePlatformModel("001", 0, "微信好友", R.drawable.umeng_socialize_wechat));
        list.add(new SharePlatformModel("002", 1, "微信朋友圈", R.drawable.umeng_socialize_wxcircle));
        adapter.setList(list);
        city_gridview.setAdapter(adapter);
        city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharePlatformModel model = (SharePlatformModel) parent.getItemAtPosition(position);
                TMLogUtil.i("MSG", "#" + model.getPlatRes() + "#");
                if (myPopupWindow != null) {
                    myPopupWindow.dismiss();
                }

                // platType 0 maps to channel 1 (friends) and 1 maps to channel 2 (moments); both
                // requests use the fixed type 3 with the line id.
                switch (model.getPlatType()) {
                    case 0://微信好友
                        getShareDetails(3, lineId, 1);
                        break;
                    case 1://微信朋友圈
                        getShareDetails(3, lineId, 2);
                        break;
                }
            }
        });

    }

    /**
     * 获取分享参数
     *
     * @param type
     * @param objectId
     * @param toChannel 分享渠道 1：微信好友，2：朋友圈
     */
    private void getShareDetails(int type, String objectId, final int toChannel) {
        showLoadingProgressBar("加载中...");
        // Fetches the share link parameters, then builds one UMWeb object per channel and starts
        // the share for the channel requested.
        HttpUtils.getSington().post(ServerNetCarURL.getShareDetailsParams(type, objectId, toChannel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                // Each missing key leaves its value as "", so the share link falls back to
                // url_base alone.
                String id = "", appUrl = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("objectId")) {
                        id = jsonObject.getString("objectId");
                    }

                    if (jsonObject.has("appUrl")) {
                        appUrl = jsonObject.getString("appUrl");
                    }

                    UMImage image = new UMImage(LineBusTicketBuyingActivity.this, R.mipmap.share_gjx_logo_big);
                    // The share link is the API base URL with the returned appUrl path appended.
                    UMWeb web = new UMWeb(UrlApi.url_base + appUrl);
                    web.setTitle("好友邀请您加入大站快车");
                    web.setThumb(image);  //缩略图
                    web.setDescription("加入从" + startStation.getName() + "到" + endStation.getName() + "的行程,快来和我一起加入大站快车吧!");

                    UMWeb web1 = new UMWeb(UrlApi.url_base + appUrl);
                    web1.setTitle("好友邀请您加入大站快车");
                    web1.setThumb(image);  //缩略图
                    web1.setDescription("加入从" + startStation.getName() + "到" + endStation.getName() + "的行程,快来和我一起加入大站快车吧!");

                    // Only channels 1 and 2 start a share; any other value fetches the parameters
                    // and does nothing.
                    switch (toChannel) {
                        case 1: //微信->微信好友
                            new ShareAction(LineBusTicketBuyingActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(web)
                                    .setCallback(new LineBusTicketBuyingActivity.ShareCallBackListener())
                                    .share();
                            break;
                        case 2: //微信->朋友圈
                            new ShareAction(LineBusTicketBuyingActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(web1)
                                    .setCallback(new LineBusTicketBuyingActivity.ShareCallBackListener())
                                    .share();
                            break;
                    }

                } catch (Exception e) {


                }


            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    /**
     * 第三方授权和分享的回调处理类
     */
    private class ShareCallBackListener implements UMShareListener {

        /**
         * Share outcomes are only logged; the start callback also shows a toast.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onStart====");
            ToastUtils.showCSToast("分享操作正在后台操作...");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onResult====");
            //分享成功的回调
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

    /**
     * 获取账户余额
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        // Loads the account balance, which is in cents like payAmount, and shows the pay dialog
        // with both amounts formatted as yuan. Error callbacks are silent, and no dialog appears.
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                final AccountAmountModel model = new Gson().fromJson(result, AccountAmountModel.class);
                if (model != null) {
                    new PayTypeDialog(LineBusTicketBuyingActivity.this).builder()
                            .setShowTimeOut(true)
                            .setModuleType(Contects.fastline)
                            .setPayMoney(StringUtils.getFomartNumber(payAmount / 100.0d, "0.00"))
                            .setShowBalancePay(StringUtils.getFomartNumber(model.getBalance() / 100.0, "0.00"))
                            .getPayType(payType -> { //1 支付宝 2 微信 3 余额
                                if (payType == 3) {
                                    // Balance payment is refused when the balance is 0 or below
                                    // payAmount. For example, a balance of 800 against a payAmount
                                    // of 1200 shows a toast, and no order is created.
                                    if (model.getBalance() == 0) {
                                        ToastUtils.showCSToast("当前余额为0，无法支付");
                                        return;
                                    } else if (model.getBalance() < payAmount) {
                                        ToastUtils.showCSToast("当前余额无法完成支付");
                                        return;
                                    }
                                }
                                // Any other pay type, or a sufficient balance, proceeds to order
                                // creation with the current coupon.
                                ordered(lineBusId, flight, upStation.getId(), downStation.getId(),
                                        couponModel != null ? couponModel.getId() : "", couponModel != null, payType);
                            }).show();
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    /**
     * Receives the broadcast registered in onCreate for Contects.WECHATPAYTYPE.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Contects.weChatPayType is a shared static that pullUpPay sets to 2 before starting
            // WeChat pay. Only that value leads to the success flow here.
            if (Contects.weChatPayType == 2) {
                showLoadingProgressBar("支付成功,正在为您安排行程");
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message,3000);
            }
        }
    };

    /**
     * 支付
     */
    private void getPayUrl(final String lineId, final String orderId, final int payType) {
        showLoadingProgressBar("支付中...");
        // Requests the payment parameters for the new order; a PayModel parsed from the response
        // is passed to pullUpPay along with the same pay type.
        HttpUtils.getSington().post(ServerNetCarURL.getPayUrlParams(lineId, orderId, payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                final PayModel payModel = new Gson().fromJson(result, PayModel.class);
                if (payModel != null) {
                    pullUpPay(payModel, payType);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
                // A failed payment parameter request reloads the details, which clears the
                // selection through initData.
                getLineBusBuyingDetails(lineBusId, upStation.getId(), downStation.getId(), flight);
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    /**
     * 支付
     */
    private void pullUpPay(final PayModel payModel, int payType) {
        // Switches on the pay type chosen in the dialog; any other value does nothing.
        switch (payType) {

            case 1://支付宝
                // Alipay is started only when order info is present; otherwise nothing happens,
                // and the loader has already closed.
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the user finishes in the Alipay flow, so it runs
                            // on a new thread, and its result map goes back through mHandler under
                            // SDK_PAY_FLAG.
                            PayTask alipay = new PayTask(
                                    LineBusTicketBuyingActivity.this);
                            Map<String, String> result = alipay.payV2(
                                    payModel.getPayReturn().getOrderInfo(), true);
                            TMLogUtil.i(result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;

            case 2://微信
                // The flag is set before the install check, so the broadcast receiver recognises
                // the result when WeChat reports back.
                Contects.weChatPayType = 2;
                if (!isWeixinAvilible(LineBusTicketBuyingActivity.this)) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                // The outcome of a WeChat payment is not returned here; it arrives later through
                // the wechatPayType broadcast.
                if (payModel.getPayReturn() != null)
                    WechatPayUtil.startWechatPay(LineBusTicketBuyingActivity.this, payModel.getPayReturn());
                break;

            case 3://钱包
                // Wallet payment is settled by the pay request itself, so isSuccess alone decides
                // between the delayed success flow and a failure toast.
                if (payModel.getPayReturn().isSuccess()) {
                    showLoadingProgressBar("支付成功,正在为您安排行程");
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessageDelayed(message,3000);
                } else
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Receivers that are not registered throw IllegalArgumentException. That case is
            // ignored by its message text, and any other IllegalArgumentException is rethrown.
            unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
            } else {
                throw e;
            }

        }
    }

    /**
     * 检查是否有未支付订单
     */
    private void checkNoPayOrder() {
        // First step of buying: a GET request that checks whether an unpaid order exists before
        // the precheck runs.
        HttpUtils.getSington().get(ServerNetCarURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                final NoPayOrderModel noPayOrderModel = new Gson().fromJson(result, NoPayOrderModel.class);
                // isResult false means no unpaid order, so the precheck runs with the current
                // coupon. A true result or a null parse shows the dialog instead.
                if (noPayOrderModel != null && !noPayOrderModel.isResult()) {
                    precheckOrdered(lineBusId, flight, upStation.getId(), downStation.getId(),
                            couponModel != null ? couponModel.getId() : "",
                            couponModel != null);
                } else {
                    new AlertDialog(LineBusTicketBuyingActivity.this).builder()
                            .setTitle("提示")
                            .setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作")
                            .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle mBundle = new Bundle();
                                    // fromType carries the unpaid order's biz value to the order
                                    // list, or null when the response could not be parsed.
                                    mBundle.putString("fromType", noPayOrderModel != null ? noPayOrderModel.getBiz() : null);
                                    ArouterJumpUtil.jump("/main/MyOrderListActivity", mBundle);
                                }
                            }).show();
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!StringUtils.isEmpty(errorResultModel.getMessage()))
                    ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }
}
