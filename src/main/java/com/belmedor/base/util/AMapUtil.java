package com.belmedor.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.belmedor.library.util.utils.ToastUtils;

import java.util.Locale;

/**
 * 地图相关：距离、时间的显示文字，坐标转换，以及调起高德地图 App 的路线规划页面。
 */
public class AMapUtil {

    /**
     * Package that the route intent is pinned to.
     */
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    // 高德地图 URI 的出行方式
    public static final int ROUTE_BUS = 1;
    public static final int ROUTE_WALK = 2;

    /**
     * 距离（米）的显示文字：不足 1000 米为“N米”，否则为“N.N公里”。
     */
    public static String getFriendlyLength(int lenMeter) {
        // For example, 999 gives "999米" and 1500 gives "1.5公里". Zero and negative values also take
        // this branch.
        if (lenMeter < 1000) {
            return lenMeter + "米";
        }
        // %.1f rounds to one decimal place, so 1949 meters becomes 1.949 and shows as "1.9公里".
        return String.format(Locale.CHINA, "%.1f公里", lenMeter / 1000.0);
    }

    /**
     * 剩余时间（秒）的显示文字：mm:ss，一小时及以上为 H:mm:ss。
     */
    public static String getLeftTime(long seconds) {
        // For example, 3725 seconds gives hour 1, minute 2 and second 5, shown as "1:02:05". 125
        // seconds gives "02:05".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Installed means the package manager knows the WeChat package.
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    /**
     * 提示 tips 后，在高德地图中打开从起点到终点的步行路线。
     */
    public static void jumpToAMapTransferPage(Context context, String tips, double startLat, double startLng, String startName,
                                              double endLat, double endLng, String endName) {
        // The tip toast comes before the launch check, so when AMap is missing the user sees the
        // tip and then the not-installed toast.
        ToastUtils.showCSToast(tips);
        openRoute(context, startLat, startLng, startName, endLat, endLng, endName, ROUTE_WALK);
    }

    /**
     * 在高德地图中打开从起点到终点的公交路线。
     */
    public static void jumpToAMapTransferPage(Context context, double startLat, double startLng, String startName,
                                              double endLat, double endLng, String endName) {
        openRoute(context, startLat, startLng, startName, endLat, endLng, endName, ROUTE_BUS);
    }

    private static void openRoute(Context context, double startLat, double startLng, String startName,
                                  double endLat, double endLng, String endName, int type) {
        // Uri.Builder percent-encodes the place names and numbers, so names with spaces or symbols
        // do not break the query.
        Uri uri = new Uri.Builder().scheme("amapuri").authority("route").path("/plan/")
                .appendQueryParameter("sourceApplication", context.getPackageName())
                .appendQueryParameter("slat", String.valueOf(startLat))
                .appendQueryParameter("slon", String.valueOf(startLng))
                .appendQueryParameter("sname", startName)
                .appendQueryParameter("dlat", String.valueOf(endLat))
                .appendQueryParameter("dlon", String.valueOf(endLng))
                .appendQueryParameter("dname", endName)
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", String.valueOf(type))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package keeps the intent from opening in some other app that handles the
        // same scheme.
        intent.setPackage(AMAP_PACKAGE);
        // Without this check, startActivity would throw ActivityNotFoundException when AMap is not
        // installed.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showCSToast("您尚未安装高德地图，无法进行导航");
            return;
        }
        context.startActivity(intent);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that exception is
     * the "not installed" signal.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
