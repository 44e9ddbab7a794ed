/*
 * Repeats a Runnable on the Handler's thread. Each start wraps the runnable in a task that
 * reschedules itself and stores it in a map keyed by the original runnable. endPolling removes the
 * map entry and the pending callback. The task checks that it is still the current map entry both
 * before running and before rescheduling, so a replaced or ended poll stops even if a post was
 * already queued.
 */
package com.belmedor.base.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 在 Handler 所在线程上按固定间隔重复执行任务，直到 endPolling。
 */
public class PollingUtil {

    private final Handler handler;
    private final Map<Runnable, Runnable> tasks = new HashMap<>();

    public PollingUtil(Handler handler) {
        this.handler = handler;
    }

    /**
     * 每隔 interval 毫秒执行一次 runnable；immediately 为 true 时先立即执行一次。
     * 同一个 runnable 再次开始时，原来的轮询被替换。
     */
    public void startPolling(final Runnable runnable, final long interval, boolean immediately) {
        // Any existing poll for the same runnable is cancelled first, so at most one task per
        // runnable stays live.
        endPolling(runnable);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (tasks.get(runnable) != this) {
                    return;
                }
                runnable.run();
                // 任务中可能已调用 endPolling
                if (tasks.get(runnable) == this) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        tasks.put(runnable, task);
        if (immediately) {
            handler.post(task);
        } else {
            // When immediately is false, the first run happens only after one full interval.
            handler.postDelayed(task, interval);
        }
    }

    public void endPolling(Runnable runnable) {
        Runnable task = tasks.remove(runnable);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
