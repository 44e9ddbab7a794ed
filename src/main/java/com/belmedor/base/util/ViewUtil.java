/*
 * Static helpers for windows, view sizes, list heights, city service flags and foreground checks.
 * They keep no state; each method works only on its arguments, system services or the city
 * configuration from Contects.
 */
package com.belmedor.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belmedor.base.model.CityConfigModel;
import com.belmedor.library.util.utils.AppUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 界面与设备相关的小工具。
 */
public class ViewUtil {

    /**
     * 设备标识（ANDROID_ID），取不到时为空串。
     */
    public static String getImei(Context context) {
        return AppUtil.getImei();
    }

    /**
     * 弹窗显示时调暗（如 0.2f）、关闭时恢复（1f）页面背景。
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Sets the alpha of the whole activity window; a popup shown in its own window is not
        // dimmed with it.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 把 view 设为 width 宽，高按 ratioWidth:ratioHeight 的比例算出。
     */
    public static void setWidthHeightWithRatio(View view, int width, int ratioWidth, int ratioHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // The integer product is computed before the division, so the result is truncated once:
        // width 1080 at 16:9 gives 1080*9/16 = 607. A ratioWidth of 0 throws ArithmeticException.
        params.height = width * ratioHeight / ratioWidth;
        view.setLayoutParams(params);
    }

    /**
     * type 服务（Contects.carpooling 等）是否可用余额支付：城市服务配置中 balancePay 为 1。
     */
    public static boolean getBalancePayType(String type) {
        // A null config means the service is not opened in the current city, which also yields
        // false.
        CityConfigModel model = Contects.getServeByType(type);
        return model != null && model.getBalancePay() == 1;
    }

    /**
     * 当前城市是否开通了 type 服务。
     */
    public static boolean getModuleType(String type) {
        return Contects.getServeByType(type) != null;
    }

    /**
     * 本应用当前是否不在前台。
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process whose name equals the package name is checked.
                if (info.processName.equals(context.getPackageName())) {
                    // Any importance other than IMPORTANCE_FOREGROUND, including
                    // IMPORTANCE_VISIBLE, counts as background.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list, or no matching process, is treated as background.
        return true;
    }

    /**
     * 系统导航栏的高度（px）。
     */
    public static int getNavigationBarHeight(Activity activity) {
        return ImmersionBar.getNavigationBarHeight(activity);
    }

    /**
     * 状态栏透明时，标题栏加高一个状态栏的高度，内容移到状态栏下方。
     */
    public static void addStatusBarHeight(View view) {
        if (view == null) {
            return;
        }
        Resources resources = view.getResources();
        // The framework dimension is looked up by name. If it is absent the height is 0 and
        // nothing visibly changes.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed positive height is enlarged, because MATCH_PARENT and WRAP_CONTENT are
        // negative constants. The top padding grows in every case, so calling this twice adds the
        // status bar height twice.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 列表全部行（含分隔线）展开后的高度（px）。
     */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        // Before layout the list width is 0, so items are measured with unbounded width; after
        // layout each item may be at most the list's width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0
                ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter create a new view for every row.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        if (adapter.getCount() > 1) {
            // n rows have n-1 dividers: 4 rows of 50px with 2px dividers give 200 + 6 = 206.
            totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        return totalHeight;
    }

    /**
     * 让嵌在 ScrollView 中的列表一次显示全部行。
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Uses the adapter's current data, so a later data change needs another call. A list
        // without an adapter throws NullPointerException in the height calculation.
        params.height = getTotalHeightofListView(listView);
        listView.setLayoutParams(params);
    }

    /**
     * 读取本地图片文件，文件不存在或无法解码时为 null。
     */
    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
