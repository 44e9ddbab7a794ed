/*
 * Pays an existing order whose amount and number arrive in the launching Intent. The pay button
 * first loads the account balance, then shows PayTypeDialog. The chosen type is posted with the
 * order to get pay parameters, and pullUpPay hands them to Alipay, WeChat or the account balance.
 * Alipay runs on a worker thread and returns its result through mHandler on the main thread. An
 * Alipay success and a successful balance payment both end in paySuccess, which finishes the
 * activity.
 */
package com.belmedor.boardingcode.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;

import org.xutils.common.Callback;

import java.util.Map;

/**
 * 缴费：fromType 5 为办卡工本费，金额 "apply_card_money"（元）、订单号 "apply_card_orderNo"。
 * 选支付方式（余额、支付宝、微信）后为该订单下单并拉起支付。
 */
public class ToRechargeActivity extends BaseActivity {

    /**
     * The what code of the Alipay result message; handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    TextView titleView;
    TextView tvMoney;
    TextView tvOrderNo;

    int fromType;
    String money;
    String orderNo;

    /**
     * Bound to the main looper, so the result posted from the Alipay thread is handled on the UI
     * thread, where the toasts and finish run.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map returned by payV2, passed on unchanged from the worker
                // thread.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 为 9000 才代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    paySuccess();
                } else {
                    // Any other status goes to Contects.alipayResultTips, and the screen stays
                    // open.
                    Contects.alipayResultTips(payResult.getResultStatus());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_recharge);
        titleView = (TextView) findViewById(R.id.title_view);
        tvMoney = (TextView) findViewById(R.id.tv_recharge_money);
        tvOrderNo = (TextView) findViewById(R.id.tv_recharge_order_no);
        // fromType only changes the title; money and orderNo are used as given, and getStringExtra
        // yields null for a missing extra.
        fromType = getIntent().getIntExtra("fromType", 0);
        money = getIntent().getStringExtra("apply_card_money");
        orderNo = getIntent().getStringExtra("apply_card_orderNo");
        if (fromType == 5) {
            titleView.setText("缴纳工本费");
        }
        tvMoney.setText("¥" + money);
        tvOrderNo.setText(orderNo);
        findViewById(R.id.btn_to_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMoney();
            }
        });
    }

    /**
     * 先取余额，再弹出支付方式。
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                PayTypeDialog dialog = new PayTypeDialog(ToRechargeActivity.this).builder()
                        .setModuleType(Contects.carcode).setPayMoney(money);
                // getBalance is in cents, so 1250 shows as "12.50"; when the account reply maps to
                // null, the balance option is not set.
                if (accountAmountModel != null) {
                    dialog.setShowBalancePay(StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00"));
                }
                dialog.getPayType(new PayTypeDialog.OnPayTypeListener() {
                    @Override
                    public void onPayType(int payType) {
                        pay(payType);
                    }
                }).show();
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

            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast("" + error.getMessage());
            }
        });
    }

    private void pay(final int payType) {
        showLoadingProgressBar("支付中...");
        // money is the Intent's amount string, unchanged; payType is the dialog's choice and
        // selects the branch in pullUpPay.
        HttpUtils.getSington().post(ServerCarcodeURL.getApplyCardPayParams(orderNo, money, payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                PayModel payModel = new Gson().fromJson(result, PayModel.class);
                // Without payReturn nothing more happens beyond onFinished closing the loading
                // bar.
                if (payModel != null && payModel.getPayReturn() != null) {
                    pullUpPay(payModel, payType);
                }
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

            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast("" + error.getMessage());
            }
        });
    }

    private void pullUpPay(final PayModel payModel, int payType) {
        // A payType other than 1, 2 or 3 matches no case and does nothing.
        switch (payType) {
            case 1://支付宝支付
                // An empty orderInfo skips Alipay without any message.
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    // payV2 blocks until the payment ends, so it runs off the main thread and
                    // posts its result back.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ToRechargeActivity.this);
                            Map<String, String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);
                            mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
                        }
                    }).start();
                }
                break;
            case 2://微信支付
                if (!isWeixinAvilible(this)) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                // Only starts WeChat; this branch does not call paySuccess, so the screen stays
                // open here.
                WechatPayUtil.startWechatPay(this, payModel.getPayReturn());
                break;
            case 3://余额支付
                // For the balance type no payment app runs: the pay request's own reply decides
                // the outcome, and its message, when present, is shown on failure.
                if (payModel.getPayReturn().isSuccess()) {
                    paySuccess();
                } else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
                }
                break;
        }
    }

    private void paySuccess() {
        ToastUtils.showCSToast("支付成功");
        // Returns to the previous screen without setting a result.
        finish();
    }
}
