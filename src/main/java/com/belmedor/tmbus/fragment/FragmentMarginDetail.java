/*
 * Shows the deposit state of one service and lets the user either pay the deposit or get it
 * returned. onCreateView reads the service config, registers a receiver for WeChat pay results and
 * loads the deposit detail. Each click then follows one of two paths. Paying runs getOrderId, then
 * getPayUrl, then pullUpPay. Returning runs getReturnMargin. All outcomes are posted to mHandler,
 * which either reloads the detail or finishes the activity. marginDetailModel, fromType and the
 * shared Contects.weChatPayType decide which path runs and how it ends.
 */
package com.belmedor.tmbus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.MarginDetailModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class FragmentMarginDetail extends BaseFragment {
    /**
     * Argument key under which the whole CityConfigModel is stored, not just an id.
     */
    public static final String SERVICEID = "serviceId";
    public static final String FROMTYPE = "fromType";
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    CityConfigModel cityConfigModel;
    /**
     * When non-empty, a successful payment or return finishes the host activity; when empty, the
     * deposit detail is reloaded in place.
     */
    String fromType;
    @BindView(R.id.tv_charging_pile_money)
    TextView tvChargingPileMoney;
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    @BindView(R.id.recharge_btn)
    TextView rechargeBtn;
    /**
     * Null until the detail request succeeds; an amount above 0 means a deposit is already held,
     * and that switches the button to the return path.
     */
    MarginDetailModel marginDetailModel;
    /**
     * what code for the Alipay result; the handler also uses the literal codes 2, 3 and 4.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * onCreateView reads both arguments unconditionally, so instances are meant to come from here.
     */
    public static FragmentMarginDetail getIntent(CityConfigModel cityConfigModel, String fromType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SERVICEID, cityConfigModel);
        bundle.putString(FROMTYPE, fromType);
        FragmentMarginDetail fragment = new FragmentMarginDetail();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_margin_detail_layout, container, false);
        ButterKnife.bind(this, view);
        cityConfigModel = (CityConfigModel) getArguments().getSerializable(SERVICEID);
        fromType = getArguments().getString(FROMTYPE);
        // The certified note holds literal backslash-n pairs, which are turned into real line
        // breaks; getCertifiedNote must not be null.
        tvPrompt.setText(cityConfigModel.getCertifiedNote().replace("\\n", "\n"));

        IntentFilter intentFilterWechatPayType = new IntentFilter(Contects.WECHATPAYTYPE);
        // Registered on the activity rather than the view; the matching unregister is in
        // onDestroy.
        getActivity().registerReceiver(wechatPayType, intentFilterWechatPayType);
        getDepositServiceDetail();
        return view;
    }

    @OnClick(R.id.recharge_btn)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.recharge_btn) {
            if (marginDetailModel != null && marginDetailModel.getAmount() > 0) {
                new AlertDialog(getActivity()).builder()
                        .setTitle("提示")
                        .setMsg(cityConfigModel.getDepositBackNote())
                        .setNegativeButton("取消", getActivity().getResources().getColor(R.color.color_333333), v -> {
                        })
                        .setPositiveButton("确定", v -> {
                            getReturnMargin();
                        }).show();

            } else {
                if (ViewUtil.getBalancePayType(Contects.account)) {
                    getMoney();
                } else {
                    new PayTypeDialog(getActivity()).builder()
                            .setPayMoney(StringUtils.getFomartNumber(cityConfigModel.getCertifiedAmount() / 100.0, "0.00"))
                            .setModuleType(Contects.account)
                            .getPayType(payType -> {
                                getOrderId(payType);
                            }).show();
                }
            }
        }
    }


    /**
     * Requests the deposit detail for this service id and switches labels, text and button style
     * between the held-deposit state and the pay-deposit state. A null parse result falls into the
     * pay state. onFinished closes the progress bar opened at the start.
     */
    private void getDepositServiceDetail() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getDepositServiceDetail(cityConfigModel.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                marginDetailModel = new Gson().fromJson(result, MarginDetailModel.class);
                // For example, an amount of 20000 shows "200.00" together with the return button.
                if (marginDetailModel != null && marginDetailModel.getAmount() > 0) {
                    tvChargingPileMoney.setText(StringUtils.getFomartNumber(marginDetailModel.getAmount() / 100.0, "0.00"));
                    tvTitleType.setText("我的保证金");
                    rechargeBtn.setText("解冻保证金");
                    rechargeBtn.setBackgroundResource(R.drawable.thaw_margin_btn_bg);
                } else {
                    tvTitleType.setText("缴纳保证金");
                    // With no deposit held, the amount shown is the required one from the service
                    // config, not from the response.
                    tvChargingPileMoney.setText(StringUtils.getFomartNumber(cityConfigModel.getCertifiedAmount() / 100.0, "0.00"));
                    rechargeBtn.setText("缴纳保证金");
                    rechargeBtn.setBackgroundResource(R.drawable.shape_login_btn);
                }
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

        });
    }

    /**
     * Requests a deposit return for this service type. A response whose "success" is true posts
     * message 4, carrying the server message or a default text. Any other response only shows a
     * toast. Malformed JSON is just logged and shows nothing.
     */
    private void getReturnMargin() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getReturnMargin(cityConfigModel.getType()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                            if (jsonObject.has("message") && !StringUtils.isEmpty(jsonObject.getString("message"))) {
                                Message msg = new Message();
                                msg.what = 4;
                                msg.obj = jsonObject.getString("message");
                                // A zero delay still sends the reaction through mHandler, where
                                // case 4 reloads or finishes before showing the text.
                                mHandler.sendMessageDelayed(msg, 0);
                            } else {
                                Message msg = new Message();
                                msg.what = 4;
                                msg.obj = "退回保证金成功";
                                mHandler.sendMessageDelayed(msg, 0);
                            }
                        } else {
                            if (jsonObject.has("message") && !StringUtils.isEmpty(jsonObject.getString("message"))) {
                                ToastUtils.showCSToast(jsonObject.getString("message"));
                            } else {
                                ToastUtils.showCSToast("退回保证金失败");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showCSToast("退回保证金失败");
                }
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

        });
    }

    // 获取账户余额
    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (accountAmountModel != null) {
                    new PayTypeDialog(getActivity()).builder()
                            .setPayMoney(StringUtils.getFomartNumber(cityConfigModel.getCertifiedAmount() / 100.0, "0.00"))
                            .setModuleType(Contects.account)
                            .setShowBalancePay(StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00"))
                            .getPayType(payType -> {
                                if (payType == 3) {
                                    if (accountAmountModel.getBalance() == 0) {
                                        ToastUtils.showCSToast("当前余额为0，无法支付");
                                    } else if (accountAmountModel.getBalance() < cityConfigModel.getCertifiedAmount()) {
                                        ToastUtils.showCSToast("当前余额无法完成支付");
                                    } else {
                                        getOrderId(payType);
                                    }
                                } else {
                                    getOrderId(payType);
                                }
                            }).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

        });
    }

    /**
     * Creates a deposit order for the service type; only a non-empty "orderNo" continues to
     * getPayUrl, and any other reply ends quietly. getPayUrl opens its own progress bar, so this
     * one is closed in onFinished.
     */
    private void getOrderId(int payType) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerAppURL.getMarginOrderId(cityConfigModel.getType()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("orderNo") && !StringUtils.isEmpty(jsonObject.getString("orderNo"))) {
                            getPayUrl(jsonObject.getString("orderNo"), cityConfigModel.getType(), payType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }


        });
    }

    /**
     * Requests payment parameters for the order, passing the service type, the pay type and a
     * fixed 4, then hands the parsed PayModel to pullUpPay. A null parse result stops the flow.
     */
    private void getPayUrl(String orderNo, String serviceType, int payType) {
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerAppURL.getAccountPayParams(orderNo, serviceType, payType, 4),new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                PayModel payModel = new Gson().fromJson(result, PayModel.class);
                if (payModel != null) {
                    pullUpPay(payModel, payType);
                }
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so results posted from the
     * Alipay thread are handled there. Code 1 is the Alipay result. Code 2 ends a payment after a
     * delay. Code 3 is a balance payment success. Code 4 is a return result whose text is in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();// 判断resultStatus 为 9000 则代表支付成功
                    // Any other status is passed to alipayResultTips instead of finishing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadingProgressBar("支付成功,正在为您处理");
                        Message message = new Message();
                        message.what = 2;
                        // Message 2 fires 3000 ms later; it closes the progress bar and reloads
                        // the detail or finishes.
                        mHandler.sendMessageDelayed(message, 3000);

                    } else {
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                case 2:
                    closeLoadingProgressBar();
                    // The same finish-or-reload rule as case 4, based on whether fromType is set.
                    if (!StringUtils.isEmpty(fromType)) {
                        getActivity().finish();
                    } else {
                        getDepositServiceDetail();
                    }
                    ToastUtils.showCSToast("缴纳保证金成功");
                    break;
                case 3:
                    showLoadingProgressBar("支付成功,正在为您处理");
                    Message message1 = new Message();
                    message1.what = 2;
                    mHandler.sendMessageDelayed(message1, 3000);
                    break;
                case 4:
                    if (!StringUtils.isEmpty(fromType)) {
                        getActivity().finish();
                    } else {
                        getDepositServiceDetail();
                    }
                    // obj is the server message or default text set in getReturnMargin.
                    ToastUtils.showCSToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Acts only while weChatPayType is 4, the value pullUpPay sets for WeChat, and while the
     * fragment is marked visible; any other broadcast is ignored. A match runs the same delayed
     * message 2 as the other success paths.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Contects.weChatPayType == 4 && getUserVisibleHint()) {
                showLoadingProgressBar("支付成功,正在为您处理");
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 3000);
            }
        }
    };

    private void pullUpPay(PayModel payModel, int payType) {
        switch (payType) {
            case 2:  //微信
                // Set before the install check, so the value stays 4 even when WeChat is missing.
                Contects.weChatPayType = 4;
                if (!BaseActivity.isWeixinAvilible(getActivity())) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                // A null payReturn launches nothing and shows no message.
                if (payModel.getPayReturn() != null) {
                    WechatPayUtil.startWechatPay(getActivity(), payModel.getPayReturn());
                }
                break;
            case 1:  //支付宝
                // payReturn is read without a null check on this path. payV2 waits for the Alipay
                // flow to finish, so it runs on a new thread and posts its result map as
                // SDK_PAY_FLAG.
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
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
            case 3:
                // The balance-payment path: a success flag posts message 3, which then schedules
                // message 2; a failure shows the server message, or "支付失败" when it is empty.
                if (payModel.getPayReturn().isSuccess()) {
                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                } else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages such as the delayed code 2, so none reaches the fragment after it
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        try {
        getActivity().unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
                // Only a "Receiver not registered" failure is tolerated; any other
                // IllegalArgumentException is rethrown.
                if(!e.getMessage().contains("Receiver not registered")) {
                 throw e;
            }
        }
    }
}
