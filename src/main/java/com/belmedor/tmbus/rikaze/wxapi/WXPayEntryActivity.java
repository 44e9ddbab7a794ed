/*
 * Receives the result of a WeChat payment. The SDK hands the launching intent to handleIntent,
 * which calls back onResp. For a pay response, a cancel or a failure shows a toast, and a success
 * sends an app-local broadcast with the pay action. The activity then closes.
 */
package com.belmedor.tmbus.rikaze.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String app_id = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, app_id);
        // handleIntent dispatches to onReq or onResp on this object, so onResp runs from here when
        // a payment result creates the activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest result when an existing instance is
        // reused, before the new intent is dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Only pay responses are handled and close the activity; other response types leave it
        // open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case -2:
                    ToastUtils.showCSToast("支付已取消！");
                    Log.d(TAG, "onResp: resp.errCode = -2  用户取消");
                    break;
                case -1:
                    ToastUtils.showCSToast("支付失败");
                    Log.d(TAG, "onResp: resp.errCode = -1  支付错误");
                    break;
                case 0:
                    //支付成功
                    Intent intent = new Intent();
                    intent.setAction(Contects.WECHATPAYTYPE);
                    // Limiting the broadcast to this package keeps the success notice inside the
                    // app.
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    break;
                default:
                    break;
            }
            WXPayEntryActivity.this.finish();
        }
    }
}
