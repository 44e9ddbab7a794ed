/*
 * Balance and top-up screen. onCreate loads the balance and the tier list; tapping a tier makes it
 * the only checked rule and stores it in selected. The recharge button opens a pay-type dialog
 * whose choice goes through getOrderId, which creates an order, and getPayUrl, which fetches
 * payment parameters, then on to the WeChat or Alipay SDK. Success on either path runs paid, which
 * reloads the balance. Amounts are integers in hundredths and are divided by 100 for display.
 */
package com.belmedor.tmbus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.RechargeMoneyListAdapter;
import com.belmedor.tmbus.model.RuleBean;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账户余额：显示余额，选一档充值规则（RechargeMoneyListAdapter）后用支付宝或微信充值；
 * 支付成功（支付宝 9000、微信支付成功广播）后重新读取余额。
 */
public class AccountBalanceActivity extends BaseActivity {

    // 微信支付成功广播里认出本页发起的充值
    private static final int WECHAT_PAY_RECHARGE = 3;

    private TextView tvBalance;
    private RechargeMoneyListAdapter adapter;
    /**
     * The tier currently checked; it stays null until the user taps one, and recharge is refused
     * while it is null.
     */
    private RuleBean selected;
    /**
     * Main-thread handler that carries the Alipay result back from its worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        ((TextView) findViewById(R.id.title_view)).setText("账户余额");
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recharge_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RechargeMoneyListAdapter(this);
        adapter.setOnItemClickListener((view, position) -> {
            // Every rule's flag is cleared first so only one tier shows as checked.
            for (RuleBean rule : adapter.getDatas()) {
                rule.setChecked(false);
            }
            selected = adapter.getItem(position);
            selected.setChecked(true);
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        // Unregistered in onDestroy; it acts only when the shared weChatPayType marks a recharge.
        registerReceiver(wechatPayType, new IntentFilter(Contects.WECHATPAYTYPE));
        getMoney();
        getRule();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_recharge) {
            if (selected == null) {
                ToastUtils.showCSToast("请选择充值金额");
                return;
            }
            // The dialog shows price / 100 with two decimals, so 5000 shows 50.00. The raw price
            // and the chosen pay type go to getOrderId.
            new PayTypeDialog(this).builder()
                    .setPayMoney(StringUtils.getFomartNumber(selected.getPrice() / 100.0, "0.00"))
                    .setModuleType(Contects.account)
                    .getPayType(payType -> getOrderId(selected.getPrice(), payType))
                    .show();
        } else {
            super.onClick(v);
        }
    }

    private void getMoney() {
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new Back() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel model = new Gson().fromJson(result, AccountAmountModel.class);
                if (model != null) {
                    // The balance uses the same hundredths-to-two-decimals formatting, so 12345
                    // shows 123.45.
                    tvBalance.setText(StringUtils.getFomartNumber(model.getBalance() / 100.0, "0.00"));
                }
            }
        });
    }

    private void getRule() {
        HttpUtils.getSington().get(ServerAppURL.getRechargeRule(), new Back() {
            @Override
            public void onSuccess(String result) {
                List<RuleBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<RuleBean>>() {
                }.getType());
                // Gson returns null for an empty body; an empty list is used instead, so the
                // adapter is reset rather than given null.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Discount display is enabled as soon as any one rule has a positive discount
                // amount.
                boolean dis = false;
                for (RuleBean rule : list) {
                    dis |= rule.getDiscountAmount() > 0;
                }
                adapter.setEnabledDis(dis);
                adapter.setData(list);
            }
        });
    }

    private void getOrderId(long price, int payType) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerAppURL.getRechargeOrderId(price), new Back() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A missing orderNo key or invalid JSON throws and is reported as an order
                    // failure; the loader still closes in onFinished.
                    getPayUrl(new JSONObject(result).getString("orderNo"), payType);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCSToast("下单失败，请重试");
                }
            }
        });
    }

    private void getPayUrl(String orderNo, int payType) {
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerAppURL.getAccountPayParams(orderNo, null, payType, 1), new Back() {
            @Override
            public void onSuccess(String result) {
                PayModel payModel = new Gson().fromJson(result, PayModel.class);
                // Without payment data nothing happens beyond the loader closing in onFinished.
                if (payModel == null || payModel.getPayReturn() == null) {
                    return;
                }
                // weChatPayType is set before the installed-client check; it is the shared marker
                // that the broadcast receiver compares.
                if (payType == 2) {
                    Contects.weChatPayType = WECHAT_PAY_RECHARGE;
                    if (!isWeixinAvilible(AccountBalanceActivity.this)) {
                        ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                        return;
                    }
                    WechatPayUtil.startWechatPay(AccountBalanceActivity.this, payModel.getPayReturn());
                } else if (payType == 1 && !StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    String orderInfo = payModel.getPayReturn().getOrderInfo();
                    // payV2 blocks until the Alipay flow ends, so it runs on its own thread. The
                    // result is posted back to the main thread before any UI work.
                    new Thread(() -> {
                        Map<String, String> map = new PayTask(AccountBalanceActivity.this).payV2(orderInfo, true);
                        handler.post(() -> {
                            String status = new PayResult(map).getResultStatus();
                            // 9000 is treated as success; every other status is passed to
                            // Contects.alipayResultTips.
                            if (TextUtils.equals(status, "9000")) {
                                paid();
                            } else {
                                Contects.alipayResultTips(status);
                            }
                        });
                    }).start();
                }
            }
        });
    }

    private void paid() {
        ToastUtils.showCSToast("充值成功");
        getMoney();
    }

    /**
     * Receives every WECHATPAYTYPE broadcast while registered; the shared flag limits the reaction
     * to recharges.
     */
    private final BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Contects.weChatPayType == WECHAT_PAY_RECHARGE) {
                paid();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wechatPayType);
    }

    /**
     * 本页请求的回调：错误提示服务器的消息，结束时关闭加载框。
     */
    private abstract class Back implements HttpUtils.HttpCallback {
        @Override
        public void onCommonError(ErrorResultModel errorResultModel) {
            // Concatenating with "" turns a null message into the text "null" instead of failing.
            ToastUtils.showCSToast("" + errorResultModel.getMessage());
        }

        /**
         * Network failures and cancellations show nothing; onFinished still closes the loader.
         */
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
    }
}
