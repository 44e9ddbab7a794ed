/*
 * Base fragment for the app's screens. onAttach fills mCache and userModel for subclasses, and the
 * loading-dialog methods forward to the LoadingDialogUtil instance for the host activity. Each
 * dialog method first checks getActivity(), so a call that arrives after the fragment has been
 * detached does nothing instead of failing. Banner clicks are sent as a PUT whose outcome is
 * dropped. CutScreenRefresh and onClick are empty here and only do something when a subclass
 * overrides them.
 */
package com.belmedor.base.frament;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belmedor.base.dialog.LoadingDialogUtil;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

/**
 * 所有 Fragment 的基类：缓存 mCache、登录用户 userModel（加入页面时从缓存读取）、加载框、标题栏加高和广告点击统计。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Cache handle set in onAttach; it is null until the fragment is first attached.
     */
    protected CacheUtils mCache;
    /**
     * Snapshot of the cached user taken in onAttach, and null when no user is cached. A login or
     * logout after attach is not seen here unless a subclass reassigns the field.
     */
    protected UserModel userModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCache = CacheUtils.get(context);
        userModel = AppCacheUtil.getUserModel();
    }

    /**
     * 状态栏透明时，标题栏加高一个状态栏的高度，内容移到状态栏下方。
     */
    public void setHeight(View view) {
        if (view == null || getActivity() == null) {
            return;
        }
        ViewUtil.addStatusBarHeight(view);
    }

    /**
     * The dialog instance is looked up per activity, so without an attached activity there is
     * nothing to show it on and the call is skipped.
     */
    public void showLoadingProgressBar(String msg) {
        if (getActivity() != null) {
            LoadingDialogUtil.getInstance(getActivity()).showLoadingProgressBar(msg);
        }
    }

    public void showLoadingProgressBar(String msg, boolean cancelable) {
        if (getActivity() != null) {
            LoadingDialogUtil.getInstance(getActivity()).showLoadingProgressBar(msg, cancelable);
        }
    }

    public void closeLoadingProgressBar() {
        if (getActivity() != null) {
            LoadingDialogUtil.getInstance(getActivity()).closeLoadingProgressBar();
        }
    }

    /**
     * 广告图被点击：把点击记到服务器（url 为带 {0} 的点击统计地址，{0} 填广告 id），结果不影响页面。
     */
    public void saveBannnerOnClick(String id, String url) {
        // All five callbacks are empty, so neither success nor any error reaches the page or the
        // user.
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
     * 宿主切换到这一页时调用，子类在这里重新加载数据。
     */
    public void CutScreenRefresh() {
    }

    @Override
    public void onClick(View v) {
    }
}
