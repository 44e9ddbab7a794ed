/*
 * Hosts the app's three-tab main screen and routes incoming deep links to trip screens. onCreate
 * records that the first load is done, starts an update check, registers push tags through
 * initData and requests the city config. Only when that request finishes, whether it succeeded or
 * not, does initView build the tabs and fragments, so tl_3 has no tab data before then.
 * onNewIntent stores each new intent so that onResume can read its data URI, clear it and pass it
 * to getLineStatus, which picks a screen from the server reply. Back key presses go through a
 * two-press exit that isWaitingExit tracks and a one-shot timer resets.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.frament.FragmentBus;
import com.belmedor.library.util.utils.AppUtil;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.activity.CarPoolJoinActivity;
import com.belmedor.netcar.activity.ExpressBus.LineBusDetailActivity;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.model.LineStatusModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.fragment.FragmenHome;
import com.belmedor.tmbus.fragment.FragmenMine;
import com.belmedor.tmbus.service.HorizonService;
import com.belmedor.tmbus.service.InitService;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.belmedor.tmbus.utils.TabEntity;
import com.belmedor.tmbus.utils.TagAliasOperatorHelper;
import com.belmedor.tmbus.utils.UpdateUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tl_3)
    CommonTabLayout tl_3;
    ArrayList<Fragment> fragmentsList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private int[] mIconUnselectIds = {
            R.mipmap.tab_home_unselect, R.mipmap.tab_bus_unselect,
            R.mipmap.tab_contact_unselect};
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_select, R.mipmap.tab_bus_select,
            R.mipmap.tab_contact_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the saved fragment state to null before super.onCreate stops the support library
        // from restoring old fragment instances, so the fragments built in initView are the only
        // ones attached to the tab layout.
        if(savedInstanceState!=null){
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_layout);
        ButterKnife.bind(this);
        initImmersionBar(true);
        // Storing "false" here is what makes MainWebActivity.toNext open this screen instead of
        // IntroduceActivity on later launches.
        mCache.put(Contects.ISFIRSTLOAD, "false");
        new UpdateUtils(false, this, AppUtil.getVersionCode(this));
        getCitiesConfigData();
        // A stored login token means the user's id is used for push tagging, and without a token
        // initData gets an empty id and tags the device only. If a token exists but no user model
        // is cached, initData is not called at all.
        if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            userModel = AppCacheUtil.getUserModel();
            if (userModel != null) {
                initData(userModel.getId());
            }
        } else {
            initData("");
        }
    }

    /**
     * Runs from getCitiesConfigData's onFinished, once per creation, after the city request ends.
     * Titles, fragments and both icon arrays are matched by index, so adding a tab needs an entry
     * in all four, since the icon arrays hold exactly three ids.
     */
    protected void initView() {
        mTitles.add("首页");
        mTitles.add("公交查询");
        mTitles.add("我的");
        fragmentsList.add(new FragmenHome());
        fragmentsList.add(new FragmentBus());
        fragmentsList.add(new FragmenMine());
        startService(new Intent(this, HorizonService.class));
        for (int i = 0; i < mTitles.size(); i++) {
            mTabEntities.add(new TabEntity(mTitles.get(i), mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // R.id.empty_layout is the container the tab layout swaps the fragmentsList entries into
        // as tabs are selected.
        tl_3.setTabData(mTabEntities, this, R.id.empty_layout, fragmentsList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URI comes from the launch intent or from one saved by onNewIntent; clearing it
        // before the request keeps the same link from being handled again on the next resume.
        Uri uri = getIntent().getData();
        if (uri != null) {
            getIntent().setData(null);
            String type = uri.getQueryParameter("type");
            String lineId = uri.getQueryParameter("objectId");
            uri.getQueryParameter("shareCode");
            TMLogUtil.i("收到的行程id：" + lineId);
            getLineStatus(lineId, type);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would still return the original launch intent,
        // and a link delivered to the running activity would never be read.
        setIntent(intent);
    }

    boolean isWaitingExit;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitApp();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, HorizonService.class));
    }

    /**
     * The first press shows a toast and arms isWaitingExit, and a second press within 3000 ms
     * stops InitService, finishes and ends the process. For example, presses at 0 s and 2 s exit,
     * while a second press at 4 s only shows the toast again. shutdown right after schedule still
     * lets the pending delayed reset run, which is ScheduledThreadPoolExecutor's default.
     */
    private void exitApp() {
        if (isWaitingExit) {
            isWaitingExit = false;
            Log.i("TMDEBUG", "关闭服务");
            InitService.stop(this);
            finish();
            System.exit(0);
        } else {
            ToastUtils.showCSToast("再按一次退出程序");
            isWaitingExit = true;
            ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(1);
            scheduledExecutorService.schedule(new TimerTask() {
                @Override
                public void run() {
                    isWaitingExit = false;
                }
            }, 3000, TimeUnit.MILLISECONDS);
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * A reply with an order opens OrderStatusActivity with the order id. With no order, type "2"
     * opens CarPoolJoinActivity only for statuses 1, 10, 20, 30 or 40, and type "3" opens
     * LineBusDetailActivity; any other type or status opens nothing. Both error callbacks show the
     * same failure toast.
     */
    private void getLineStatus(String lineId, String type) {
        HttpUtils.getSington().get(ServerAppURL.getLineStatusParams(lineId, type ), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                LineStatusModel model = new Gson().fromJson(results, LineStatusModel.class);
                if (model != null) {
                    if (model.getOrder() == null) {
                        if ("2".equals(type)) {
                            if (model.getStatus() == 1 || model.getStatus() == 10 || model.getStatus() == 20 || model.getStatus() == 30 || model.getStatus() == 40) {
                                Intent intent = new Intent();
                                intent.putExtra("lineId", model.getId());
                                intent.putExtra("status", model.getStatus());
                                intent.setClass(MainActivity.this, CarPoolJoinActivity.class);
                                startActivity(intent);
                            }
                        } else if ("3".equals(type)) {
                            Intent intent = new Intent();
                            intent.putExtra("id", model.getId());
                            intent.setClass(MainActivity.this, LineBusDetailActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, OrderStatusActivity.class);
                        intent.putExtra("orderId", model.getOrder().getId());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (ex.getStatus() == 70001) {

                } else {

                }
                ToastUtils.showCSToast("获取行程失败");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("获取行程失败");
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
     * The loading bar opened here closes in onFinished, which also builds the tabs. On success the
     * raw JSON is cached under CITY_MODEL_KEY for other screens to read, and errors are ignored,
     * so the tabs appear either way.
     */
    private void getCitiesConfigData() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getCitiesConfig(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                mCache.put(Contects.CITY_MODEL_KEY, results);
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                initView();
                closeLoadingProgressBar();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Applies the same fragment-state reset as onCreate when state is saved through this
        // overload.
        outState.putParcelable("android:support:fragments", null);
    }

    /**
     * Resumes push delivery and sends a tag set holding the device id from ViewUtil.getImei. When
     * a user id is given, the set also holds that id and the cached username.
     * TagAliasOperatorHelper.sequence is a static counter incremented before each request, so
     * every submission carries a new number.
     */
    private void initData(String userID) {
        //极光始终接受通知的操作
        JPushInterface.resumePush(MainActivity.this);
        //极光给服务器打标签
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        Set<String> tags = new HashSet<>();
        tags.add(ViewUtil.getImei(MainActivity.this));//设备唯一识别码标签
        if (!TextUtils.isEmpty(userID)) {
            tags.add(userID);//用户ID标签
            tags.add(AppCacheUtil.getUserModel().getUsername());//用户名标签
        }
        tagAliasBean.setTags(tags);
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.sequence++;
        //提交标签设置
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * Lets fragments switch tabs by index 0 to 2, in the order initView builds them; it depends on
     * initView having already set the tab data.
     */
    public void setTabType(int indexType) {
        tl_3.setCurrentTab(indexType);
    }
}
