/*
 * Two-step login: the get-code button requests a verification code for the phone, and the login
 * button posts the phone and code. After a successful login the token (with a computed expiry) and
 * the phone are stored, then the user profile is requested. That request's onFinished shows
 * success, sets RESULT_LOGIN_TO_OTHER_PAGE and closes the screen. The nested Back supplies error
 * toasts and empty cancel and finish hooks, which each call overrides as needed.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.model.AssessTokenAndRefreshTokenModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.google.gson.Gson;

import org.xutils.common.Callback;

/**
 * 验证码登录：输入手机号取验证码，登录成功后保存令牌、手机号和用户资料，以 Contects.RESULT_LOGIN_TO_OTHER_PAGE 返回调用方。
 */
public class LoginByCodeActivity extends BaseActivity {

    EditText etPhone;
    EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code);
        ((TextView) findViewById(R.id.title_view)).setText("登录");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The phone is read and trimmed for both buttons, and validation checks only the length:
        // any 11 characters pass.
        String phone = etPhone.getText().toString().trim();
        if (v.getId() == R.id.tv_get_code) {
            if (phone.length() != 11) {
                ToastUtils.showCSToast("请输入正确的手机号");
                return;
            }
            getCode(phone);
        } else if (v.getId() == R.id.tv_login) {
            String code = etCode.getText().toString().trim();
            if (phone.length() != 11) {
                ToastUtils.showCSToast("请输入正确的手机号");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.showCSToast("请输入验证码");
            } else {
                login(phone, code);
            }
        }
    }

    private void getCode(String phone) {
        // Passes "login" along with the phone, and no loading indicator is shown for this request.
        HttpUtils.getSington().get(ServerAppURL.getCodeParams(phone, "login"), new Back() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("验证码已发送");
            }
        });
    }

    private void login(final String phone, String code) {
        showLoadingProgressBar("登录中...");
        HttpUtils.getSington().post(ServerAppURL.getLoginParams(phone, code), new Back() {
            @Override
            public void onSuccess(String result) {
                AssessTokenAndRefreshTokenModel tokenModel = new Gson().fromJson(result, AssessTokenAndRefreshTokenModel.class);
                // 到期时间同 InitService 刷新令牌时的算法：现在加 expires 毫秒
                tokenModel.setExpiresTime(DateTimeUitl.long2String((System.currentTimeMillis() + tokenModel.getExpires()), "yyyy-MM-dd HH:mm:ss"));
                // The token and phone are cached before the profile request starts.
                AppCacheUtil.saveLoginToken(new Gson().toJson(tokenModel));
                AppCacheUtil.saveUserPhone(phone);
                getUserInfo();
            }

            @Override
            public void onFinished() {
                // Closes the indicator when the login POST ends, so the profile request that
                // follows runs without it.
                closeLoadingProgressBar();
            }
        });
    }

    private void getUserInfo() {
        HttpUtils.getSington().get(ServerAppURL.getUserInfo(), new Back() {
            @Override
            public void onSuccess(String result) {
                AppCacheUtil.setUserModel(new Gson().fromJson(result, UserModel.class));
            }

            // Finishing here rather than in onSuccess means the login result is returned even when
            // the profile request fails; in that case no UserModel is cached.
            @Override
            public void onFinished() {
                ToastUtils.showCSToast("登录成功");
                setResult(Contects.RESULT_LOGIN_TO_OTHER_PAGE);
                finish();
            }
        });
    }

    /**
     * 服务器的错误提示直接显示，网络错误提示检查网络。
     */
    abstract static class Back implements HttpUtils.HttpCallback {
        @Override
        public void onCommonError(ErrorResultModel errorResultModel) {
            ToastUtils.showCSToast(errorResultModel.getMessage());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ToastUtils.showCSToast("网络异常，请检查网络");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
