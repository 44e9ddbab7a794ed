/*
 * Runs the screen where a user opens or closes the QR-code ride service, reads the deposit and
 * usage notes, and goes on to scan-to-ride. onCreate seeds operateType from the "type" extra, then
 * fires two unordered GETs: the service status sets operateType to 1 (not open) or 2 (open), and
 * the deposit detail fills depositModel. Both responses call setOpenType. Opening or closing posts
 * a request and then fetches the balance to route to the margin screen, whose result reloads
 * status and detail. "Start use" fetches the balance first, then the deposit detail, and compares
 * the lowest required amount with the balance.
 */
package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebByStrActivity;
import com.belmedor.base.dialog.ActionSheetDialog;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.DepositModel;
import com.belmedor.base.model.MarginDetailModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.PubContentBean;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * describe：服务开通、关闭Activity
 */
public class OpenAndCloseServiceActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; these views are null before that call and after the
     * binding is unbound.
     */
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.iv_title_bg)
    ImageView ivTitleBg;
    @BindView(R.id.details_info_view)
    TextView detailsInfoView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_open_service)
    TextView btnOpenService;
    @BindView(R.id.btn_close_service)
    TextView btnCloseService;
    @BindView(R.id.btn_start_use)
    TextView btnStartUse;
    /**
     * Starts from the intent and is later overwritten by the status response; besides picking the
     * layout, a value of 1 makes both back paths also finish ScanCodeRideActivity.
     */
    private int operateType = 0;//0查询账户经进入 1：开通乘车码经进入 2：关闭乘车码经进入

    /**
     * Set by each getQrcodeDServiceDetail response and null until the first one arrives; its
     * amounts are divided by 100 for display, so 5000 shows as 50.00.
     */
    DepositModel depositModel;
    /**
     * Set by getMoney; the type 1 balance check in getQrcodeDServiceDetail reads the balance from
     * here, so getMoney must finish first.
     */
    AccountAmountModel accountAmountModel;
    /**
     * Read from the app cache in initView; its face state picks the close warning text and whether
     * the face service is closed too.
     */
    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_close_service);
        ButterKnife.bind(this);
        // The banner spans the screen width and is three fifths as tall, so a width of 1080 gives
        // a height of 648.
        ViewGroup.LayoutParams params = ivTitleBg.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        params.height = ScreenUtils.getScreenWidth(this) * 3 / 5;
        ivTitleBg.setLayoutParams(params);
        // Defaults to 0 when the extra is absent; setOpenType ignores 0, so the layout keeps its
        // XML state until the status reply sets 1 or 2.
        operateType = getIntent().getIntExtra("type", 0);
        initView();
        // depositModel is still null at this point, so in mode 1 the money line is left for the
        // detail response to fill.
        setOpenType();
        //获取当前服务开通状态
        getQrcodeDServiceStatus();
        // The two requests run independently and either may answer first; each reply calls
        // setOpenType, so the screen settles only after both have returned.
        getQrcodeDServiceDetail(0);
    }

    private void initView() {
        titleView.setText("扫码乘车");
        rightBtn.setBackgroundResource(R.mipmap.image_more);
        rightBtn.setText("");
        rightBtn.setVisibility(View.VISIBLE);
        userModel = AppCacheUtil.getUserModel();
    }


    /**
     * 根据服务开通状态，设置界面
     */
    private void setOpenType() {
        // Mode 1 shows only the open button; the money line is written here only if the deposit
        // detail has already arrived.
        if (operateType == 1) {
            titleView.setText("开通乘车码");
            detailsInfoView.setText("");
            if (depositModel != null) {
                // For a certified amount of 5000 this reads "需缴纳50.00元保证金".
                tvMoney.setText("需缴纳" + StringUtils.getFomartNumber(((double) depositModel.getCertifiedAmount()) / 100, "0.00") + "元保证金");
            }
            btnCloseService.setVisibility(View.GONE);
            btnStartUse.setVisibility(View.GONE);
            btnOpenService.setVisibility(View.VISIBLE);
        } else if (operateType == 2) {
            titleView.setText("关闭乘车码");
            detailsInfoView.setText("服务已开通");
            tvMoney.setText("关闭服务，解冻保证金");
            btnCloseService.setVisibility(View.VISIBLE);
            btnStartUse.setVisibility(View.VISIBLE);
            btnOpenService.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_open_service, R.id.btn_close_service, R.id.right_btn, R.id.btn_start_use})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_open_service) {//开通乘车码服务
            openQrcodeDService();
        } else if (id == R.id.btn_close_service) {//关闭乘车码服务
            String msg = "";
            // A face state of 1 picks the longer warning, which says face riding will be closed as
            // well.
            if (userModel.getFaceState() == 1) {
                msg = "选择关闭乘车码服务后，保证金解冻，将返还到账户余额中,同时人脸服务也将关闭，将无法继续使用刷脸乘车。如想继续使用乘车码或刷脸乘车服务，需重新开通，是否继续关闭？";
            } else {
                msg = "选择关闭乘车码服务后，保证金解冻，将返还到账户余额中。如想继续使用乘车码服务，需重新开通，是否继续关闭？";
            }
            new AlertDialog(this).builder()
                    .setTitle("提示")
                    .setMsg(msg)
                    .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The deposit close and the face close are posted back to back, not
                            // chained; each shows and dismisses the loading bar on its own.
                            colseQrcodeDService();
                            if (userModel.getFaceState() == 1) {
                                closeFaceServices();
                            }
                        }
                    }).setNegativeButton("取消", getResources().getColor(R.color.color_999999), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            })
                    .show();
        } else if (id == R.id.right_btn) {
            // Each sheet item loads public content by key and opens it as a web page.
            new ActionSheetDialog(this).builder()
                    .addSheetItem("保证金说明", getResources().getColor(R.color.color_000000), new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            getPubContent("CashPledge");
                        }
                    })
                    .addSheetItem("使用说明", getResources().getColor(R.color.color_000000), new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            getPubContent("QrCodeRides");
                        }
                    })
                    .show();
        } else if (id == R.id.btn_start_use) {
            // Checks the balance; getMoney(1) chains into getQrcodeDServiceDetail(1), which either
            // opens scan-to-ride or prompts a recharge.
            getMoney(1);
        }
    }

    /**
     * 开通乘车码服务
     */
    private void openQrcodeDService() {
        showLoadingProgressBar("加载中...");
        // The loading bar shown above is dismissed in onFinished whatever the outcome; onError and
        // onCancelled add nothing more.
        HttpUtils.getSington().post(ServerCarcodeURL.getOpenDepositService(), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String arg0) {
                // The response body is ignored; success only triggers a balance fetch in mode 0,
                // which opens the margin screen.
                getMoney(0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast("" + error.getMessage());
            }
        });
    }

    /**
     * 关闭乘车码服务
     */
    private void colseQrcodeDService() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerCarcodeURL.getCloseDepositService(), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String arg0) {
                // As with opening, success leads to the margin screen via a balance fetch.
                getMoney(0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast("" + error.getMessage());
            }
        });
    }

    /**
     * 执行关闭刷脸乘车操作
     */
    private void closeFaceServices() {
        showLoadingProgressBar("处理中...");
        // The request is keyed by the cached user's id.
        HttpUtils.getSington().post(ServerCarcodeURL.closeFaceServices(userModel.getId()),
                new HttpUtils.HttpCallback() {

                    @Override
                    public void onFinished() {
                        closeLoadingProgressBar();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        Log.e("--arg0----", arg0);
                        try {
                            JSONObject object = new JSONObject(arg0);
                            // "1" means success; a reply without ResponseStatus throws
                            // JSONException, which is only printed, so no toast appears.
                            if (object.getString("ResponseStatus").equals("1")) {//成功
                                ToastUtils.showCSToast("关闭服务成功");
                                // The cached user is updated so other screens see the face service
                                // as off, and then this activity is finished.
                                userModel.setFaceState(0);
                                AppCacheUtil.setUserModel(userModel);
                                AppManager.getAppManager(OpenAndCloseServiceActivity.this).finishActivity(OpenAndCloseServiceActivity.this);
                            } else {
                                ToastUtils.showCSToast("关闭服务失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }

                    @Override
                    public void onCommonError(ErrorResultModel error) {
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            ToastUtils.showCSToast("" + error.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取余额
     *
     * @param type 0:用于查询后续跳转  1：用于余额检查
     */
    private void getMoney(final int type) {
        // No loading bar is shown here, so onFinished has nothing to dismiss.
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                // Gson maps an empty body to null, which the mode 0 check below guards against.
                accountAmountModel = new Gson().fromJson(arg0, AccountAmountModel.class);
                if (type == 0) {//用于跳转到我的押金页面
                    if (accountAmountModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("serviceType", Contects.carcode);
                        bundle.putSerializable("list", (Serializable) accountAmountModel.getServices());
                        // Opens the margin screen with the account's service list; the request
                        // code brings control back to onActivityResult.
                        ArouterJumpUtil.jump("/main/MyMarginActivity", OpenAndCloseServiceActivity.this, bundle, Contects.REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA);
                    }
                } else if (type == 1) {//余额检查用于检查是否满足最低限额
                    // Runs only after the balance is stored, so the comparison in
                    // getQrcodeDServiceDetail sees a fresh balance.
                    getQrcodeDServiceDetail(type);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                if (!TextUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showCSToast("" + error.getMessage());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads status and deposit detail whatever the result code, since the user may have
        // opened or closed the service there.
        if (requestCode == Contects.REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA) {
            //获取当前服务开通状态
            getQrcodeDServiceStatus();
            getQrcodeDServiceDetail(0);
        }
    }


    /**
     * 获取乘车码服务开通信息
     */
    private void getQrcodeDServiceStatus() {
        // Besides its own request, onFinished also dismisses any loading bar left by an open or
        // close call.
        HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceDetail(Contects.carcode), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String arg0) {
                MarginDetailModel accountModel = new Gson().fromJson(arg0, MarginDetailModel.class);
                // A positive deposit amount counts as open; a null model or an amount of 0 gives
                // mode 1.
                if (accountModel != null && accountModel.getAmount() > 0) {//服务开通
                    operateType = 2;
                } else {//服务未开通
                    operateType = 1;
                }
                setOpenType();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel error) {

            }
        });
    }


    /**
     * 获取保证金信息
     *
     * @param type 0:用于金额显示  1:用于余额检查
     */
    private void getQrcodeDServiceDetail(final int type) {
        HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceByType(Contects.carcode), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String arg0) {
                depositModel = new Gson().fromJson(arg0, DepositModel.class);
                // Type 0 refreshes the display; type 1 checks the balance against the deposit's
                // lowest amount.
                if (type == 0) {
                    //设置金额显示
                    tvMoney.setText("需缴纳" + StringUtils.getFomartNumber(((double) depositModel.getCertifiedAmount()) / 100, "0.00") + "元保证金");
                    // In mode 2 this call replaces the money text just set with the unfreeze
                    // notice.
                    setOpenType();
                } else if (type == 1) {
                    // The lowest amount and the balance are compared directly: with a lowest
                    // amount of 1000, a balance of 1500 opens ScanCodeRideActivity and closes this
                    // screen, while 500 shows the dialog with "10.00".
                    if (depositModel != null && accountAmountModel != null && depositModel.getLowestAmount() <= accountAmountModel.getBalance()) {//满足最低额度，可以跳转扫码乘车界面
                        Intent intent = new Intent(OpenAndCloseServiceActivity.this, ScanCodeRideActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (depositModel != null) {//不足最低额度，进行提示
                        new AlertDialog(OpenAndCloseServiceActivity.this).builder()
                                .setTitle("温馨提示").setMsg("因账户余额不满足最低限额" + StringUtils.getFomartNumber((double) depositModel.getLowestAmount() / 100, "0.00") + "元，暂不能使用乘车码服务，请先去充值")
                                .setNegativeButton("取消", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).setPositiveButton("充值", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArouterJumpUtil.jump("/main/AccountBalanceActivity");
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
            }
        });
    }


    @Override
    public void actionBack(View view) {
        super.actionBack(view);
        // When the service is not open, any ScanCodeRideActivity in the app manager's stack is
        // closed too, so back does not land on it.
        if (operateType == 1) {
            AppManager.getAppManager(OpenAndCloseServiceActivity.this).finishActivity(ScanCodeRideActivity.class);
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // The back key is always consumed; only the first non-repeating ACTION_DOWN acts, so
        // key-up and auto-repeat events do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (operateType == 1) {
                    AppManager.getAppManager(OpenAndCloseServiceActivity.this).finishActivity(ScanCodeRideActivity.class);
                }
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 获取公共协议内容
     *
     * @param type 协议类型：CashPledge 保证金说明  QrCodeRides 乘车码说明
     */
    private void getPubContent(String type) {
        HttpUtils.getSington().get(ServerCarcodeURL.getPubContent(type), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String arg0) {
                // An empty body and an empty list both give the same failure toast.
                if (!StringUtils.isEmpty(arg0)) {
                    pubContentBeanList = new Gson().fromJson(arg0, new TypeToken<ArrayList<PubContentBean>>() {
                    }.getType());
                    // Only the first entry is shown; its title and detail text go to
                    // WebByStrActivity as "title" and "str".
                    if (pubContentBeanList.size() > 0) {
                        Intent intent = new Intent(OpenAndCloseServiceActivity.this, WebByStrActivity.class);
                        intent.putExtra("title", pubContentBeanList.get(0).getPUBTITLE());
                        intent.putExtra("str", pubContentBeanList.get(0).getDetailString());
                        startActivity(intent);
                    } else {
                        ToastUtils.showCSToast("获取协议失败");
                    }
                } else {
                    ToastUtils.showCSToast("获取协议失败");
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                // Unlike the other error handlers, this one shows the message even when it is
                // empty.
                ToastUtils.showCSToast(error.getMessage());
            }
        });
    }

    /**
     * 协议内容
     */
    List<PubContentBean> pubContentBeanList;
}
