/*
 * Runs the prepaid charging screen: the user picks a preset amount or types one, may subtract a
 * coupon and points, and then starts a charging session. All amounts are held as longs in the
 * smallest currency unit and are divided by 100 only for display. The flow runs from onCreate
 * building the preset list, to getMoney loading the balance, to click and text listeners
 * validating the choice. setTrueMoney then computes the payable sum, startCharge posts the order,
 * and alarmUp polls checkHostType until the order reaches a final status. selectRuleBeanNew,
 * selectCoupon and jifenNumber are the shared state that every recalculation reads.
 */
package com.belmedor.charge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.ConfigModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.FullyGridLayoutManager;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.PollingUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.charge.adapter.ChargeRechargeMoneyListAdapter;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.model.ChargeRuleBean;
import com.belmedor.charge.model.ChargeTypeBean;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.charge.model.HostDataNewModel;
import com.belmedor.charge.model.HostTypeNewModel;
import com.belmedor.charge.model.ParametersBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen class; the loading bar opened by startCharge stays up through polling and is closed only
 * by a final status or an error in checkHostType.
 */
public class ChargeRechargeActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.et_recharge_input_money)
    EditText etRechargeInputMoney;
    @BindView(R2.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R2.id.tv_dk_money)
    TextView tvDkMoney;
    @BindView(R2.id.tv_jf_money)
    TextView tvJfMoney;
    @BindView(R2.id.tv_true_pay_money)
    TextView tvTruePayMoney;
    @BindView(R2.id.pay_btn)
    TextView payBtn;
    @BindView(R2.id.dk_layout)
    LinearLayout dkLayout;
    @BindView(R2.id.dk_view)
    View dkView;
    @BindView(R2.id.jf_layout)
    LinearLayout jfLayout;
    @BindView(R2.id.jf_view)
    View jfView;
    ChargeRechargeMoneyListAdapter rechargeMoneyListAdapter;
    List<ChargeRuleBean> chargeRuleBeanList;
    /**
     * Set on every tap or keystroke, even when the amount is later rejected.
     */
    ChargeRuleBean selectRuleBean;
    /**
     * Set only once an amount passes the minimum and balance checks, so setTrueMoney never prices
     * a rejected amount.
     */
    ChargeRuleBean selectRuleBeanNew;//切换金额后最终选择
    CouponModel selectCoupon;
    /**
     * Points deduction, read from the points screen's result and subtracted in the same unit as
     * prices.
     */
    int jifenNumber;
    long lowmoney;// 最低充值金额   单位：分
    long trueMoney = 0L;// 支付金额
    CarBean carBeanDefaul;
    String branchSno;
    AccountAmountModel accountAmountModel;
    PollingUtil pollingUtil;
    HostDataNewModel scanCodeModel;
    Runnable powerRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_recharge);
        ButterKnife.bind(this);
        // The polling handler uses the main looper, so checkHostType and its UI updates start on
        // the UI thread.
        pollingUtil = new PollingUtil(new Handler(this.getMainLooper()));

        titleView.setText("预付费充电");
        // A missing or zero extra falls back to 100, so the entered amount must exceed 100 units
        // (1.00 on screen).
        lowmoney = getIntent().getLongExtra("lowmoney", 0L);
        if (lowmoney == 0L) {
            lowmoney = 100L;
        }
        carBeanDefaul = (CarBean) getIntent().getSerializableExtra("carBeanDefaul");
        branchSno = getIntent().getStringExtra("branchSno");
        chargeRuleBeanList = new ArrayList<>();
        String[] chargerecharge_money = getResources().getStringArray(R.array.chargerecharge_money);
        for (String s : chargerecharge_money) {
            // The fill-up entry gets price 0 as a placeholder; getMoney replaces it with the
            // account balance.
            if (s.equals("充满为止")) {
                chargeRuleBeanList.add(new ChargeRuleBean(0L, s));
            } else {
                // Other array entries are parsed as the price directly, so they are already in the
                // same unit as the balance.
                chargeRuleBeanList.add(new ChargeRuleBean(Long.parseLong(s), s));
            }
        }
        initView();
        setTvPayTypeBg(false);
        // Coupon and points rows are shown only if the config call enables them.
        getConfigList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading in onResume refreshes the balance after returning from the top-up screen
        // opened by tv_charge.
        getMoney();
    }

    private void getMoney() {
        // Only onSuccess changes the screen; on any error the balance text and the fill-up price
        // keep their old values.
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {

                accountAmountModel = new Gson().fromJson(t, AccountAmountModel.class);
//              展示账户余额
                tvMyMoney.setText("￥" + StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00") + "元");
//              充满为止
                if (chargeRuleBeanList.size() > 0 && chargeRuleBeanList.get(0).getShowStr().equals("充满为止")) {
                    // Only the first list entry is checked for the fill-up label, so that entry
                    // must stay first in the array for it to get the balance.
                    chargeRuleBeanList.get(0).setPrice(accountAmountModel.getBalance());
                    rechargeMoneyListAdapter.setData(chargeRuleBeanList);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    private void initView() {
        // Three presets per row with 10 dp spacing.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3,  GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spacingInPixels = ScreenUtils.dp2px(this, 10);//dp转成px
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));

        rechargeMoneyListAdapter = new ChargeRechargeMoneyListAdapter(this);
        recyclerView.setAdapter(rechargeMoneyListAdapter);
        rechargeMoneyListAdapter.setData(chargeRuleBeanList);

        rechargeMoneyListAdapter.setOnItemClickListener((view, position) -> {
            selectRuleBean = rechargeMoneyListAdapter.getItem(position);

            // Tapping the entry that is already checked does nothing, which also avoids clearing
            // the typed amount again.
            if (selectRuleBean.isChecked()) {
                return;
            }

            for (ChargeRuleBean l : rechargeMoneyListAdapter.getDatas()) {
                // Checks every entry whose price equals the tapped one, so two presets with the
                // same price light up together.
                if (l.getPrice() == selectRuleBean.getPrice()) {
                    l.setChecked(true);
                } else {
                    l.setChecked(false);
                }
            }
            // Clearing the field runs the watcher's empty branch, which disables the pay button;
            // the check below runs afterwards and re-enables it for a valid amount, so this order
            // matters.
            etRechargeInputMoney.setText("");
            rechargeMoneyListAdapter.notifyDataSetChanged();

            // A preset is accepted only after the balance has loaded, and only if it is no more
            // than the balance and strictly above lowmoney; for example, price 5000 with balance
            // 3000 lands in the else branch.
            if (accountAmountModel != null && selectRuleBean.getPrice() <= accountAmountModel.getBalance() && selectRuleBean.getPrice() > lowmoney) {
                setTvPayTypeBg(true);
//              每次选择或切换充值金额 抵扣券 积分：当前支付金额=充值金额 - 优惠券 --积分
                selectRuleBeanNew = selectRuleBean;
                setTrueMoney();
            } else {
                // A rejected preset zeroes the payable sum but leaves selectRuleBeanNew on the
                // last accepted amount.
                trueMoney = 0L;
                tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100.0, "0.00") + "元");
                setTvPayTypeBg(false);
                ToastUtils.showCSToast("余额不足");
            }

        });
        etRechargeInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s.toString())) {
//                  手动输入金额
                    selectRuleBean = new ChargeRuleBean(Long.parseLong(s.toString()) * 100, String.valueOf(Long.parseLong(s.toString()) * 100));
                    // A typed amount overrides the presets, so every checkmark is cleared.
                    for (ChargeRuleBean l : rechargeMoneyListAdapter.getDatas()) {
                        l.setChecked(false);
                    }
                    rechargeMoneyListAdapter.notifyDataSetChanged();


//                        手动输入金额
                    if (lowmoney >= selectRuleBean.getPrice()) {
//                           输入金额不大于最低充电金额，不允许充电
                        trueMoney = 0L;
                        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100.0, "0.00") + "元");
                        setTvPayTypeBg(false);

                    } else {
//                           输入的金额不能大于余额  输入金额大于账户余额时 toast提示   --------余额不足
//                            每次输入金额 抵扣券 积分：当前支付金额=输入金额 - 优惠券 --积分
                        if (accountAmountModel != null) {
                            if (selectRuleBean.getPrice() > accountAmountModel.getBalance()) {
                                ToastUtils.showCSToast("余额不足");
                                trueMoney = 0L;
                                tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100.0, "0.00") + "元");

                                setTvPayTypeBg(false);
                            } else {
                                selectRuleBeanNew = selectRuleBean;
                                setTrueMoney();
                                setTvPayTypeBg(true);
                            }
                        } else {
                            setTvPayTypeBg(false);
                        }

                    }

                } else {
//                      输入框没内容
                    setTvPayTypeBg(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The hint shows lowmoney in display units with no decimals, e.g. 100 becomes "1".
        etRechargeInputMoney.setHint("充电金额必须大于"+StringUtils.getFomartNumber(lowmoney / 100.0, "#"));
    }

    @OnClick({R2.id.pay_btn, R2.id.tv_charge, R2.id.dk_layout, R2.id.jf_layout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.pay_btn) {//开始充电
            startCharge();
        } else if (view.getId() == R.id.tv_charge) {//充值

            // Opens the balance screen by route; onResume reloads the balance when the user comes
            // back.
            ArouterJumpUtil.jump("/main/AccountBalanceActivity");

        } else if (view.getId() == R.id.dk_layout) {//抵扣券
            Intent intent = new Intent(this, CheckSelectChargeCouponActivity.class);
            intent.putExtra("type", 1);
            // Request code 10000 is matched in onActivityResult to read the chosen coupon.
            startActivityForResult(intent, 10000);
        } else if (view.getId() == R.id.jf_layout) {//积分

            Intent intent = new Intent(this, CheckJiFenActivity.class);
            // The points screen receives the current payable sum as a formatted string, computed
            // after any coupon already applied.
            intent.putExtra("money", StringUtils.getFomartNumber(trueMoney / 100.0, "0.00"));
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the previous coupon and points stay in
        // effect.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
//              选抵扣券
                case 10000:
                    if (data != null) {
                        selectCoupon = (CouponModel) data.getSerializableExtra("couponmodel");
                        tvDkMoney.setText("￥" + StringUtils.getFomartNumber(selectCoupon.getTicketAmount() / 100.0, "0.00") + "元");
//                      每次选择或切换优惠券  当前支付金额=充值金额 - 优惠券 --积分
                        setTrueMoney();
                    }
                    break;
//              选积分
                case 10001:
                    if (data != null) {
                        // Defaults to 0 points when the extra is absent, which removes the points
                        // deduction.
                        jifenNumber = data.getIntExtra("jifennumber", 0);
                        tvJfMoney.setText("￥" + StringUtils.getFomartNumber(jifenNumber / 100.0, "0.00") + "元");

//                      每次选择或切换积分  当前支付金额=充值金额 - 优惠券 --积分
                        setTrueMoney();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 重新计算支付金额
    void setTrueMoney() {
        // 尚未选择充值金额
        if (selectRuleBeanNew == null) {
            // Coupon or points picked before any valid amount only update their labels; the sum is
            // computed later, when an amount is accepted.
            return;
        }

        if (selectCoupon != null) {
//            每次选择或切换优惠券  当前支付金额= 充值金额 - 优惠券 --积分
            trueMoney = selectRuleBeanNew.getPrice() - selectCoupon.getTicketAmount() - jifenNumber;
        } else {
//      每次选择或切换积分  当前支付金额=充值金额 - 优惠券 --积分
            trueMoney = selectRuleBeanNew.getPrice() - jifenNumber;
        }
        // A deduction larger than the amount is clamped to 0 with a warning rather than going
        // negative.
        if (trueMoney < 0) {
            trueMoney = 0L;
            ToastUtils.showCSToast("您抵扣的金额大于需支付的金额，请确认!");
        }
        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100.0, "0.00") + "元");
    }

    private void startCharge() {
        ChargeTypeBean chargeTypeBean = new ChargeTypeBean();
        // Index 3 with the payable sum as the data describes this amount-based charge to the start
        // API.
        chargeTypeBean.setIndex(3);
        chargeTypeBean.setData(String.valueOf(trueMoney));

        ParametersBean parametersBean = new ParametersBean();
        if (selectCoupon != null) {
            parametersBean.setCouponsNo(selectCoupon.getTicketCode());
        }
        // Points are always sent, as 0 when none were chosen.
        parametersBean.setCodeValue(jifenNumber);

        showLoadingProgressBar("正在启动充电中，请耐心等待...", false);
        // A missing default car is sent as an empty car number.
        HttpUtils.getSington().post(ServerChargeNewURL.startCharge(carBeanDefaul == null ? "" : carBeanDefaul.getCarNo(), branchSno, chargeTypeBean, parametersBean), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {

                scanCodeModel = new Gson().fromJson(t, HostDataNewModel.class);

                // Only type 10 starts status polling and keeps the loading bar open; any other
                // type ends the attempt with a failure toast.
                if (scanCodeModel.getType() == 10) {
                    alarmUp();
                } else {
                    closeLoadingProgressBar();
                    ToastUtils.showCSToast("启动失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                closeLoadingProgressBar();
                ToastUtils.showCSToast("启动失败");
            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                closeLoadingProgressBar();
                if ((!StringUtils.isEmpty(errorResult.getMessage()))) {
                    ToastUtils.showCSToast(errorResult.getMessage());
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }


    private void checkHostType() {
        // Polls the order from scanCodeModel, so this must only run after startCharge has
        // succeeded.
        HttpUtils.getSington().get(ServerChargeNewURL.checkHostType(scanCodeModel.getOrderNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {

                HostTypeNewModel model = new Gson().fromJson(t, HostTypeNewModel.class);
                // Status 4 stops polling and hands branch and order number to the charging details
                // screen, then closes this one so Back does not return here.
                if (model.getStatus() == 4) {
                    closeLoadingProgressBar();
                    pollingUtil.endPolling(powerRunnable);
                    Intent intent = new Intent(ChargeRechargeActivity.this, ChargingDetailsNewActivity.class);
                    intent.putExtra("branchSno", scanCodeModel.getBranchSno());
                    intent.putExtra("orderNo", scanCodeModel.getOrderNo());
                    startActivity(intent);
                    finish();
                } else if (model.getStatus() == 1) {
                    pollingUtil.endPolling(powerRunnable);
                    closeLoadingProgressBar();
                    ToastUtils.showCSToast("启动失败");

                } else if (model.getStatus() == 5) {
                    pollingUtil.endPolling(powerRunnable);
                    closeLoadingProgressBar();
                    ToastUtils.showCSToast("启动异常");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error ends polling at once rather than retrying on the next tick.
                pollingUtil.endPolling(powerRunnable);
                closeLoadingProgressBar();
                ToastUtils.showCSToast("启动异常");
            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                closeLoadingProgressBar();
                pollingUtil.endPolling(powerRunnable);
                if ((!StringUtils.isEmpty(errorResult.getMessage()))) {
                    ToastUtils.showCSToast(errorResult.getMessage());
                }

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }



    /**
     * Only the enabled state changes; the button's look comes from its own enabled styling.
     */
    void setTvPayTypeBg(boolean hasEnable) {
        if (hasEnable) {
            payBtn.setEnabled(true);
        } else {
            payBtn.setEnabled(false);
        }
    }


    void alarmUp() {

        // Each tick is skipped without a request until a location exists with non-zero latitude
        // and longitude, so polling can run idle indefinitely.
        powerRunnable = new Runnable() {
            @Override
            public void run() {
                if (LocationUtil.getLocationModel() != null) {//定位成功才查询
                    if (LocationUtil.getLocationModel().getLat() == 0 || LocationUtil.getLocationModel().getLng() == 0) {
                        return;
                    }
                } else {
                    return;
                }
                checkHostType();
            }
        };
        // Checks the order status every 5000 ms through the shared pollingUtil.
        pollingUtil.startPolling(powerRunnable, 5000L, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the poll so no callback touches this screen after it is destroyed; powerRunnable
        // is null if charging was never started.
        if (pollingUtil != null && powerRunnable != null) {
            pollingUtil.endPolling(powerRunnable);
        }
    }

    private void getConfigList() {
        HttpUtils.getSington().get(ServerBaseURL.getConFigList(Contects.CHARGOTYPE), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                List<ConfigModel> models = new Gson().fromJson(t, new TypeToken<ArrayList<ConfigModel>>() {
                }.getType());
                if (models.size() > 0) {
                    for (ConfigModel model : models) {
                        // Field type 0 turns on the coupon row and type 1 the points row, each
                        // only when its enable state is 1; other entries change nothing.
                        if (model.getFieldType() == 0 && model.getEnableState() == 1) {
                            dkLayout.setVisibility(View.VISIBLE);
                            dkView.setVisibility(View.VISIBLE);
                        } else if (model.getFieldType() == 1 && model.getEnableState() == 1) {
                            jfLayout.setVisibility(View.VISIBLE);
                            jfView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An empty config list hides both deduction rows and their views.
                    dkLayout.setVisibility(View.GONE);
                    dkView.setVisibility(View.GONE);
                    jfLayout.setVisibility(View.GONE);
                    jfView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }
}
