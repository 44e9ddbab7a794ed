/*
 * Routes taps on home-grid entries, each named by a string function code, to screens, web pages, a
 * broadcast, or checked flows. One shared instance holds the context that every launch and dialog
 * uses, so callers go through getInstance before each dispatch. Account entries first check the
 * cached login token. The boarding-code, NFC top-up and card-inspection entries also need a cached
 * user model whose identity state is not 0. The boarding-code entry then runs a chain of
 * asynchronous requests (unpaid orders, city config, deposit, balance, lowest amount), where each
 * success callback starts the next step and passes along one loading bar and the balance field.
 */
package com.belmedor.tmbus.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.dialog.LoadingDialogUtil;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.DepositModel;
import com.belmedor.base.model.MarginDetailModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.boardingcode.activity.NFCCardInspectionActivity;
import com.belmedor.boardingcode.activity.NFCMainActivity;
import com.belmedor.boardingcode.activity.OpenAndCloseServiceActivity;
import com.belmedor.boardingcode.activity.ScanCodeRideActivity;
import com.belmedor.boardingcode.dialog.VerifiedDialog;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.bus.activity.TransferMainActivity;
import com.belmedor.bus.activity.WaitingForAttentionActivity;
import com.belmedor.charge.activity.ChargeCouponActivity;
import com.belmedor.custom.activity.CustomHomeMainActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.activity.ExpressBus.AllLineBusActivity;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ActivityAnnouncementActivity;
import com.belmedor.tmbus.activity.BusNewsListActivity;
import com.belmedor.tmbus.activity.BusinessCharterMainActivity;
import com.belmedor.tmbus.activity.ChangePassActivity;
import com.belmedor.tmbus.activity.CivilizedServiceActivity;
import com.belmedor.tmbus.activity.FeedBackActivity;
import com.belmedor.tmbus.activity.IntelligentCustomerServiceActivity;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.belmedor.tmbus.activity.MyFeedBackListActivity;
import com.belmedor.tmbus.activity.MyNewsListActivity;
import com.belmedor.tmbus.activity.MyOrderListActivity;
import com.belmedor.tmbus.activity.MyWalletActivity;
import com.belmedor.tmbus.activity.PersonalInformationActivity;
import com.belmedor.tmbus.activity.WashCarServiceActivity;

import org.xutils.common.Callback;

public class HomeGvOnCleckUtil {
    /**
     * Context used by every startActivity, sendBroadcast and dialog in this class, including calls
     * made later from network callbacks. It belongs to the static instance, so it holds whatever
     * context the most recent getInstance call passed in.
     */
    Context mContext;
    /**
     * Lazily created single instance shared by all callers. It is created on the first getInstance
     * call and reused after that.
     */
    private static HomeGvOnCleckUtil homeGvOnCleckUtil;

