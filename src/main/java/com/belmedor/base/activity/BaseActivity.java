/*
 * Base activity that the other screens build on. onCreate creates the per-activity cache,
 * registers the activity with AppManager and creates an ImmersionBar builder. onContentChanged
 * runs after each setContentView: it looks up the title bar and routes back_view clicks to
 * onClick. The loading-dialog helpers all go through LoadingDialogUtil keyed by this activity, so
 * show and close act on the same dialog. onDestroy releases that dialog and unregisters the
 * activity.
 */
package com.belmedor.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belmedor.base.dialog.LoadingDialogUtil;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.gyf.immersionbar.ImmersionBar;

import org.xutils.common.Callback;


/**
 * 所有页面的基类：缓存 mCache、沉浸式状态栏 mImmersionBar、标题栏 title_main_layout（返回键 back_view 关闭页面）、
 * 加载框，以及广告点击统计和微信是否安装的判断。
 * 子类实现 View.OnClickListener 时可以调用 super.onClick(view)，由这里处理 back_view。
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Obtained through CacheUtils.get(this) in onCreate, so it is usable once super.onCreate has
     * returned.
     */
    protected CacheUtils mCache;
    protected ImmersionBar mImmersionBar;
    /**
     * 布局中的标题栏（id 为 title_main_layout），setContentView 之后即可使用，布局中没有时为 null。
     */
    protected View title_main_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCache = CacheUtils.get(this);
        // Registered here and removed again in onDestroy, so AppManager holds each live activity
        // exactly once over its lifetime.
        AppManager.getAppManager(this).addActivity(this);
        // Only creates the builder and applies nothing to the window. initImmersionBar replaces it
        // and calls init().
        mImmersionBar = ImmersionBar.with(this);
    }

    /**
     * 布局设置完成后：找到标题栏，并让返回键 back_view 交给 onClick 处理（子类之后设置的监听会替换它）。
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Looked up again on every content change, so a later setContentView replaces the
        // reference.
        title_main_layout = findViewById(R.id.title_main_layout);
        View back = findViewById(R.id.back_view);
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    /**
     * 沉浸式状态栏，keyboardEnable 为 true 时软键盘弹出会顶起布局。
     */
    public void initImmersionBar(boolean keyboardEnable) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(keyboardEnable).init();
    }

    /**
     * 状态栏透明时，标题栏 title_main_layout 加高一个状态栏的高度，内容移到状态栏下方。
     */
    public void setHeight() {
        // Repeats the lookup when the field is still null, for example when this is called before
        // onContentChanged has run.
        if (title_main_layout == null) {
            title_main_layout = findViewById(R.id.title_main_layout);
        }
        ViewUtil.addStatusBarHeight(title_main_layout);
    }

    public void showLoadingProgressBar(String msg) {
        LoadingDialogUtil.getInstance(this).showLoadingProgressBar(msg);
    }

    /**
     * cancelable 为 false 时加载框不能用返回键关闭（支付、下单等不可中断的请求）。
     */
    public void showLoadingProgressBar(String msg, boolean cancelable) {
        LoadingDialogUtil.getInstance(this).showLoadingProgressBar(msg, cancelable);
    }

    public void closeLoadingProgressBar() {
        LoadingDialogUtil.getInstance(this).closeLoadingProgressBar();
    }

    /**
     * 收起软键盘。
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // When nothing has focus, the decor view's window token is used instead, so the keyboard
        // can still be hidden.
        View target = focus != null ? focus : getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * 广告图被点击：把点击记到服务器（url 为带 {0} 的点击统计地址，{0} 填广告 id），结果不影响页面。
     */
    public void saveBannnerOnClick(String id, String url) {
        // Fire-and-forget PUT. All five callbacks are empty, so a failed request is ignored and
        // nothing touches the page.
        HttpUtils.getSington().put(ServerBaseURL.getSaveBannerOnClickParams(id, url), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
            }

            @Override
            public void onSuccess(String result) {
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

    /**
     * 是否安装了微信（包名 com.tencent.mm）。
     */
    public static boolean isWeixinAvilible(Context context) {
        return AMapUtil.isWeixinAvilible(context);
    }

    /**
     * 标题栏返回键（布局里也可写 android:onClick="actionBack"）：关闭页面。
     */
    public void actionBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // A subclass that overrides onClick without calling super loses this back handling.
        // WebActivity does exactly that on purpose.
        if (v.getId() == R.id.back_view) {
            actionBack(v);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy. It dismisses any showing dialog and drops the map entry
        // that holds this activity.
        LoadingDialogUtil.release(this);
        AppManager.getAppManager(this).removeActivity(this);
        super.onDestroy();
    }
}
