/*
 * Shows the app version and, only when a login token is cached, two actions. One logs out locally
 * at once; the other deletes the account on the server and then logs out. Both paths end in
 * logout, which stops push, clears the cached token, phone and user model, and closes the page.
 */
package com.belmedor.tmbus.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置：当前版本；登录后可退出登录或注销账号，两者都清除本地登录信息（同 InitService 的令牌过期）。
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.title_view)).setText("设置");
        // Starts empty so that a NameNotFoundException shows the label without a number instead of
        // crashing.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + versionName);
        // Login is judged only by a non-empty cached token. The visibility of both actions is
        // decided once, in onCreate.
        boolean login = !TextUtils.isEmpty(AppCacheUtil.getLoginTokan());
        findViewById(R.id.tv_log_out).setVisibility(login ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_log_off).setVisibility(login ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_log_out).setOnClickListener(this);
        findViewById(R.id.tv_log_off).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_log_out) {
            logout();
            ToastUtils.showCSToast("已退出登录");
        } else if (v.getId() == R.id.tv_log_off) {
            // Local data is cleared only after the server confirms the deletion. If the request
            // fails, the user stays logged in.
            HttpUtils.getSington().delete(ServerAppURL.getUserLogOffParams(), new LoginByCodeActivity.Back() {
                @Override
                public void onSuccess(String result) {
                    logout();
                    ToastUtils.showCSToast("账号已注销");
                }
            });
        }
    }

    private void logout() {
        // Stops push delivery for this device before the credentials are cleared.
        JPushInterface.stopPush(this);
        // Saving an empty token makes the isEmpty check in onCreate read as logged out the next
        // time this page opens.
        AppCacheUtil.saveLoginToken("");
        AppCacheUtil.saveUserPhone("");
        AppCacheUtil.setUserModel(null);
        finish();
    }
}
