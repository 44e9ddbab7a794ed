/*
 * Copies the server's prepay fields into a PayReq and sends it through the WeChat open SDK, using
 * the response's app id both to create the API and to register it. If WeChat is not installed,
 * nothing is sent. A false return from sendReq only shows a toast.
 */
package com.belmedor.base.util;

import android.app.Activity;

import com.belmedor.base.model.PayModel;
import com.belmedor.library.util.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 用服务器下单返回的参数调起微信支付；结果由 WXPayEntryActivity 收到后以 Contects.WECHATPAYTYPE 广播。
 */
public class WechatPayUtil {

    /**
     * 调起微信支付；没有安装微信时提示并不支付。
     */
    public static void startWechatPay(Activity activity, PayModel.PayReturn payReturn) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payReturn.getAppid());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
            return;
        }
        api.registerApp(payReturn.getAppid());
        PayReq request = new PayReq();
        request.appId = payReturn.getAppid();
        request.partnerId = payReturn.getPartnerid();
        request.prepayId = payReturn.getPrepayid();
        request.nonceStr = payReturn.getNoncestr();
        request.timeStamp = payReturn.getTimestamp();
        request.packageValue = payReturn.getPackageValue();
        request.sign = payReturn.getSign();
        // A true return means only that the request was handed to WeChat; the payment result
        // arrives later through the broadcast.
        if (!api.sendReq(request)) {
            ToastUtils.showCSToast("调起微信支付失败");
        }
    }
}
