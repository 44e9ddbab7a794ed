/*
 * Text view that counts down to an absolute end time. setStopTime fixes that time and runs tick at
 * once; tick redraws and reschedules itself on the main thread every second while time remains.
 * setTipsInfo redraws with the current remaining time. The pending callback is cancelled on
 * restart, on clearTimer and on detach.
 */
package com.belmedor.netcar.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

/**
 * 倒计时：显示提示语（可含 HTML）和剩余时间 HH:mm:ss，每秒刷新，到 0 停止。
 */
public class CountDownView extends AppCompatTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String tipsInfo = "";
    private long stopAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The remaining time is recomputed from the clock on each run, so late callbacks do
            // not accumulate error; the display is clamped at zero.
            long left = stopAt - System.currentTimeMillis();
            show(Math.max(left, 0));
            if (left > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 从现在起 stopTime 毫秒后结束。
     */
    public void setStopTime(long stopTime) {
        handler.removeCallbacks(tick);
        // stopTime is a duration from now, not a timestamp. The pending tick is removed first so
        // only one callback chain runs.
        stopAt = System.currentTimeMillis() + stopTime;
        tick.run();
    }

    public void setTipsInfo(String tipsInfo) {
        this.tipsInfo = tipsInfo == null ? "" : tipsInfo;
        show(Math.max(stopAt - System.currentTimeMillis(), 0));
    }

    public void clearTimer() {
        handler.removeCallbacks(tick);
    }

    private void show(long left) {
        long seconds = left / 1000;
        // For example, 3,725,000 ms is 3725 s, shown as 01:02:05. Hours are not wrapped, so 100
        // hours shows as 100:00:00.
        String time = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        // The tips and the time are parsed together as HTML, so markup in tipsInfo formats the
        // whole text.
        setText(Html.fromHtml(tipsInfo + time));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTimer();
    }
}
