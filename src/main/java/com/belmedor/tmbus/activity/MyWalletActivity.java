/*
 * Shows the wallet page. Each time the page comes to the front it requests the user's account
 * amounts from the server, keeps the parsed model in a field and writes the balance into the
 * label. Tapping the balance row opens AccountBalanceActivity. Tapping the margin entry passes the
 * model's service list to MyMarginActivity, but only after a response has arrived; before that,
 * the tap just starts another request.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.io.Serializable;

/**
 * 我的钱包：账户余额（进入余额与充值）和保证金（进入我的保证金）；每次回到本页重新读取余额。
 */
public class MyWalletActivity extends BaseActivity {

    private TextView tvBalance;
    /**
     * Holds the last parsed server response and is null until the first successful request.
     * onClick reads it to decide whether the margin page can open.
     */
    private AccountAmountModel accountAmountModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ((TextView) findViewById(R.id.title_view)).setText("我的钱包");
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        findViewById(R.id.account_balance_layout).setOnClickListener(this);
        findViewById(R.id.tv_my_margin).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume, not once in onCreate, makes the balance update after
        // returning from pages opened here, such as a recharge.
        getMoney();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_balance_layout) {
            startActivity(new Intent(this, AccountBalanceActivity.class));
        } else if (v.getId() == R.id.tv_my_margin) {
            // Without a loaded model there is no service list to pass, so the tap retries the
            // fetch and the user has to tap again after it returns.
            if (accountAmountModel == null) {
                getMoney();
                return;
            }
            Intent intent = new Intent(this, MyMarginActivity.class);
            // The cast selects putExtra's Serializable overload. It throws at runtime if the list
            // object returned is not Serializable.
            intent.putExtra("list", (Serializable) accountAmountModel.getServices());
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }

    private void getMoney() {
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (accountAmountModel != null) {
                    // The balance is divided by 100.0 and formatted with two decimals, so 1234
                    // shows as "12.34元" and 0 shows as "0.00元". The field is replaced even when
                    // parsing gives null; only the label update is skipped.
                    tvBalance.setText(StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00") + "元");
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // The empty-string prefix turns a null message into the text "null" instead of
                // passing null to the toast.
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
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
            }
        });
    }
}
