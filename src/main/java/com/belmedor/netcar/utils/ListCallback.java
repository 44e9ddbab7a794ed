/*
 * Generic HTTP callback that fills one list screen. It parses a JSON array into the adapter,
 * switches a no-result TextView between hidden and shown, and closes the activity's loading dialog
 * once the request ends. The same TextView shows both the empty tip and error messages, so each
 * outcome sets the text before making the view visible.
 */
package com.belmedor.netcar.utils;

import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.google.gson.Gson;

import org.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 列表请求的回调：取到的数组交给列表，为空时显示 emptyTips；服务器报错时显示其消息（70001 为通用提示），
 * 网络异常时提示；结束时关闭加载框。
 */
public class ListCallback<T> implements HttpUtils.HttpCallback {

    private final BaseActivity activity;
    private final AdapterBase<T> adapter;
    private final TextView noResultView;
    private final String emptyTips;
    /**
     * Full generic type of the list, for example from a Gson TypeToken; it is needed because T is
     * erased at runtime and Gson cannot build List<T> from a class alone.
     */
    private final Type listType;

    public ListCallback(BaseActivity activity, AdapterBase<T> adapter, TextView noResultView, String emptyTips, Type listType) {
        this.activity = activity;
        this.adapter = adapter;
        this.noResultView = noResultView;
        this.emptyTips = emptyTips;
        this.listType = listType;
    }

    @Override
    public void onSuccess(String result) {
        // An empty body skips parsing and hands null to the adapter, so what an empty result looks
        // like depends on the adapter's setList.
        List<T> list = StringUtils.isEmpty(result) ? null : new Gson().<List<T>>fromJson(result, listType);
        adapter.setList(list);
        // The text is reset on every success because an earlier error may have left a server
        // message in the view.
        noResultView.setText(emptyTips);
        // Visibility follows adapter.getCount() rather than the parsed list: 3 rows hide the view,
        // and 0 rows show emptyTips.
        noResultView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCommonError(ErrorResultModel errorBean) {
        noResultView.setText(errorBean.getStatus() == 70001 ? activity.getString(R.string.get_data_error_tips) : errorBean.getMessage());
        noResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Network failures only show a toast; the list and the no-result view keep whatever they
        // showed before.
        ToastUtils.showCSToast("网络异常，请检查后重试");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // The loading dialog is closed here, not in each outcome handler.
        activity.closeLoadingProgressBar();
    }
}