    /**
     * Only the first call creates the instance. Every call sets the context used for the launches
     * that follow it.
     */
    public static HomeGvOnCleckUtil getInstance(Context mContext){
        if(homeGvOnCleckUtil==null){
            homeGvOnCleckUtil = new HomeGvOnCleckUtil(mContext);
        } else {
            homeGvOnCleckUtil.mContext = mContext;
        }
        return homeGvOnCleckUtil;
    }
    private HomeGvOnCleckUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Dispatches on the function code. Unknown codes reach the empty default and do nothing. A
     * null funID throws NullPointerException from the string switch. Most entries start an
     * activity directly. Entries that need an account check the login token first, and the NFC and
     * boarding-code entries hand off to helper methods that do their own checks.
     */
    public void homeGvOnCleck(String funID) {
        switch (funID) {
            case "HCCX":
                //换乘查询
                Intent hccx_intent = new Intent(mContext, TransferMainActivity.class);
                mContext.startActivity(hccx_intent);
                break;
            case "LNKJK":
                //老年卡检查
                cardInspection();
                break;
            case "NFCCZ":
                //NFC充值
                NFCCharge();
                break;
            case "CCM":
                //乘车码
                scanSode();
                break;
            case "CDZ":
                // 通知主页面切换页签
                Intent intent = new Intent();
                intent.setAction(Contects.MAINACTIVITY);
                intent.putExtra("type", 3);
                mContext.sendBroadcast(intent);
                break;
            case "DZGJ":
                //定制公交
                Intent dzgj_intent = new Intent(mContext, CustomHomeMainActivity.class);
                mContext.startActivity(dzgj_intent);
                break;
            case "SWCZL":
                //商务包车
                Intent swcz_intent = new Intent(mContext, BusinessCharterMainActivity.class);
                mContext.startActivity(swcz_intent);
                break;
            case "HCGZ":
                //候车关注
                Intent hcgz_intent = new Intent(mContext, WaitingForAttentionActivity.class);
                mContext.startActivity(hcgz_intent);
                break;
            case "XCFW":
                //洗车服务
                Intent xcfw_intent = new Intent(mContext, WashCarServiceActivity.class);
                mContext.startActivity(xcfw_intent);
                break;
            case "QBXL":
                //全部线路
                Intent qbxl_intent = new Intent(mContext, AllLineBusActivity.class);
                mContext.startActivity(qbxl_intent);
                break;
            case "GJXW":
                //公交新闻
                Intent gjxw_intent = new Intent(mContext, BusNewsListActivity.class);
                gjxw_intent.putExtra("type", "GJXW");
                gjxw_intent.putExtra("title", "公交新闻");
                mContext.startActivity(gjxw_intent);
                break;
            case "CCZN":
                //乘车指南
                Intent ccxw_intent = new Intent(mContext, WebActivity.class);
                ccxw_intent.putExtra("url", "https://mp.weixin.qq.com/s/NzCHW_PrvygT34dj74RcJA");
                ccxw_intent.putExtra("title", "乘车指南");
                mContext.startActivity(ccxw_intent);
                break;
            case "ZNKF":
                //智能客服
                Intent znkf_intent = new Intent(mContext, IntelligentCustomerServiceActivity.class);
                mContext.startActivity(znkf_intent);
                break;
            case "WMFW":
                //文明服务
                Intent wmfw_intent = new Intent(mContext, CivilizedServiceActivity.class);
                mContext.startActivity(wmfw_intent);
                break;
            // The braces give intentWeb its own scope inside this case. The break after the block
            // still ends the case.
            case "ZTCC": {
                //找停车场
                Intent intentWeb = new Intent(mContext, WebActivity.class);
                intentWeb.putExtra("url", "http://wx.one.zenidea.com.cn/FindParking/Index?moduleid=14&cid=YOUR_CID&elu=1310043038362595329&type=1");
                intentWeb.putExtra("title", "找停车场");
                mContext.startActivity(intentWeb);
            }
            break;
            case "TCJF":
                //停车缴费
                Intent intentWebTCJF = new Intent(mContext, WebActivity.class);
                intentWebTCJF.putExtra("url", "http://wx.gateway.zenidea.com.cn/qrl/wap_WapParkingPayment_Index_cid=YOUR_CID%5Esign=YOUR_SIGN");
                intentWebTCJF.putExtra("title", "停车缴费");
                mContext.startActivity(intentWebTCJF);
                break;
            case "QCGP":
                //汽车购票
                Intent intentWebQCGP = new Intent(mContext, WebActivity.class);
                intentWebQCGP.putExtra("url", "https://m.hitrip.info");
                intentWebQCGP.putExtra("title", "汽车购票");
                mContext.startActivity(intentWebQCGP);
                break;
            case "WDQB":
                // 我的钱包
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(mContext, LoginByCodeActivity.class);
                    mContext.startActivity(intentLogin);

                } else {
                    mContext.startActivity(new Intent(mContext, MyWalletActivity.class));
                }

                break;
            case "YHQ":
                //优惠券
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(mContext, LoginByCodeActivity.class);
                    mContext.startActivity(intentLogin);

                } else {
                    mContext.startActivity(new Intent(mContext, ChargeCouponActivity.class));
                }

