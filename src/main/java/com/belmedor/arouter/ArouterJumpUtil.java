/*
 * Opens screens by route path. A static table maps each path to a fully qualified activity class
 * name, and every jump overload builds an explicit Intent through intent(), using the calling
 * context's package. The overloads without an Activity start from the application context, so they
 * add FLAG_ACTIVITY_NEW_TASK. The overloads that take an Activity use startActivityForResult, so
 * that activity gets the result back under its requestCode.
 */
package com.belmedor.arouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belmedor.tmbus.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 按路径打开页面：路径到 Activity 类名的表在这里，用显式 Intent 启动。
 */
public class ArouterJumpUtil {

    /**
     * Filled once in the static block below. A path resolves only if it matches a key exactly,
     * including the leading slash.
     */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/main/LoginByCodeActivity", "com.belmedor.tmbus.activity.LoginByCodeActivity");
        ROUTES.put("/main/VerifiedActivity", "com.belmedor.tmbus.activity.VerifiedActivity");
        ROUTES.put("/main/MyOrderListActivity", "com.belmedor.tmbus.activity.MyOrderListActivity");
        ROUTES.put("/main/MyMarginActivity", "com.belmedor.tmbus.activity.MyMarginActivity");
        ROUTES.put("/main/AccountBalanceActivity", "com.belmedor.tmbus.activity.AccountBalanceActivity");
        ROUTES.put("/netcar/SelectAddressActivity", "com.belmedor.netcar.activity.SelectAddressActivity");
        ROUTES.put("/netcar/SelectHomeAndCompanyActivity", "com.belmedor.netcar.activity.SelectHomeAndCompanyActivity");
    }

    /**
     * 从应用上下文打开（新任务栈）。
     */
    public static void jump(String path) {
        jump(path, (Bundle) null);
    }

    /**
     * 从应用上下文打开（新任务栈），带上 bundle 里的参数。
     */
    public static void jump(String path, Bundle bundle) {
        Context context = AppContext.getInstance();
        Intent intent = intent(context, path, bundle);
        // The application context is not an activity, and starting an activity from a non-activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 从 activity 打开并等待结果。
     */
    public static void jump(String path, Activity activity, int requestCode) {
        jump(path, activity, null, requestCode);
    }

    /**
     * 从 activity 打开并等待结果，带上 bundle 里的参数。
     */
    public static void jump(String path, Activity activity, Bundle bundle, int requestCode) {
        activity.startActivityForResult(intent(activity, path, bundle), requestCode);
    }

    /**
     * Sets the target class name under context.getPackageName(), so each mapped class is resolved
     * within the app's own package. Extras are copied only when a bundle is given.
     */
    private static Intent intent(Context context, String path, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), ROUTES.get(path));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
