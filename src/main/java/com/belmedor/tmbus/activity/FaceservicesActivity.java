/*
 * Lets the user turn face payment on or off, or replace the registered face photo, by combining
 * the cached user with several server calls. On start it reads the cached faceState to pick a
 * mode, then fires two requests at once: one asks whether a deposit is paid, the other asks what
 * deposit is required, and both update the money label. Opening needs a paid deposit. Without one,
 * a chain of calls opens the deposit service, reads the account and sends the user to a deposit
 * page, and the return from that page triggers a fresh status check. With a deposit, or when
 * replacing the photo, a picked image is uploaded; on success the cached faceState is rewritten
 * and the screen closes.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.PhotoActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.DepositModel;
import com.belmedor.base.model.MarginDetailModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceservicesActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_services_type)
    TextView tvServicesType;
    @BindView(R.id.start_serivices_btn)
    TextView btnOpenSerivices;
    @BindView(R.id.close_serivices_btn)
    TextView btnCloseService;
    @BindView(R.id.tv_change_photo)
    TextView tvChangePhoto;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * 默认开通
     */
    int openType = 0;
    /**
     * Cached user read once in onCreate. Its faceState drives both click branches, and
     * openServices and closeServices write the changed state back to the cache.
     */
    UserModel userModel;
    /**
     * 开通 1   关闭2
     */
    int operateType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceservices);
        ButterKnife.bind(this);
        titleView.setText("人脸支付服务");
        userModel = AppCacheUtil.getUserModel();
        // faceState 1 puts the screen in close mode (operateType 2). Any other value, or a null
        // cached user, puts it in open mode (operateType 1). Nothing is drawn here; setOpenType
        // runs only when the deposit status arrives.
        if (userModel != null && userModel.getFaceState() == 1) {
            operateType = 2;
        } else {
            operateType = 1;
        }
        // Both requests run at once. The deposit text in getDepositServiceDetail(0) is filled in
        // unless depositType is already 1 when that response arrives.
        getDepositServiceStatus();
        getDepositServiceDetail(0);
    }

    /**
     * Applies operateType to the labels and the main button. Only 1 and 2 change anything, so
     * while operateType is 0 the layout keeps its initial state.
     */
    void setOpenType() {
        if (operateType == 1) {
            tvServicesType.setText("服务未开通");
            tvServicesType.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            btnOpenSerivices.setText("开通服务");
        } else if (operateType == 2) {
            tvServicesType.setText("服务已开通");
            tvServicesType.setVisibility(View.VISIBLE);
            tvMoney.setText("");
            tvMoney.setVisibility(View.GONE);
            btnOpenSerivices.setText("关闭服务");
        }

    }

    @OnClick({R.id.start_serivices_btn, R.id.tv_change_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_serivices_btn:
                // Branches on the cached faceState, not on operateType. A null userModel does
                // nothing.
                if (userModel != null && userModel.getFaceState() == 0) {
                    openType = 0;
                    // depositType 2 means no deposit is paid. 0 means the status response has not
                    // come back yet, so it is requested again.
                    if (depositType == 2) {
                        //获取保证金和余额
                        new AlertDialog(FaceservicesActivity.this).builder().setTitle("提示").setMsg("开通人脸支付需要缴纳保证金，缴纳后将同时开通扫码乘车服务，是否继续？")
                                .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), v -> {
                                    openQrcodeDService();
                                })
                                .setNegativeButton("取消", getResources().getColor(R.color.color_999999), v -> {
                                })
                                .show();
                    } else if (depositType == 1) {
                        // Deposit already paid, so the photo picker opens directly. The result
                        // returns through onActivityResult under request code 1002 with openType
                        // still 0, so the final toast reports an opening.
                        Intent intent = new Intent(FaceservicesActivity.this, PhotoActivity.class);
                        intent.putExtra("dimmedlayer", false);
                        startActivityForResult(intent, 1002);
                        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                    } else {
                        ToastUtils.showCSToast("正在获取保证金状态，请稍后重试");
                        // Starts another status request; the user must tap again after it returns.
                        getDepositServiceStatus();
                    }
                } else if (userModel != null) {
                    // Any faceState other than 0 lands here, not only 1, and offers to close the
                    // service.
                    new AlertDialog(FaceservicesActivity.this).builder().setTitle("提示").setMsg("选择关闭人脸支付服务后，将无法继续刷脸乘车，如想继续使用需重新开通，但人脸支付关闭后仍能继续使用扫码乘车，是否继续关闭？")
                            .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), v -> {
                                closeServices();
                            })
                            .setNegativeButton("取消", getResources().getColor(R.color.color_999999), v -> {
                            })
                            .show();
                }

                break;
            case R.id.tv_change_photo:
                // Replacing the photo is allowed only when faceState is exactly 1. openType 1
                // makes openServices report the result as an update instead of an opening.
                if (userModel != null && userModel.getFaceState() == 1) {
                    openType = 1;
                    Intent intent = new Intent(this, PhotoActivity.class);
                    intent.putExtra("dimmedlayer", false);
                    startActivityForResult(intent, 1002);
                    overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                } else {
                    ToastUtils.showCSToast("服务未开通，暂不能更新");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The deposit page's return is handled whatever its result code. Both the status and the
        // required amount are reloaded, so depositType picks up a payment that was just made.
        if (requestCode == Contects.REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA) {
            getDepositServiceStatus();
            getDepositServiceDetail(0);
        }
        // Only a successful pick is uploaded; a cancelled pick or missing data leaves all state as
        // it was.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            if (data == null) {
                return;
            }
            LocalMedia localMedia = data.getParcelableExtra("path");
            String path = "";
            // The checks run in order, so the crop path is used only when no compressed file
            // exists.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
            }
            // An empty path skips the upload with no message to the user.
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                openServices(file);
            }
        }
    }

    /**
     * 开启或者更换人脸
     *
     * @param file
     */
    private void openServices(File file) {
        // One POST carrying the photo and the user id serves both opening and replacing; openType
        // only chooses the toast text. userModel must be non-null, which holds because both click
        // paths check it before launching the picker.
        showLoadingProgressBar("处理中...");
        HttpUtils.getSington().post(ServerAppURL.openServices(file, userModel.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String arg0) {
                Log.e("--arg0----", arg0);
                JSONObject json = null;
                try {
                    json = new JSONObject(arg0);
                    // Success means a ResponseStatus string equal to "1". A missing key or an
                    // unparseable body throws JSONException, which is only logged, so the user
                    // sees no message.
                    if (json.getString("ResponseStatus").equals("1")) {
                        ToastUtils.showCSToast(openType == 0 ? "开通服务成功" : "更新成功");
                        // Stores the changed model so the next visit starts in the opened state,
                        // then closes the screen.
                        userModel.setFaceState(1);
                        AppCacheUtil.setUserModel(userModel);
                        AppManager.getAppManager(FaceservicesActivity.this).finishActivity(FaceservicesActivity.this);
                    } else {
                        ToastUtils.showCSToast(openType == 0 ? "开通服务失败" : "更新失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Hides the loading bar shown at the start of the request once the request ends.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Server-side errors are shown only when they carry text. onError and onCancelled
                // do nothing, so a network failure only hides the loading bar.
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast("" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable arg0, boolean error) {
            }
        });
    }

    /**
     * 关闭服务
     */
    private void closeServices() {
        showLoadingProgressBar("处理中...");
        // Same request shape and response handling as openServices, but only the user id is
        // posted, and success caches faceState 0 before the screen closes.
        HttpUtils.getSington().post(ServerAppURL.closeServices(userModel.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String arg0) {
                Log.e("--arg0----", arg0);
                JSONObject json = null;
                try {
                    json = new JSONObject(arg0);
                    if (json.getString("ResponseStatus").equals("1")) {
                        ToastUtils.showCSToast("关闭服务成功");
                        userModel.setFaceState(0);
                        AppCacheUtil.setUserModel(userModel);
                        AppManager.getAppManager(FaceservicesActivity.this).finishActivity(FaceservicesActivity.this);
                    } else {
                        ToastUtils.showCSToast("关闭服务失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast("" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable arg0, boolean error) {
            }
        });
    }

    /**
     * Deposit state written by getDepositServiceStatus: 0 while unknown, 1 when the recorded
     * amount is positive, 2 otherwise. The click handler and the deposit-amount label both branch
     * on it.
     */
    int depositType = 0;

    private void getDepositServiceStatus() {
        // A null model and an amount of 0 or less both count as unpaid. Failures leave depositType
        // unchanged, so a value of 0 keeps the click handler asking the user to retry.
        HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceDetail(Contects.carcode), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String arg0) {
                MarginDetailModel model = new Gson().fromJson(arg0, MarginDetailModel.class);
                if (model != null && model.getAmount() > 0) {
                    tvMoney.setText("");
                    tvMoney.setVisibility(View.GONE);
                    depositType = 1;
                } else {
                    tvMoney.setVisibility(View.VISIBLE);
                    depositType = 2;
                }
                // The mode chosen in onCreate is shown only from here. In open mode setOpenType
                // makes the money label visible again, so with a paid deposit the label ends up
                // visible but with empty text.
                setOpenType();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable arg0, boolean error) {
            }
        });
    }

    private void openQrcodeDService() {
        // Opens the deposit service on the server, then continues to the account read and the
        // deposit page.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerCarcodeURL.getOpenDepositService(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String arg0) {
                // The response body is not inspected; any success callback continues the chain.
                getMoney(0);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast("" + ex.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable arg0, boolean error) {
            }
        });

    }

    /**
     * Last account read by getMoney. getDepositServiceDetail(1) reads its balance, so it must be
     * set before that call.
     */
    AccountAmountModel accountAmountModel;
    /**
     * type 0 opens the deposit page with the account's service list and expects a result under
     * REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA. type 1 moves on to the minimum-balance check. Any
     * other type only stores the account.
     */
    private void getMoney(int type) {
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String arg0) {
                accountAmountModel = new Gson().fromJson(arg0, AccountAmountModel.class);
                if (type == 0) {
                    if (accountAmountModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("serviceType", Contects.carcode);
                        // The Bundle needs a Serializable, so the list returned by getServices
                        // must implement it or this cast throws.
                        bundle.putSerializable("list", (Serializable) accountAmountModel.getServices());
                        ArouterJumpUtil.jump("/main/MyMarginActivity", FaceservicesActivity.this, bundle, Contects.REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA);
                    }
                } else if (type == 1) {//充值判断
                    getDepositServiceDetail(type);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast("" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable arg0, boolean error) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Deposit rules for the code-riding service, replaced on every getDepositServiceDetail
     * response.
     */
    DepositModel depositModel;

    /**
     * type 0 fills the required-deposit label; type 1 compares the stored balance with the
     * minimum. Failures are ignored apart from hiding the loading bar.
     */
    private void getDepositServiceDetail(int type) {
        HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceByType(Contects.carcode), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                depositModel = new Gson().fromJson(data, DepositModel.class);
                if (type == 0) {
                    if (depositType != 1){
                        // Amounts arrive in hundredths and are shown with two decimals, so a
                        // certifiedAmount of 5000 gives 需缴纳50.00元保证金. When depositType is still 0,
                        // the text is set but visibility is left for the status response to
                        // decide.
                        tvMoney.setText("需缴纳" + StringUtils.getFomartNumber(depositModel.getCertifiedAmount() / 100.0, "0.00") + "元保证金");
                        if (depositType == 2) {
                            tvMoney.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (type == 1) {
                    // Both values are compared in the same raw units. With lowestAmount 1000 and
                    // balance 500, the dialog names a minimum of 10.00 and offers the recharge
                    // page. A balance equal to the minimum raises no dialog.
                    if (depositModel == null || depositModel.getLowestAmount() > accountAmountModel.getBalance()) {
                        new AlertDialog(FaceservicesActivity.this).builder().setTitle("温馨提示").setMsg("因账户余额不满足最低限额" + StringUtils.getFomartNumber(depositModel.getLowestAmount() / 100.0, "0.00") + "元，暂不能使用乘车码及刷脸服务，请先去充值")
                                .setNegativeButton("取消", getResources().getColor(R.color.color_333333), v -> {
                                })
                                .setPositiveButton("充值", getResources().getColor(R.color.title_bar_color), v -> {
                                    ArouterJumpUtil.jump("/main/AccountBalanceActivity");
                                }).show();
                    }
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable arg0, boolean error) {

            }
        });
    }
}