                break;
            case "WDDD":
                //我的订单
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(mContext, LoginByCodeActivity.class);
                    mContext.startActivity(intentLogin);

                } else {
                    mContext.startActivity(new Intent(mContext, MyOrderListActivity.class));
                }

                break;
            case "XXZX":
                // 消息中心
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(mContext, LoginByCodeActivity.class);
                    mContext.startActivity(intentLogin);

                } else {
                    mContext.startActivity(new Intent(mContext, MyNewsListActivity.class));
                }

                break;
            case "KFZX":
                //客服中心
                Intent intentWebKFZX = new Intent(mContext, WebActivity.class);
                intentWebKFZX.putExtra("url", HttpUrl.url_help_service);
                intentWebKFZX.putExtra("title", "客服中心");
                mContext.startActivity(intentWebKFZX);
                break;
            case "YJFK":
                // 意见反馈
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(mContext, LoginByCodeActivity.class);
                    mContext.startActivity(intentLogin);

                } else {
                    // Feedback is not opened directly. The feedback types are fetched first, and
                    // the feedback screen opens from that request's success callback.
                    getFeedBackTypeList();
                }
                break;
            case "WDFK":
                // 我的反馈
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(mContext, LoginByCodeActivity.class);
                    mContext.startActivity(intentLogin);

                } else {
                    Intent intentMyFeedBack = new Intent(mContext, MyFeedBackListActivity.class);
                    mContext.startActivity(intentMyFeedBack);
                }
                break;
            case "GRXX":
                //个人信息
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    // Unlike the other account entries, this one and the password entry go to
                    // login without showing a toast first.
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(mContext, LoginByCodeActivity.class);
                    mContext.startActivity(intentLogin);

                } else {
                    mContext.startActivity(new Intent(mContext, PersonalInformationActivity.class));
                }
                break;
            case "XGMM":      //修改密码

                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(mContext, LoginByCodeActivity.class);
                    mContext.startActivity(intentLogin);

                } else {
                    mContext.startActivity(new Intent(mContext, ChangePassActivity.class));
                }
                break;
            case "GG":
                // 公告
                Intent noticeI = new Intent(mContext, ActivityAnnouncementActivity.class);
                mContext.startActivity(noticeI);
                break;
            default:
        }
    }

    /**
     * Runs four checks in order, and only the last one that passes starts NFCMainActivity. A
     * missing user model or token leads to login. Identity state 0 shows the real-name
     * verification dialog. Without the NFC system feature an explanation dialog appears. A null or
     * disabled adapter produces a toast.
     */
    void NFCCharge() {
        UserModel userModel = AppCacheUtil.getUserModel();

        // A user model alone is not enough. The token must also be present, otherwise the user is
        // routed to login through the router path.
        if (userModel == null|| StringUtils.isEmpty(AppCacheUtil.getLoginTokan())){
            ToastUtils.showCSToast("请登录");
            ArouterJumpUtil.jump("/main/LoginByCodeActivity");
        } else if (userModel.getIdentityState() == 0) {
            // The dialog's button routes to the verification screen. Nothing on this path goes on
            // to the NFC checks, so the user has to start the entry again after verifying.
            new VerifiedDialog(mContext).builder()
                    .setTitle("您尚未开启实名认证")
                    .setInfo("为了您的安全   请实名认证")
                    .setBtnStr("一键认证").setIvType(R.mipmap.image_boarding_code_verified)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArouterJumpUtil.jump("/main/VerifiedActivity");
                        }
                    }).show();

        } else {
            // 检测设备是否支持NFC功能
            if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {

                AlertDialog dialog = new AlertDialog(mContext).builder();
                // The positive button's listener is empty. The dialog only informs the user, and
                // the method returns without launching anything.
                dialog.setTitle("提示")
                        .setMsg("该设备不支持在线NFC充值功能，请使用支持NFC功能的手机或者到充值网点处理。")
                        .setPositiveButton("确定", mContext.getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

                return;
            } else {
                // 检测NFC功能是否开启
                NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
                // The feature can be present while the adapter is null or switched off. Both cases
                // stop here with a toast that asks the user to enable NFC in settings.
                if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                    ToastUtils.showCSToast("请在系统设置中先启用NFC功能！");
                    return;
                }
                mContext.startActivity(new Intent(mContext, NFCMainActivity.class));
            }
        }
    }

    /**
     * Applies the same login and identity checks as NFCCharge. When both pass, it starts the
     * asynchronous unpaid-order check instead of any NFC check.
     */
    void scanSode() {
        UserModel userModel = AppCacheUtil.getUserModel();
        if (userModel == null || StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            ToastUtils.showCSToast("请登录");
            ArouterJumpUtil.jump("/main/LoginByCodeActivity");
        } else if (userModel.getIdentityState() == 0) {
            new VerifiedDialog(mContext).builder()
                    .setTitle("您尚未开启实名认证")
                    .setInfo("为了您的安全   请实名认证")
                    .setBtnStr("一键认证").setIvType(R.mipmap.image_boarding_code_verified)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArouterJumpUtil.jump("/main/VerifiedActivity");
                        }
                    }).show();

        } else {
            checkNoPayOrder();
        }
    }

    /**
     * First step of the boarding-code chain. It opens the loading bar that later steps close when
     * they end. A false result (no unpaid order) moves on according to the city config. Any other
     * parse, including null, shows the unpaid-order dialog.
     */
    private void checkNoPayOrder() {
        LoadingDialogUtil.getInstance(mContext).showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCarcodeURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                final NoPayOrderModel noPayOrderModel = new Gson().fromJson(result, NoPayOrderModel.class);
                // A null parse fails this test and falls into the unpaid-order branch, which is
                // why the dialog's listener below guards against a null model.
                if (noPayOrderModel != null && !noPayOrderModel.isResult()) {
                    // The certified amount in the boarding-code city config picks the path. Above
                    // 0 means the deposit is checked before the balance. Exactly 0 skips the
                    // deposit and goes straight to the balance. A missing config or a negative
                    // amount only closes the loading bar.
                    CityConfigModel model = Contects.getServeByType(Contects.carcode);
                    if (model != null && model.getCertifiedAmount() > 0) {
                        getQrcodeDServiceStatus();
                    } else if (model != null && model.getCertifiedAmount() == 0) {
                        getMoney();
                    } else {
                        LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
                    }
                } else {
                    LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
                    // Shown when unpaid orders exist. Confirming routes to the order list and
                    // passes the model's biz value as fromType, so the list can open at the
                    // matching kind of order.
                    AlertDialog mDialog = new AlertDialog(mContext).builder();
                    mDialog.setTitle("提示")
                            .setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作")
                            .setPositiveButton("确定", mContext.getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("fromType", noPayOrderModel != null ? noPayOrderModel.getBiz() : null);
                                    ArouterJumpUtil.jump("/main/MyOrderListActivity", bundle);
                                }
                            }).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error only closes the loading bar. No message is shown and the chain
                // stops.
                LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // The server message is shown only when it is non-empty. The loading bar is closed
                // either way.
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
                LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
            }
        });

    }

    /**
     * Balance model written by getMoney and read by getQrcodeDServiceDetail. The detail step
     * compares against it, so it must only run after getMoney has stored a non-null result, which
     * is the only path that calls it.
     */
    AccountAmountModel accountAmountMode;

    /**
     * 获取账户余额，成功后查询乘车码最低金额
     */
    private void getMoney() {
        // The loading bar is closed here only on a null parse, a network error or a common error.
        // On success it is left open for getQrcodeDServiceDetail to close.
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                accountAmountMode = new Gson().fromJson(result, AccountAmountModel.class);
                if (accountAmountMode != null) {
                    // The balance is stored before the next request starts, so the lowest-amount
                    // comparison uses this response.
                    getQrcodeDServiceDetail();
                } else {
                    LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
                LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 查询押金，已缴纳则获取余额，否则提示开通乘车码服务
     */
    private void getQrcodeDServiceStatus() {
        // Called only when the city config asks for a deposit. A deposit amount of 0 or less, or
        // an unparsable reply, ends the chain with a dialog that opens the service screen with
        // type 1. A positive deposit continues to getMoney with the loading bar still open.
        HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceDetail(Contects.carcode), new HttpUtils.HttpCallback() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error ends the chain here. Closing the bar is the only cleanup.
                LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                MarginDetailModel model = new Gson().fromJson(result, MarginDetailModel.class);
                if (model == null || model.getAmount() <= 0) { //如未缴纳则马上提示缴押金
                    LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
                    VerifiedDialog mVerifiedDialog = new VerifiedDialog(mContext).builder();
                    mVerifiedDialog.setTitle("您尚未开通乘车码乘车服务")
                            .setInfo("乘车扫码全靠它")
                            .setBtnStr("开通乘车码乘车服务").setIvType(R.mipmap.image_boarding_code_service)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 1 is the value this flow passes to the open/close
                                    // service screen when the user chooses to open the service.
                                    Intent intent = new Intent();
                                    intent.putExtra("type", 1);
                                    intent.setClass(mContext, OpenAndCloseServiceActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }).show();

                } else {
                    getMoney();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
                LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取乘车码最低金额，余额足够则进入乘车码页面
     */
    private void getQrcodeDServiceDetail() {
        // Last step of the chain. The loading bar opened in checkNoPayOrder is closed in
        // onFinished, so it closes after success, common error or plain error alike.
        HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceByType(Contects.carcode), new HttpUtils.HttpCallback() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                DepositModel model = new Gson().fromJson(result, DepositModel.class);
                if (model == null) {
                    // A reply that cannot be parsed ends the flow silently. onFinished still
                    // closes the loading bar.
                    return;
                }
                // Balance and lowest amount are compared in the same unit. For example, a lowest
                // amount of 200 and a balance of 150 fail the test and lead to the top-up dialog,
                // while a balance of 200 or more opens the boarding-code screen.
                if (model != null && model.getLowestAmount() <= accountAmountMode.getBalance()) {
                    Intent intent = new Intent(mContext, ScanCodeRideActivity.class);
                    mContext.startActivity(intent);
                } else {
                    //余额不足，提示充值
                    AlertDialog mDialog = new AlertDialog(mContext).builder();
                    mDialog.setTitle("温馨提示")
                            .setMsg("您当前帐户余额低于" + StringUtils.getFomartNumber(model.getLowestAmount() / 100.0, "0.00") + "元，暂不能使用乘车码服务，请先去充值")
                            .setNegativeButton("取消", mContext.getResources().getColor(R.color.color_333333), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton("充值", mContext.getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArouterJumpUtil.jump("/main/AccountBalanceActivity");
                                }
                            }).show();

                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Only shows the server message. onFinished runs afterwards and closes the loading
                // bar.
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
            }
        });
    }

    /**
     * Same checks as NFCCharge, in the same order: login, identity state, NFC feature, then
     * adapter enabled. The only differences are the unsupported-device message and the final
     * screen, which is NFCCardInspectionActivity.
     */
    private void cardInspection() {
        UserModel userModel = AppCacheUtil.getUserModel();

        if (userModel == null || StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            ToastUtils.showCSToast("请登录");
            ArouterJumpUtil.jump("/main/LoginByCodeActivity");
        } else if (userModel.getIdentityState() == 0) {
            new VerifiedDialog(mContext).builder()
                    .setTitle("您尚未开启实名认证")
                    .setInfo("为了您的安全   请实名认证")
                    .setBtnStr("一键认证").setIvType(R.mipmap.image_boarding_code_verified)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArouterJumpUtil.jump("/main/VerifiedActivity");
                        }
                    }).show();

        } else {
            // 检测设备是否支持NFC功能
            if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                // The empty button listener means the dialog only informs, and the method returns
                // without launching anything.
                AlertDialog dialog = new AlertDialog(mContext).builder();
                dialog.setTitle("提示")
                        .setMsg("该设备不支持NFC功能, 无法使用老年卡在线年检，请到网点处理。")
                        .setPositiveButton("确定", mContext.getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

                return;
            } else {
                // 检测NFC功能是否开启
                NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(mContext);
                // A null adapter and a disabled adapter get the same toast, and no screen opens.
                if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                    ToastUtils.showCSToast("请在系统设置中先启用NFC功能！");
                    return;
                }
                mContext.startActivity(new Intent(mContext, NFCCardInspectionActivity.class));
            }
        }

    }


    /**
     * 获取反馈类型
     */
    private void getFeedBackTypeList() {
        // Only called for a logged-in user from the feedback entry. The loading bar is opened here
        // and closed in onFinished, so it closes on every outcome of the request.
        LoadingDialogUtil.getInstance(mContext).showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getFeedBackTypeListParams(), new HttpUtils.HttpCallback() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                // The raw response string is passed through unparsed under the FeedBackType key.
                // Parsing it is left to the feedback screen.
                Intent intent = new Intent();
                intent.putExtra("FeedBackType", result);
                intent.setClass(mContext, FeedBackActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Prefixing an empty string turns a null message into the text "null" instead of
                // passing a null value to the toast.
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtil.getInstance(mContext).closeLoadingProgressBar();
            }
        });

    }
}
