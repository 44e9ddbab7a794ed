/*
 * Drives the mine tab of MainActivity against a local HTTP server, first as a guest and then as a
 * logged-in user. showMineTab builds the activity, switches to tab 2 and keeps that fragment's
 * view in root, which tap and phone then read. The guest test checks the login prompt, that every
 * gated entry leads to the login screen, that the open entries start their own screens, that no
 * user info is fetched, and how sharing behaves with and without the sharing app installed. The
 * logged-in test seeds the cache and waits for the nickname from the server's user info to replace
 * the header text.
 */
package com.belmedor.tmbus.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.activity.MyOrderListActivity;
import com.belmedor.tmbus.activity.SettingActivity;
import com.belmedor.tmbus.activity.UserInstructionsActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab in the main screen: its header by login state with the user from
 * the server, the gated and open entries, and sharing the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmenMineTest {

    private StandInServer server;
    private MainActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        server.route("GET", "/user/public/serve/list", 200, "[]");
        server.route("GET", "/user/public/versions/latest", 200, "{\"versionCode\":1}");
        // The nickname here is what the logged-in header must end up showing.
        server.route("GET", "/user/user/info", 200, "{\"id\":\"u1\",\"nickname\":\"小王\",\"mobile\":\"13800138000\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for all tabs, switches to the third, and idles so the switch is applied before its
     * view is read.
     */
    private void showMineTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.await(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
        activity.setTabType(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = activity.getSupportFragmentManager().getFragments().get(2);
        root = mine.getView();
    }

    /**
     * Throws if the click started nothing, so it suits only entries that start a screen; the
     * looper idle lets posted clicks run first.
     */
    private String tap(int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String phone() {
        return ((TextView) root.findViewById(R.id.tv_phone)).getText().toString();
    }

    @Test
    public void loggedOutHeaderAndGatedEntriesSendToTheLoginOpenEntriesOpenTheirScreens() {
        showMineTab();
        assertEquals("您好！请登录", phone());
        assertEquals(View.GONE, root.findViewById(R.id.iv_edit_phone).getVisibility());
        // Entries that need a login; each must open the login screen while logged out.
        int[] gated = {R.id.head_user_layout, R.id.tv_my_integral, R.id.tv_my_wallet, R.id.tv_my_order, R.id.tv_message};
        for (int id : gated) {
            assertEquals(LoginByCodeActivity.class.getName(), tap(id));
        }
        // The gated taps also show a login prompt toast.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserInstructionsActivity.class.getName(), tap(R.id.tv_user_instructions));
        assertEquals(SettingActivity.class.getName(), tap(R.id.tv_setting));
        assertEquals(WebActivity.class.getName(), tap(R.id.tv_kefu));
        // A guest's mine tab never asks the server for user info.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/user/user/info")));

        // Without WeChat nothing is shared; with it, the share service is reached and answers
        // with its error.
        root.findViewById(R.id.tv_share_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我们检测到您尚未安装微信客户端, 无法进行分享操作", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering this package makes the share check find the sharing app installed.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        root.findViewById(R.id.tv_share_app).performClick();
        // The share popup is read from the application shadow.
        PopupWindow popup = shadowOf(AppContext.getInstance()).getLatestPopupWindow();
        GridView platforms = (GridView) popup.getContentView().findViewById(R.id.city_gridview);
        // The popup offers two sharing platforms.
        assertEquals(2, platforms.getAdapter().getCount());
        platforms.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a platform reaches the share library, which logs an onError under its tag in
        // this environment.
        assertTrue(ShadowLog.getLogsForTag("UMLog_Social").stream().anyMatch(l -> l.msg.contains("onError")));
    }

    @Test
    public void loggedInHeaderShowsTheServersUserAndGatedEntriesOpenTheirScreens() {
        AppCacheUtil.saveLoginToken("{\"accessToken\":\"a1\"}");
        AppCacheUtil.saveUserPhone("13800138000");
        // The cached model has no nickname, so the header can only get one from the server.
        AppCacheUtil.setUserModel(new Gson().fromJson("{\"id\":\"u1\",\"mobile\":\"13800138000\"}", UserModel.class));
        showMineTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_edit_phone).getVisibility());
        // The header switches to the server's nickname once the user info request returns.
        Server.await(() -> "小王".equals(phone()));
        // The fetched user is also written back into the cache.
        assertEquals("小王", AppCacheUtil.getUserModel().getNickname());
        assertEquals(MyOrderListActivity.class.getName(), tap(R.id.tv_my_order));
    }
}
