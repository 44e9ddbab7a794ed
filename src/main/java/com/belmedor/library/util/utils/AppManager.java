/*
 * Keeps one process-wide list of open activities behind a lazily created singleton. Activities are
 * added once and removed on destroy. The finish methods drop entries from the list and finish the
 * activities, so a later removeActivity call for the same activity finds nothing to remove.
 */
package com.belmedor.library.util.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开着的 Activity 的登记表：基类在创建时登记、销毁时移除，供按类关闭页面和退出应用。
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    /**
     * The context argument is unused. The class lock makes the null check and the creation happen
     * once, even when the first calls arrive concurrently.
     */
    public static synchronized AppManager getAppManager(Context context) {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check prevents duplicates, so adding the same activity twice leaves one
        // entry and a single removal clears it.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭并移除这个 Activity。
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Checking isFinishing avoids calling finish a second time on an activity that is
            // already closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有这个类的 Activity。
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // The class must match exactly, so subclasses of cls stay open. Removing through the
            // iterator avoids a ConcurrentModificationException during the loop.
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：关闭所有登记的 Activity。
     */
    public void AppExit() {
        // The loop works on a copy, and the registry is cleared first, so changes to the registry
        // while activities finish cannot disturb it.
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
