/*
 * Runs the splash advertisement screen: it shows the first banner, taken from the server or from a
 * cache under six hours old, counts down on a timer, then opens the intro or main screen.
 * getBannerList chooses between cache and network. setIVBG draws the image and raises a stored
 * display count that the next request sends. startTimer posts a tick to the handler each second
 * until updateTextView moves on through toNext. Tapping the countdown skips ahead at once, and
 * tapping a banner with a link opens it in a web screen instead.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.model.BannerModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertisingActivity extends BaseActivity {
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private TimerTask mTimerTask;
    private Timer mTimer;

    /**
     * Used both as the timer's start delay and as the handler code for skipping, which tv_time
     * clicks send.
     */
    private static final int DELAY_TIME = 0;
    private static final int PERIOD_TIME = 1000;
    private static final int UPDATE_COUNTS_TEXTVIEW = 100;
    /**
     * Seconds left. It is decremented on the timer thread after each tick is posted, so the
     * countdown ends about five seconds after it starts.
     */
    private int mCount = 5;
    /**
     * The handler is created on the main thread, so messages posted from the timer thread run
     * handleMessage on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_TIME:
                    stopTimer();
                    toNext();
                    break;
                case UPDATE_COUNTS_TEXTVIEW:
                    updateTextView();
                    break;
                default:
                    break;
            }

        }
    };

    List<BannerModel> bannerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        ButterKnife.bind(this);
        getBannerList();
    }

    private void setAdvertising() {
        // Reached only with a request time under six hours old. In this class that time is written
        // together with a non-empty list, and both are cleared on an empty reply. The timer starts
        // only when a banner is found.
        if (!StringUtils.isEmpty(mCache.getAsString("advertisingPng"))) {
            bannerList = new Gson().fromJson(mCache.getAsString("advertisingPng"), new TypeToken<ArrayList<BannerModel>>() {}.getType());
            if (bannerList != null && bannerList.size() > 0) {
                setIVBG(bannerList.get(0).getImgUrl(), bannerList.get(0).getId());
                startTimer();
            }
        }
    }

    /**
     * 设置闪屏图片并记录展示次数
     */
    private void setIVBG(String path, String id) {
        String imgPath = getUrl(path);
        Glide.with(this).load(imgPath).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBackground);
        ivBackground.setVisibility(View.VISIBLE);

        // The count is stored as a string and goes up by one per display, e.g. "3" becomes "4";
        // getBannerList sends it with the next request.
        String advCount = mCache.getAsString("advCount");
        if (advCount != null && !TextUtils.isEmpty(advCount)) {
            int i = Integer.parseInt(advCount) + 1;
            mCache.put("advCount", i + "");
        } else {
            mCache.put("advCount", "1");
        }
    }

    void toNext() {
        Intent intent = new Intent();
        // A missing first-load flag counts as "true", so a fresh install goes to the intro screen,
        // and any other stored value goes to the main screen. finish keeps this screen out of the
        // back stack.
        String isFirstLoad = StringUtils.isEmpty(mCache.getAsString(Contects.ISFIRSTLOAD)) ? "true" : mCache.getAsString(Contects.ISFIRSTLOAD);
        if (isFirstLoad.equals("true")) {
            intent.setClass(this, IntroduceActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void getBannerList() {
        String advReTime = mCache.getAsString("advertisingRequestTime");
        if (!TextUtils.isEmpty(advReTime)) {
            long advReTimeNumber = Long.parseLong(advReTime);
            // Both times are in seconds, and 6 * 3600 is 21600, so a list saved at 1000000 is
            // reused until 1021600.
            long curTime = System.currentTimeMillis() / 1000;
            if (curTime - advReTimeNumber < 6 * 3600) {//距离上次缓存时间在6小时内
                setAdvertising();
                return;
            }
        }
        String count = mCache.getAsString("advCount");
        if (count == null || TextUtils.isEmpty(count)) {
            count = "0";
        }

        HttpUtils.getSington().get(ServerBaseURL.getBannerListParams("1", null, null, count), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body or "[]" clears the cache and moves on at once; a non-empty list is
                // cached with the current time and then shown.
                if (!StringUtils.isEmpty(data) && !"[]".equals(data)) {
                    bannerList = new Gson().fromJson(data, new TypeToken<ArrayList<BannerModel>>() {}.getType());
                    if (bannerList != null && bannerList.size() > 0) {
                        mCache.put("advertisingPng", data);
                        mCache.put("advertisingRequestTime", String.valueOf(System.currentTimeMillis() / 1000));
                        setIVBG(bannerList.get(0).getImgUrl(), bannerList.get(0).getId());
                    }
                } else {
                    mCache.put("advertisingPng", "");
                    mCache.put("advertisingRequestTime", "");
                    toNext();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error is only logged; onFinished still starts the countdown, so the screen
                // moves on without an image.
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                startTimer();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }
        });
    }


    @OnClick({R.id.iv_background, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_background:
                // Only a first banner with a link responds. Tapping it records the click, opens
                // the link with the banner title and the tomain flag, and closes this screen, and
                // onDestroy then stops the timer.
                if (bannerList != null && bannerList.size() > 0) {
                    if (!StringUtils.isEmpty(bannerList.get(0).getLink())) {
                        saveBannnerOnClick(bannerList.get(0).getId(), HttpUrl.url_save_banner_onclick_num);
                        Intent bannerIntent = new Intent(this, MainWebActivity.class);
                        bannerIntent.putExtra("title", bannerList.get(0).getTitle());
                        bannerIntent.putExtra("url", bannerList.get(0).getLink());
                        bannerIntent.putExtra("tomain", true);
                        startActivity(bannerIntent);
                        finish();
                    }
                }
                break;
            case R.id.tv_time:
                // Sends the same code handleMessage treats as skipping, so stopTimer and toNext
                // run at once.
                Message message = new Message();
                message.what = DELAY_TIME;
                handler.sendMessage(message);
                break;
            default:
        }
    }

    private void startTimer() {
        // An existing timer and task are reused; stopTimer nulls both, so after it a new pair is
        // built.
        if (mTimer == null)
            mTimer = new Timer();
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Only posts to the handler, because views may not be touched from the timer
                    // thread.
                    Message message = Message.obtain(handler, UPDATE_COUNTS_TEXTVIEW);
                    handler.sendMessage(message);
                    mCount--;
                }
            };
        }
        // The first tick fires with no delay, then again every 1000 ms.
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, DELAY_TIME, PERIOD_TIME);
    }


    private void stopTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot schedule again, so both references are dropped here and
            // rebuilt by the next startTimer.
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so that none reach toNext after the screen is gone.
        stopTimer();
    }


    private void updateTextView() {
        // Shows the remaining count while it is above 0; at 0 it stops the timer and moves on.
        if (mCount > 0) {
            tvTime.setText(String.format("跳过("+mCount+"秒)"));
        } else {
            stopTimer();
            toNext();
        }
    }

    private String getUrl(String url) {
        String serverUrl = "";
        if (TextUtils.isEmpty(url)) {
            return serverUrl;
        }
        // A URL containing "http:" or "https:" passes through unchanged; anything else is appended
        // to UrlApi.url_base, e.g. "/a.png" becomes url_base + "/a.png". An empty input gives "".
        serverUrl = url.contains("http:") || url.contains("https:") ? url : UrlApi.url_base + url;
        return serverUrl;
    }

}
