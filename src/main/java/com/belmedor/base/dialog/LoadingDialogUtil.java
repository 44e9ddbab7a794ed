/*
 * Keeps one loading dialog per Context in a static WeakHashMap. getInstance creates an entry on
 * first use, and that instance builds its Dialog lazily on the first show and reuses it
 * afterwards. Repeated show calls therefore update one dialog instead of stacking new ones.
 * release removes the entry and closes its dialog, and is meant to be called when the page is
 * destroyed.
 */
package com.belmedor.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belmedor.tmbus.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 页面的加载框：每个 Context 一个，同一页面里的多次 show / close 作用于同一个框。
 */
public class LoadingDialogUtil {

    /**
     * The synchronized static methods guard this map; the instance methods do no locking.
     */
    private static final Map<Context, LoadingDialogUtil> INSTANCES = new WeakHashMap<>();

    private final Context context;
    private Dialog dialog;
    private TextView msgView;

    private LoadingDialogUtil(Context context) {
        this.context = context;
    }

    public static synchronized LoadingDialogUtil getInstance(Context context) {
        LoadingDialogUtil util = INSTANCES.get(context);
        if (util == null) {
            util = new LoadingDialogUtil(context);
            INSTANCES.put(context, util);
        }
        return util;
    }

    /**
     * 页面销毁时调用：关闭它的加载框并丢掉它的实例（实例持有页面，弱引用的键因此不会自行清除）。
     */
    public static synchronized void release(Context context) {
        LoadingDialogUtil util = INSTANCES.remove(context);
        if (util != null) {
            util.closeLoadingProgressBar();
        }
    }

    public void showLoadingProgressBar(String msg) {
        showLoadingProgressBar(msg, true);
    }

    /**
     * 显示加载框，msg 为提示文字；cancelable 为 false 时不能用返回键关闭。已在显示时只更新文字。
     */
    public void showLoadingProgressBar(String msg, boolean cancelable) {
        // Skips showing when the activity is already finishing, so no window is opened for a page
        // that is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Built on the first show; later calls reuse this dialog and this message view.
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_loading_layout, null);
            msgView = (TextView) view.findViewById(R.id.base_loading_msg);
            dialog = new Dialog(context, R.style.baseLoadingDialogStyle);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
        }
        msgView.setText(msg);
        // A null or empty message hides the text, so only the spinner shows.
        msgView.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        // When the dialog is already showing, only the text and cancelability change.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeLoadingProgressBar() {
        // Does nothing if the dialog was never built or is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
