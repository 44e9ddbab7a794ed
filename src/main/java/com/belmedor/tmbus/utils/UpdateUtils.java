/*
 * Checks the server for a newer app version and offers it in a dialog whose download button opens
 * the package URL with an ACTION_VIEW intent. Constructing the object starts the request at once.
 * The response's versionCode is compared with the one passed in, and the dialog appears only when
 * the server's value is strictly greater and the url is non-empty. showLatest decides whether a
 * no-update result shows a toast. Request errors and cancellation produce no feedback at all.
 */
package com.belmedor.tmbus.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 版本检查：取服务器上的最新版本，比当前 versionCode 新时提示下载（交给浏览器下载安装包）。
 * showLatest 为 true 时（手动检查），已是最新版本也提示一句。
 */
public class UpdateUtils {
    private Activity activity;
    private boolean showLatest;
    private int versionCode;

    public UpdateUtils(boolean showLatest, Activity activity, int versionCode) {
        this.showLatest = showLatest;
        this.activity = activity;
        this.versionCode = versionCode;
        // The request starts inside the constructor, so the three fields must be assigned before
        // this call.
        checkVersion();
    }

    private void checkVersion() {
        HttpUtils.getSington().get(HttpUrl.url_get_version_info, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String url = json.optString("url");
                    // optInt gives 0 for a missing versionCode, so such a response never offers an
                    // update. For example, a server value of 12 against a local 11 shows the
                    // dialog, while 11 against 11 goes to the else branch.
                    if (json.optInt("versionCode") > versionCode && !StringUtils.isEmpty(url)) {
                        showUpdate(json.optString("versionName"), json.optString("content"), url);
                    } else if (showLatest) {
                        ToastUtils.showCSToast("已是最新版本");
                    }
                } catch (Exception e) {
                    // Unparseable JSON ends here and gives neither a dialog nor a toast, even when
                    // showLatest is set.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showUpdate(String versionName, String content, final String url) {
        // The response arrives after the request was sent, so the activity may be closing by then;
        // in that case no dialog is built on it.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog(activity).builder().setTitle("发现新版本 " + versionName).setMsg(content)
                .setPositiveButton("立即下载", activity.getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whatever app handles the URL receives it; nothing here follows the
                        // download.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }).setNegativeButton("以后再说", activity.getResources().getColor(R.color.color_333333), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
}
