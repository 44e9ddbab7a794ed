/*
 * Reads the order number and charging-gun serial from the intent, loads the order's detail into
 * six text views and offers a stop button. getChargeDetail and stopCharge both use the inner
 * abstract Callback. It supplies the error toasts and closes the loading bar, so each request only
 * writes onSuccess. A successful stop calls getChargeDetail again so the screen shows the figures
 * after the stop.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.model.ChargeDetailNewModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;

/**
 * 正在进行的充电（"orderNo"，充电枪 "branchSno"）：场站、充电枪、已充电量、时长、金额；可结束充电。
 */
public class ChargingDetailsNewActivity extends BaseActivity {

    String orderNo;
    String branchSno;
    TextView tvStationName;
    TextView tvBranchName;
    TextView tvPowerNumber;
    TextView tvChargeLong;
    TextView tvPayMoney;
    TextView tvStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_details_new);
        orderNo = getIntent().getStringExtra("orderNo");
        branchSno = getIntent().getStringExtra("branchSno");
        ((TextView) findViewById(R.id.title_view)).setText("充电详情");
        tvStationName = (TextView) findViewById(R.id.tv_station_name);
        tvBranchName = (TextView) findViewById(R.id.tv_branch_name);
        tvPowerNumber = (TextView) findViewById(R.id.tv_power_number);
        tvChargeLong = (TextView) findViewById(R.id.tv_charge_long);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        // The serial from the intent fills the gun name until the detail arrives. It stays if the
        // reply's branch name is empty.
        tvBranchName.setText(branchSno);
        findViewById(R.id.tv_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCharge();
            }
        });
        getChargeDetail();
    }

    private void getChargeDetail() {
        showLoadingProgressBar("加载中...");
        // Callback here is the inner class below, not the xUtils interface with the same simple
        // name.
        HttpUtils.getSington().get(ServerChargeNewURL.getChargeDetail(orderNo), new Callback() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                ChargeDetailNewModel model = new Gson().fromJson(result, ChargeDetailNewModel.class);
                tvStationName.setText(model.getStationName());
                if (!StringUtils.isEmpty(model.getBranchName())) {
                    tvBranchName.setText(model.getBranchName());
                }
                // chargeValue and length are shown as received, with kwh and minute units
                // appended.
                tvPowerNumber.setText(model.getChargeValue() + "kwh");
                tvChargeLong.setText(model.getLength() + "分钟");
                // price is divided by 100.0 and shown with two decimals: 1234 becomes 12.34元 and 5
                // becomes 0.05元.
                tvPayMoney.setText(StringUtils.getFomartNumber(model.getPrice() / 100.0, "0.00") + "元");
                tvStartTime.setText(model.getInsTime());
            }
        });
    }

    private void stopCharge() {
        showLoadingProgressBar("正在结束充电...", false);
        HttpUtils.getSington().post(ServerChargeNewURL.stopCharge(orderNo), new Callback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("已结束充电");
                // Reloads the detail with the same order number to show the stopped order's
                // values.
                getChargeDetail();
            }
        });
    }

    /**
     * 两个请求共用的回调：错误时提示服务器的说明，结束时关闭加载框。
     */
    private abstract class Callback implements HttpUtils.HttpCallback {
        @Override
        public void onCommonError(ErrorResultModel errorResult) {
            // Status 70001 replaces the server's message with the get_data_error_tips text; other
            // statuses show the message as sent.
            if (errorResult.getStatus() == 70001) {
                ToastUtils.showCSToast(getString(R.string.get_data_error_tips));
            } else {
                ToastUtils.showCSToast(errorResult.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ToastUtils.showCSToast(getString(R.string.get_data_error_tips));
        }

        /**
         * The fully qualified name is needed because the inner Callback hides the xUtils Callback
         * inside this activity.
         */
        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
            closeLoadingProgressBar();
        }
    }
}
