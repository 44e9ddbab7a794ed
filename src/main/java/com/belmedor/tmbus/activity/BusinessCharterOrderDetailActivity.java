/*
 * Shows one business charter order, fetched by the id passed in the launching Intent, and lets the
 * user pay for it while it waits for payment. A repeating poll re-fetches the order, and each
 * response rewrites the whole screen according to the order status; for status 1 it may also start
 * a payment countdown. Paying goes through a chain of calls: the pay button, an optional balance
 * lookup, the pay-type dialog, a server call that returns pay parameters, and then Alipay, WeChat
 * Pay or account balance. Every successful payment path ends by posting message 2 to mHandler,
 * which re-fetches the order three seconds later.
 */
package com.belmedor.tmbus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.PollingUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.OrderCheckCarTypeListAdapter;
import com.belmedor.tmbus.model.BusinessCarTypeModel;
import com.belmedor.tmbus.model.BusinessCharterOrderModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.util.Map;

/**
 * 定制商务包车-订单详情
 */

public class BusinessCharterOrderDetailActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_pay_left_time)
    TextView tvPayLeftTime;
    @BindView(R.id.start_poi_view)
    TextView startPoiView;
    @BindView(R.id.end_poi_view)
    TextView endPoiView;
    @BindView(R.id.tv_reservation_time)
    TextView tvReservationTime;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.return_time_layout)
    LinearLayout returnTimeLayout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.car_listview)
    MyListView carListview;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_bus_phone)
    TextView tvBusPhone;
    @BindView(R.id.bus_phone_layout)
    LinearLayout busPhoneLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.yu_money_layout)
    LinearLayout yuMoneyLayout;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.iv_yu_money)
    ImageView ivYuMoney;
    @BindView(R.id.tv_yu_money)
    TextView tvYuMoney;
    @BindView(R.id.tv_yu_money_title)
    TextView tvYuMoneyTitle;

    /**
     * Order id read from the "orderId" Intent extra in onCreate; every order-detail and pay
     * request uses it.
     */
    private String id;//订单id
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Payment countdown; stopTimer cancels it and sets it to null, so at most one countdown runs
     * at a time.
     */
    CountDownTimer timer;
    OrderCheckCarTypeListAdapter adapter;
    /**
     * Last parsed order. The poll checks it for null to decide whether to show the loading dialog,
     * and the pay dialogs read its id and payPrice.
     */
    BusinessCharterOrderModel model;
    PollingUtil pollingUtil;
    /**
     * The poll task, kept in a field so that onDestroy and the countdown's onFinish can hand the
     * same instance to endPolling.
     */
    Runnable powerRunnable;

    /**
     * Runs on the main thread, so payment results that arrive on the Alipay worker thread can
     * touch views here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map<String, String> returned by PayTask.payV2 and posted from
                    // the worker thread in pullUpPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadingProgressBar("支付成功,正在为您处理");
                        // A success does not show the new status at once: the loading message
                        // stays up for 3000 ms before message 2 re-fetches the order.
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessageDelayed(message, 3000);
                    } else {
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                // Shared end point of the Alipay, balance and WeChat success paths; it refreshes
                // without a second loading dialog because one is already showing.
                case 2:
                    closeLoadingProgressBar();
                    getMyOrderList(false);
                    ToastUtils.showCSToast("订单支付成功");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_charter_order);
        ButterKnife.bind(this);
        titleView.setText("订单详情");
        // May be null if the extra is absent, and is then passed unchanged into every request URL.
        id = getIntent().getStringExtra("orderId");
        IntentFilter intentFilter = new IntentFilter(Contects.WECHATPAYTYPE);
        // Registered here and unregistered in onDestroy; the receiver picks up the WeChat Pay
        // result broadcast.
        registerReceiver(wechatPayType, intentFilter);
        // The polling handler uses the main looper, so getMyOrderList and its view updates are
        // started from the UI thread.
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));
        alarmUp();
    }

    void alarmUp() {
        powerRunnable = new Runnable() {
            @Override
            public void run() {
                // Only the first fetch, before any order has been parsed, shows the loading
                // dialog; later polls refresh silently.
                if (model == null) {
                    getMyOrderList(true);
                } else {
                    getMyOrderList(false);
                }

            }
        };
        // Hands the task to PollingUtil with a 10,000 ms interval. This is the only place the poll
        // starts, so the screen keeps refreshing until endPolling is called.
        pollingUtil.startPolling(powerRunnable, 10 * 1000L, true);
    }

    /**
     * needdialog only controls the loading dialog. onFinished closes the dialog whether or not it
     * was shown, so calls with false can also dismiss a dialog left open by a payment flow.
     */
    private void getMyOrderList(boolean needdialog) {//获取我的定制商务包车订单详情
        if (needdialog)
            showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getMyBusinessCharterOrderDetailParams(id), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    // An empty body, or JSON that parses to null, leaves the screen as it was. A
                    // non-null parse replaces model even when the status matches none of the
                    // cases.
                    model = new Gson().fromJson(result, new TypeToken<BusinessCharterOrderModel>() {
                    }.getType());
                    if (model != null) {
                        // Cancels any running countdown before the status is applied, so a refresh
                        // never stacks a second timer; case 1 starts a fresh one from the newly
                        // computed remaining time.
                        stopTimer();
                        // Status codes and their labels are 0 not accepted, 1 awaiting payment, 2
                        // refused, 3 paid, 4 cancelled, 5 dispatched, 6 completed. Any other value
                        // changes only the common fields set below the switch.
                        switch (model.getStatus()) {
                            case 0:
                                tvOrderType.setText("未受理");
                                tvOrderType.setTextColor(getResources().getColor(R.color.color_F0652E));
                                tvYuMoneyTitle.setText("预计价格");
                                // Prices arrive in cents and are formatted with two decimals, so
                                // an originPrice of 12345 is shown as "￥123.45".
                                tvYuMoney.setText("￥" + StringUtils.getFomartNumber(model.getOriginPrice() / 100.0, "0.00"));
                                yuMoneyLayout.setVisibility(View.VISIBLE);
                                ivYuMoney.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                tvPayLeftTime.setVisibility(View.GONE);
                                break;
                            case 1:
                                tvOrderType.setText("待支付");
                                tvOrderType.setTextColor(getResources().getColor(R.color.color_F0652E));
                                yuMoneyLayout.setVisibility(View.GONE);
                                ivYuMoney.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                tvPayMoney.setText("￥" + StringUtils.getFomartNumber(model.getPayPrice() / 100.00, "0.00"));
                                // Only acceptMode 1 has a payment deadline; other modes hide the
                                // countdown text.
                                if (model.getAcceptMode() == 1) {
                                    tvPayLeftTime.setVisibility(View.VISIBLE);
                                    // Both ends come from server strings, so the remaining time
                                    // does not depend on the device clock. Example: orderTime
                                    // 10:00:00, bizOrderTimeOut 15 (minutes), systemTime 10:05:00
                                    // gives 15*60*1000 - 300000 = 600000 ms, a 10-minute
                                    // countdown.
                                    long systime = DateTimeUitl.getTime(model.getSystemTime(), "yyyy-MM-dd HH:mm:ss");
                                    long starttime = DateTimeUitl.getTime(model.getOrderTime(), "yyyy-MM-dd HH:mm:ss") + model.getBizOrderTimeOut() * 60 * 1000L;
                                    long times = starttime - systime;
                                    if (times > 0) {
                                        startTimer(times);
                                    } else {
                                        // The deadline has already passed, so no timer is started
                                        // and the order is fetched again after the polling
                                        // interval to pick up the server's new status.
                                        mHandler.removeCallbacks(powerRunnable);
                                        mHandler.postDelayed(powerRunnable, 10 * 1000L);
                                    }
                                } else {
                                    tvPayLeftTime.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                tvOrderType.setText("已拒单");
                                tvOrderType.setTextColor(getResources().getColor(R.color.color_ff3300));
                                tvYuMoneyTitle.setText("预计价格");
                                tvYuMoney.setText("￥" + StringUtils.getFomartNumber(model.getOriginPrice() / 100.0, "0.00"));
                                yuMoneyLayout.setVisibility(View.VISIBLE);
                                ivYuMoney.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                tvPayLeftTime.setVisibility(View.GONE);
                                break;
                            case 3:
                                tvOrderType.setText("已支付");
                                tvOrderType.setTextColor(getResources().getColor(R.color.color_ff3300));
                                yuMoneyLayout.setVisibility(View.VISIBLE);
                                ivYuMoney.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                tvPayLeftTime.setVisibility(View.GONE);
                                tvYuMoneyTitle.setText("实付价格");
                                tvYuMoney.setText("￥" + StringUtils.getFomartNumber(model.getPayPrice() / 100.0, "0.00"));
                                break;
                            case 4:
                                tvOrderType.setText("已取消");
                                tvOrderType.setTextColor(getResources().getColor(R.color.color_999999));
                                yuMoneyLayout.setVisibility(View.VISIBLE);
                                ivYuMoney.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                tvPayLeftTime.setVisibility(View.GONE);
                                // A cancelled order with no payment number shows the estimated
                                // originPrice; one with a payment number shows the amount actually
                                // paid.
                                if (StringUtils.isEmpty(model.getPaymentNo())) {//未支付取消
                                    tvYuMoneyTitle.setText("预计价格");
                                    tvYuMoney.setText("￥" + StringUtils.getFomartNumber(model.getOriginPrice() / 100.0, "0.00"));
                                } else {
                                    tvYuMoneyTitle.setText("实付价格");
                                    tvYuMoney.setText("￥" + StringUtils.getFomartNumber(model.getPayPrice() / 100.00, "0.00"));
                                }
                                break;
                            case 5:
                                tvOrderType.setText("已调度");
                                tvOrderType.setTextColor(getResources().getColor(R.color.color_ff3300));
                                yuMoneyLayout.setVisibility(View.VISIBLE);
                                ivYuMoney.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                tvPayLeftTime.setVisibility(View.GONE);
                                tvYuMoneyTitle.setText("实付价格");
                                tvYuMoney.setText("￥" + StringUtils.getFomartNumber(model.getPayPrice() / 100.0, "0.00"));
                                break;
                            case 6:
                                tvOrderType.setText("已完成");
                                tvOrderType.setTextColor(getResources().getColor(R.color.color_ff3300));
                                yuMoneyLayout.setVisibility(View.VISIBLE);
                                ivYuMoney.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                tvPayLeftTime.setVisibility(View.GONE);
                                tvYuMoneyTitle.setText("实付价格");
                                tvYuMoney.setText("￥" + StringUtils.getFomartNumber(model.getPayPrice() / 100.0, "0.00"));
                                break;
                        }
                        // The fields from here on are filled for every parsed order, whatever its
                        // status.
                        startPoiView.setText(model.getUpName());
                        endPoiView.setText(model.getDownName());
                        tvReservationTime.setText(model.getStartTime());
                        if (StringUtils.isEmpty(model.getReturnTime())) {
                            returnTimeLayout.setVisibility(View.GONE);
                        } else {
                            returnTimeLayout.setVisibility(View.VISIBLE);
                            tvReturnTime.setText(model.getReturnTime());
                        }
                        tvUserName.setText(model.getContacts());
                        tvUserPhone.setText(model.getContactPhone());
                        if (StringUtils.isEmpty(model.getAppendInfo())) {
                            tvDes.setVisibility(View.GONE);
                        } else {
                            tvDes.setText(model.getAppendInfo());
                            tvDes.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on each refresh, so the list always reflects the
                        // latest detailList rather than adding rows to the old one.
                        adapter = new OrderCheckCarTypeListAdapter(BusinessCharterOrderDetailActivity.this);
                        carListview.setAdapter(adapter);
                        adapter.setList(model.getDetailList());
                        // Sums the car counts of all selected car types, for example 2 + 3 gives
                        // "已选择5辆车". The label is only written inside the loop, so an empty list
                        // leaves its previous text.
                        int carnum = 0;
                        for (BusinessCarTypeModel carTypeModel : model.getDetailList()) {
                            carnum += carTypeModel.getCarNum();
                            tvCarType.setText("已选择" + carnum + "辆车");
                        }
                        // The distance is truncated to an int before AMapUtil formats it.
                        tvDistance.setText(AMapUtil.getFriendlyLength((int) (model.getDistance())));
                        // The phone row is shown only when the order carries a phone number.
                        if (!StringUtils.isEmpty(model.getPhone())) {
                            tvBusPhone.setText(model.getPhone());
                            busPhoneLayout.setVisibility(View.VISIBLE);
                        } else {
                            busPhoneLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged; the screen keeps its last data and the next poll
                // tries again.
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or failure and closes whatever loading dialog is showing.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                Log.i("ysk", "onCommonError: " + error.getMessage());
            }
        });
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay://   立即支付车费
                // When ViewUtil.getBalancePayType returns true, the account balance is fetched
                // first so the dialog can offer balance payment; otherwise the dialog opens at
                // once without that option.
                if (ViewUtil.getBalancePayType(Contects.specialcar)) {
                    getMoney();
                } else {
                    // The chosen pay type goes straight to getPayUrl with the order id of the last
                    // fetched model.
                    new PayTypeDialog(this).builder().setModuleType(Contects.specialcar).setPayMoney(StringUtils.getFomartNumber(model.getPayPrice() / 100.0, "0.00")).getPayType((payType -> {
                        getPayUrl(model.getId(), payType);
                    })).show();
                }
                break;
        }
    }

    /**
     * Fetches the user's balance (in cents) and, only if it parses to a non-null model, opens the
     * pay-type dialog with a balance option.
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (accountAmountModel != null) {
                    // The balance is shown with the same cents-to-yuan formatting as the price,
                    // for example 500 becomes "5.00".
                    new PayTypeDialog(BusinessCharterOrderDetailActivity.this).builder().setModuleType(Contects.specialcar).setPayMoney(StringUtils.getFomartNumber(model.getPayPrice() / 100.0, "0.00")).setShowBalancePay(StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00")).getPayType((payType -> {
                        // Type 3 is balance payment and is checked on the client before any pay
                        // request. A balance of 0 is refused, and so is a balance of 500 against a
                        // payPrice of 1200; types 1 and 2 pass straight through.
                        if (payType == 3) {
                            if (accountAmountModel.getBalance() == 0) {
                                ToastUtils.showCSToast("当前余额为0，无法支付");
                                return;
                            }
                            if (accountAmountModel.getBalance() < model.getPayPrice()) {
                                ToastUtils.showCSToast("当前余额无法完成支付");
                                return;
                            }
                        }
                        getPayUrl(model.getId(), payType);
                    })).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast("" + error.getMessage());
            }
        });

    }

    /**
     * Asks the server for the payment parameters of order id under payType (1 Alipay, 2 WeChat, 3
     * balance) and passes the parsed PayModel to pullUpPay with the same type.
     */
    private void getPayUrl(String id, int payType) {
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerAppURL.getBusinessOrderPayParams(id, payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A null parse ends the flow with no message to the user; onFinished still closes
                // the "支付中..." dialog.
                PayModel payModel = new Gson().fromJson(result, PayModel.class);
                if (payModel != null) {
                    pullUpPay(payModel, payType);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast("" + error.getMessage());
            }
        });
    }

    /**
     * Starts the real payment for each type. Alipay and WeChat report back asynchronously, through
     * mHandler and the broadcast receiver; a balance payment is already settled by the server and
     * reports through payReturn.
     */
    private void pullUpPay(PayModel payModel, int payType) {
        switch (payType) {
            case 1://支付寶支付
                // Alipay is started only when the server returned non-empty order info; otherwise
                // nothing happens.
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread,
                            // and the result map is sent back to the main thread as an
                            // SDK_PAY_FLAG message.
                            PayTask alipay = new PayTask(BusinessCharterOrderDetailActivity.this);
                            Map<String, String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);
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
            case 2://微信支付
                // Sets the shared static to 9 before launching WeChat; the receiver below acts
                // only while it holds 9.
                Contects.weChatPayType = 9;
                // Stops the flow before any WeChat call when the client app is not installed,
                // although weChatPayType has already been set.
                if (!isWeixinAvilible(this)) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                if (payModel.getPayReturn() != null) {
                    WechatPayUtil.startWechatPay(this, payModel.getPayReturn());
                }
                break;
            case 3://余额支付
                // A balance payment returns its outcome directly. Success goes through the same
                // delayed message 2 as the other methods, and failure shows the server message or
                // "支付失败" when that message is empty.
                if (payModel.getPayReturn().isSuccess()) {
                    showLoadingProgressBar("支付成功,正在为您处理");
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessageDelayed(message, 3000);
                } else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
                }
                break;
        }
    }

    /**
     * Handles the broadcast named by Contects.WECHATPAYTYPE that was registered in onCreate.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The static flag is shared app-wide, so the success path starts only when its value
            // is 9, the value pullUpPay sets before launching WeChat Pay from this screen.
            if (Contects.weChatPayType == 9) {
                showLoadingProgressBar("支付成功,正在为您处理");
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 3000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the countdown, clearing handler messages and ending the poll all prevent
        // callbacks from touching views after the activity is gone.
        stopTimer();
        // The null token removes every pending message and runnable on mHandler, including a
        // delayed message 2 and the re-fetch posted when the deadline had already passed.
        mHandler.removeCallbacksAndMessages(null);
        if (pollingUtil != null) {
            if (powerRunnable != null) pollingUtil.endPolling(powerRunnable);
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException; that
        // one case is ignored and any other IllegalArgumentException is rethrown.
        try {
            unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
            } else {
                throw e;
            }
        }
    }

    /**
     * Counts down cdtimes milliseconds and updates the label once per second; the caller has
     * already checked that cdtimes is greater than 0.
     */
    private void startTimer(long cdtimes) {
        timer = new CountDownTimer(cdtimes, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left are passed on, for example 600000 ms becomes 600 seconds for
                // AMapUtil.getLeftTime.
                tvPayLeftTime.setText(String.format("剩余支付时间 " + AMapUtil.getLeftTime((millisUntilFinished / 1000))));
            }

            @Override
            public void onFinish() {
                // When the deadline passes, polling stops for good, a timeout message is shown and
                // the order is fetched one last time to show its new status.
                if (pollingUtil != null) {
                    if (powerRunnable != null) pollingUtil.endPolling(powerRunnable);
                }
                ToastUtils.showCSToast("超时未支付，订单已取消");
                stopTimer();
                getMyOrderList(false);
            }
        };
        timer.start();
    }

    /**
     * Safe to call repeatedly: the null check makes later calls no-ops until startTimer creates a
     * new timer.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
