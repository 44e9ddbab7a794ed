/*
 * Shows one charging order fetched by its order number, lets the user apply a coupon or points
 * while it is unpaid, and starts payment through Alipay, WeChat or a type 3 path.
 * getChargeOrderDetail loads the order into model. setData then fills the views and computes
 * trueMoney, the amount still owed in cents, and getConfigList decides whether the coupon and
 * points rows appear. Picker results in onActivityResult recompute trueMoney from the full price.
 * The pay button sends the order with selectCoupon and jifenNumber to getPayUrl, whose response
 * pullUpPay hands to the matching channel. Successful payments end in a reload of the order,
 * either directly or through mHandler message 2.
 */
package com.belmedor.charge.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.belmedor.base.model.ConfigModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.charge.model.ChargeOrderDetailBean;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.charge.model.PayLogDeductionBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargeOrderDetailActivity extends BaseActivity {

    /**
     * Order number read from the launching Intent's "orderNo" extra; every detail request is built
     * from it.
     */
    String orderNo;
    @BindView(R2.id.title_view)
    TextView titleView;
    /**
     * Parsed order, null until the first detail request succeeds; the copy button checks for that,
     * while the other handlers expect it to be loaded.
     */
    ChargeOrderDetailBean model;

    @BindView(R2.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R2.id.tv_station_name)
    TextView tvStationName;
    @BindView(R2.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R2.id.tv_branch_name)
    TextView tvBranchName;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R2.id.tv_power_number)
    TextView tvPowerNumber;
    @BindView(R2.id.tv_charge_long)
    TextView tvChargeLong;
    @BindView(R2.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R2.id.tv_server_price)
    TextView tvServerPrice;
    @BindView(R2.id.tv_dk_type)
    TextView tvDkType;
    @BindView(R2.id.tv_dk_money)
    TextView tvDkMoney;
    @BindView(R2.id.tv_jf_type)
    TextView tvJfType;
    @BindView(R2.id.tv_jf_money)
    TextView tvJfMoney;
    @BindView(R2.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R2.id.iv_order_type)
    ImageView ivOrderType;
    /**
     * Amount still to pay in cents, clamped so it is not left negative; e.g. 1500 displays as
     * 15.00元. When it is 0, the pay button submits type 3 and getPayUrl treats success as a
     * completed payment.
     */
    long trueMoney = 0;
    @BindView(R2.id.tv_true_pay_money)
    TextView tvTruePayMoney;
    @BindView(R2.id.tv_pay)
    TextView tvPay;
    /**
     * 选中的优惠卷
     */
    CouponModel selectCoupon;
    /**
     * 支付所需积分数
     */
    int jifenNumber = 0;
    @BindView(R2.id.dk_layout)
    LinearLayout dkLayout;
    @BindView(R2.id.jf_layout)
    LinearLayout jfLayout;
    @BindView(R2.id.discount_layout)
    LinearLayout discountLayout;
    @BindView(R2.id.discount_price)
    TextView discountPrice;
    @BindView(R2.id.server_discount_price)
    TextView serverDiscountPrice;
    @BindView(R2.id.iv_dk)
    ImageView ivDk;
    @BindView(R2.id.iv_jf)
    ImageView ivJf;
    /**
     * what code for Alipay results posted from the worker thread; code 2 is the delayed refresh.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 是否可以操作抵扣信息
     */
    boolean checkQuan = true;

    /**
     * Created on the activity's thread, so Alipay results posted from the worker thread are
     * handled where the views can be touched.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The map comes from PayTask.payV2 in pullUpPay; on success the order is not
                // reloaded at once but 3000 ms later, through message 2.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadingProgressBar("支付成功,正在为您处理");
                        Message messageVerResult = new Message();
                        messageVerResult.what=2;
                        mHandler.sendMessageDelayed(messageVerResult,3000);
                    } else {
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                // Shared end of the successful payment paths that use mHandler: hide the progress
                // bar, reload the order so the paid status and hidden controls appear, and confirm
                // with a toast.
                case 2:{
                    closeLoadingProgressBar();
                    getChargeOrderDetail();
                    ToastUtils.showCSToast("订单支付成功");
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Acts only while the shared Contects.weChatPayType equals 5, the value pullUpPay sets just
     * before starting WeChat pay; a broadcast that arrives while another value is set does
     * nothing.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Contects.weChatPayType == 5) {
                showLoadingProgressBar("支付成功,正在为您处理");
                Message messageVerResult = new Message();
                messageVerResult.what=2;
                mHandler.sendMessageDelayed(messageVerResult,3000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_order_detail);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        titleView.setText("订单详情");
        IntentFilter wechatPayTypeFilter = new IntentFilter(Contects.WECHATPAYTYPE);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(wechatPayType, wechatPayTypeFilter);
        getChargeOrderDetail();
    }

    /**
     * On a non-empty response this replaces model, redraws through setData and only then calls
     * getConfigList, which reads model.isUseTicket() and so needs model set first. Errors and
     * cancellation are ignored and leave the previous screen state; onFinished hides the loading
     * bar.
     */
    public void getChargeOrderDetail() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getOrderDetail1(orderNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    model = new Gson().fromJson(result, ChargeOrderDetailBean.class);
                    setData();
                    getConfigList();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException ex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }
        });
    }

    /**
     * 设置数据
     */
    void setData() {
        // Amounts from model are in cents and are divided by 100.0 for display with two decimals.
        tvOrderId.setText("订单编号:" + model.getId());
        tvStationName.setText(model.getStationName());
        tvChargeName.setText(model.getChargerName());
        tvBranchName.setText(model.getBranchName());
        tvStartTime.setText(model.getInsTime());
        tvEndTime.setText(model.getCreTime());
        tvPowerNumber.setText(model.getChargeValue() + "kwh");
        tvChargeLong.setText(model.getLength() + "分钟");
        tvPayMoney.setText(StringUtils.getFomartNumber(model.getPrice() / 100.0, "0.00") + "元");
        tvServerPrice.setText("电费" + StringUtils.getFomartNumber(model.getElecPrice() / 100.0, "0.00") + "元     服务费" + StringUtils.getFomartNumber(model.getServiceFee() / 100.0, "0.00") + "元");
        // The discount row is hidden when both parts are 0; otherwise the total adds them, e.g.
        // 120 and 80 give -2.00元, and the second line shows each part.
        if (model.getDiscountAmount() == 0 && model.getServiceDiscountAmount() == 0) {
            discountLayout.setVisibility(View.GONE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            BigDecimal bind1 = new BigDecimal(model.getDiscountAmount());
            BigDecimal bind2 = new BigDecimal(model.getServiceDiscountAmount());
            discountPrice.setText("-" + StringUtils.getFomartNumber(bind1.add(bind2).longValue() / 100.0, "0.00") + "元");
            serverDiscountPrice.setText("电费-" + StringUtils.getFomartNumber(model.getDiscountAmount() / 100.0, "0.00") + "元     服务费-" + StringUtils.getFomartNumber(model.getServiceDiscountAmount() / 100.0, "0.00") + "元");
        }

        // Status 0 is the only unpaid case here: it shows the pay button, and the coupon row when
        // the order allows tickets. Any other status hides the pay button and arrows and sets
        // checkQuan false so the pickers cannot open.
        if (model.getStatus() == 0) {
            ivOrderType.setImageResource(R.mipmap.iv_charge_order_nopay);
            tvOrderType.setText("未支付");
            tvPay.setVisibility(View.VISIBLE);
            if (model.isUseTicket()) {
                dkLayout.setVisibility(View.VISIBLE);
            } else {
                dkLayout.setVisibility(View.GONE);
            }

        } else {
            ivOrderType.setImageResource(R.mipmap.iv_charge_order_pay);
            tvOrderType.setText("已支付");
            tvPay.setVisibility(View.GONE);
            checkQuan = false;
            tvDkMoney.setVisibility(View.GONE);
            ivDk.setVisibility(View.GONE);
            tvJfMoney.setVisibility(View.GONE);
            ivJf.setVisibility(View.GONE);
        }

        // trueMoney starts at the full price and is then adjusted by each deduction record in list
        // order.
        trueMoney = model.getPrice();

        if (model.getPayLogDeduction().size() > 0) {
            for (PayLogDeductionBean deductionBean : model.getPayLogDeduction()) {
                switch (deductionBean.getDkType()) {
                    // Types 1 to 3 with status 1 lock selection and replace trueMoney with the
                    // record's price instead of subtracting it. A later 88 or 99 record still
                    // subtracts from that value, while one of these after them overwrites their
                    // subtraction.
                    case 1:
                    case 2:
                    case 3:
                        if (deductionBean.getDkStatus() == 1) {
                            //已抵扣
                            checkQuan = false;
                            tvDkMoney.setVisibility(View.GONE);
                            ivDk.setVisibility(View.GONE);
                            tvJfMoney.setVisibility(View.GONE);
                            ivJf.setVisibility(View.GONE);
                            trueMoney = deductionBean.getDkPrice();
                        }
                        break;
                    // Type 88 drives the tvDkType label; with status 1 its price is subtracted,
                    // e.g. 2000 minus 500 leaves 1500.
                    case 88:
                        tvDkType.setVisibility(View.VISIBLE);
                        if (deductionBean.getDkStatus() == 1) {
                            //已抵扣
                            trueMoney = trueMoney - deductionBean.getDkPrice();
                            tvDkType.setText("已抵扣￥" + StringUtils.getFomartNumber(deductionBean.getDkPrice() / 100.0, "0.00") + "元");
                            tvDkType.setTextColor(Color.parseColor("#008ffb"));
                        } else {
                            tvDkType.setText("未抵扣");
                        }
                        break;

                    // Type 99 does the same for the tvJfType label; the if/else below overwrites
                    // the ternary's text and adds the highlight color for status 1.
                    case 99:
                        tvJfType.setVisibility(View.VISIBLE);
                        tvJfType.setText(deductionBean.getDkStatus() == 0 ? "未抵扣" : ("已抵扣￥" + StringUtils.getFomartNumber(deductionBean.getDkPrice() / 100.0, "0.00") + "元"));
                        if (deductionBean.getDkStatus() == 1) {
                            //已抵扣
                            trueMoney = trueMoney - deductionBean.getDkPrice();
                            tvJfType.setText("已抵扣￥" + StringUtils.getFomartNumber(deductionBean.getDkPrice() / 100.0, "0.00") + "元");
                            tvJfType.setTextColor(Color.parseColor("#008ffb"));
                        } else {
                            tvJfType.setText("未抵扣");
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            // With no deduction records, both rows show their unselected labels and arrows, and
            // the full price is payable.
            tvDkMoney.setText("去先择");
            tvDkType.setText("未抵扣");
            tvJfMoney.setText("去先择");
            tvJfType.setText("未抵扣");
            ivDk.setVisibility(View.VISIBLE);
            ivJf.setVisibility(View.VISIBLE);
            trueMoney = model.getPrice();
        }

        // Deductions above the price would go negative, e.g. 1000 minus 1200 is -200, which
        // becomes 0 so the zero-amount pay path applies.
        if (trueMoney < 0) {
            trueMoney = 0;
        }
        tvTruePayMoney.setText(StringUtils.getFomartNumber(trueMoney / 100.0, "0.00") + "元");
    }

    @OnClick({R2.id.iv_copy, R2.id.tv_pay, R2.id.dk_layout, R2.id.jf_layout})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Nothing left to pay, or deduction records already on the order, submit type 3 with no
        // dialog. Otherwise a dialog offers the payment types; when balance payment is enabled for
        // the charge module, getMoney fetches the balance first so the dialog can show it.
        if (id == R.id.tv_pay) {
            //支付
            if (trueMoney == 0) {
                //直接支付
                getPayUrl(model.getId(), 3);
            } else {
                //判断有无抵扣
                if (model.getPayLogDeduction().size() > 0) {
                    //直接支付
                    getPayUrl(model.getId(), 3);
                } else {
                    //是否展示站内自己支付方式
                    if(ViewUtil.getBalancePayType(Contects.charge)){
                        getMoney();
                    }else {
                        PayTypeDialog payTypeDialog = new PayTypeDialog(this).builder()
                                .setPayMoney(StringUtils.getFomartNumber(trueMoney / 100.0,"0.00"))
                                .setModuleType(Contects.charge)
                                .getPayType(value -> {
                                    // value is the type chosen in the dialog and becomes
                                    // payModuleId.
                                    getPayUrl(model.getId(),value);
                                });
                        payTypeDialog.show();
                    }
                }
            }
        } else if (id == R.id.dk_layout) {
            // Opens the coupon picker with type 1; its result returns through onActivityResult
            // under request code 10000.
            if (checkQuan) {
                Intent intent = new Intent(this, CheckSelectChargeCouponActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 10000);
            }
        } else if (id == R.id.jf_layout) {
            if (checkQuan) {
                // Passes the current payable amount as formatted yuan text; the chosen points come
                // back under request code 10001.
                Intent intent = new Intent(this, CheckJiFenActivity.class);
                intent.putExtra("money", StringUtils.getFomartNumber(trueMoney / 100.0,"0.00"));
                startActivityForResult(intent, 10001);
            }
        } else if (id == R.id.iv_copy) {
            // Copies the order's id from model, not the orderNo extra.
            if (model != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("simple text", model.getId()));
                ToastUtils.showCSToast("复制成功");
            }
        }
    }

    /**
     * Loads the account balance and then shows the pay dialog with it. The local model here is the
     * balance response and hides the order field, so the order id is read through
     * ChargeOrderDetailActivity.this.model.
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...",false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel model = new Gson().fromJson(result, AccountAmountModel.class);
                if (model != null) {
                    PayTypeDialog payTypeDialog = new PayTypeDialog(ChargeOrderDetailActivity.this).builder()
                            .setPayMoney(StringUtils.getFomartNumber(trueMoney / 100.0,"0.00"))
                            .setModuleType(Contects.charge)
                            .setShowBalancePay(StringUtils.getFomartNumber(model.getBalance() / 100.0,"0.00"))
                            .getPayType(value -> {
                                // For type 3 the balance, in cents like trueMoney, must be nonzero
                                // and at least the payable amount; e.g. a balance of 500 against
                                // 700 owed is refused with a toast and no request is sent.
                                if (value == 3) {
                                    //储值卡支付
                                    if (model.getBalance() == 0) {
                                        ToastUtils.showCSToast("当前余额为0，无法支付");
                                        return;
                                    }
                                    if (model.getBalance() < trueMoney) {
                                        ToastUtils.showCSToast("当前余额无法完成支付");
                                        return;
                                    }
                                }
                                getPayUrl(ChargeOrderDetailActivity.this.model.getId(), value);
                            });
                    payTypeDialog.show();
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
            public void onCancelled(Callback.CancelledException ex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * 获取支付参数
     *
     * @param orderId     支付的预订单ID
     * @param payModuleId 支付方式
     */
    private void getPayUrl(String orderId, int payModuleId) {
        showLoadingProgressBar("支付中...");
        // Sends the coupon code, or an empty string when none is selected, and the chosen
        // jifenNumber along with the order id and pay type.
        HttpUtils.getSington().post(ServerChargeNewURL.getPayParams(orderId, payModuleId, selectCoupon == null ? "" : selectCoupon.getTicketCode(), jifenNumber), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // trueMoney is read when the response arrives; when it is 0, the post itself
                // counts as the payment, so the order is reloaded without parsing a PayModel.
                if (trueMoney == 0) {
                    ToastUtils.showCSToast("支付成功");
                    getChargeOrderDetail();
                } else {
                    PayModel model = new Gson().fromJson(result, PayModel.class);
                    if (model != null) {
                        pullUpPay(model, payModuleId);
                    }
                }
            }

            // Server rejections show the server's message, and transport errors show a generic
            // failure toast.
            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException ex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("支付失败");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * Sends the server's pay parameters to the matching channel: 1 Alipay, 2 WeChat, 3 a result
     * carried in payReturn itself.
     */
    private void pullUpPay(PayModel model, final int payType) {
        switch (payType) {
            case 1:
                //支付宝
                if(!StringUtils.isEmpty(model.getPayReturn().getOrderInfo())){
                    final PayModel finalModel = model;
                    // payV2 is called off the main thread, and its result map is posted to
                    // mHandler as SDK_PAY_FLAG for handling on the UI thread.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ChargeOrderDetailActivity.this);
                            Map<String, String> result = alipay.payV2(finalModel.getPayReturn().getOrderInfo(), true);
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

            // Sets the shared weChatPayType to 5 before the install check. The refresh for this
            // channel comes later through the wechatPayType broadcast, not from this method.
            case 2:
                //微信支付
                Contects.weChatPayType = 5;
                if (!isWeixinAvilible(ChargeOrderDetailActivity.this)) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                if (model.getPayReturn() != null) {
                    WechatPayUtil.startWechatPay(this, model.getPayReturn());
                }
                break;
            // The payReturn success flag decides the outcome; on failure the server's message is
            // shown, or a generic text when it is empty.
            case 3:{
                if(model.getPayReturn().isSuccess()){
                    //延迟3秒后刷新数据
                    showLoadingProgressBar("支付成功,正在为您处理");
                    Message messageVerResult = new Message();
                    messageVerResult.what=2;
                    mHandler.sendMessageDelayed(messageVerResult,3000);
                }else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(model.getPayReturn().getMessage())?"支付失败":model.getPayReturn().getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending message 2 refreshes so they cannot call getChargeOrderDetail on a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Only the not-registered IllegalArgumentException is swallowed; any other is rethrown.
        try {
            unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {

            } else {
                throw e;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //0 优惠券  1 白豆
        if(resultCode == Activity.RESULT_OK){
            // Both results recompute trueMoney from the full price, not the current value, so
            // picking again replaces the earlier choice instead of deducting twice; e.g. price
            // 1500, coupon 500 and 300 points give 700, shown as ￥7.00元.
            switch (requestCode){
                case 10000:
                    //优惠券
                    if (data != null) {
                        tvDkType.setVisibility(View.GONE);
                        selectCoupon = (CouponModel) data.getSerializableExtra("couponmodel");
                        tvDkMoney.setText("￥" + StringUtils.getFomartNumber(selectCoupon.getTicketAmount() / 100.0,"0.00") + "元");
                        trueMoney = model.getPrice() - selectCoupon.getTicketAmount() - jifenNumber;
                        if (trueMoney < 0) {
                            trueMoney = 0;
                            ToastUtils.showCSToast("您抵扣的金额大于需支付的金额，请确认!");
                        }
                        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100.0,"0.00") + "元");
                    }
                    break;
                case 10001:
                    //白豆
                    if (data != null) {
                        tvJfType.setVisibility(View.GONE);
                        // Points default to 0 when the extra is missing and are subtracted as
                        // cents, one for one, from the price.
                        jifenNumber = data.getIntExtra("jifennumber", 0);
                        tvJfMoney.setText("￥" + StringUtils.getFomartNumber(jifenNumber / 100.0,"0.00") + "元");
                        if (selectCoupon != null) {
                            trueMoney = model.getPrice() - selectCoupon.getTicketAmount() - jifenNumber;
                        } else {
                            trueMoney = model.getPrice() - jifenNumber;
                        }
                        if (trueMoney < 0) {
                            trueMoney = 0;
                            ToastUtils.showCSToast("您抵扣的金额大于需支付的金额，请确认!");
                        }
                        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100.0,"0.00") + "元");
                    }
                    break;
                    default:break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches module configuration to reveal rows: an enabled entry with field type 0 shows the
     * coupon row when the order allows tickets, and an enabled entry with field type 1 shows the
     * points row. It never hides a row, and on any error the rows keep the state setData left.
     */
    private void getConfigList() {
        HttpUtils.getSington().get(ServerBaseURL.getConFigList(Contects.CHARGOTYPE), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<ConfigModel> carData = new Gson().fromJson(result, new TypeToken<ArrayList<ConfigModel>>() {
                }.getType());
                if (carData.size() > 0) {
                    for (ConfigModel model : carData) {
                        if (model.getFieldType() == 0 && model.getEnableState() == 1) {
                            // Reads the outer order model, because the loop variable is also named
                            // model.
                            if(ChargeOrderDetailActivity.this.model.isUseTicket()){
                                dkLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (model.getFieldType() == 1 && model.getEnableState() == 1) {
                            jfLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException ex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
