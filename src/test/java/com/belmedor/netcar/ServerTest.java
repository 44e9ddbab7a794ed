package com.belmedor.netcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The netcar tests' base: a stand-in server, a location fix and a login; taps on a calendar day
 * (it takes touches only) and in the pay dialog, and the message of the alert dialog shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = Server.start();
        Server.locate(28.19, 112.97);
        AppCacheUtil.saveLoginToken("token");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The body of the first request whose path ends with {@code path}. */
    protected String body(String path) {
        return server.requests().stream().filter(r -> r.path.endsWith(path)).findFirst().get().body;
    }

    /** Runs the clock on (paid orders open their status 3 s later) until the activity finishes. */
    protected static void awaitFinish(Activity activity) {
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return activity.isFinishing();
        });
    }

    /** The city's services, as the home screen caches them. */
    protected static void services(String json) {
        CacheUtils.get(RuntimeEnvironment.getApplication()).put(Contects.CITY_MODEL_KEY, json(json));
    }

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    protected static void assertOpened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A JSON text written with single quotes. */
    protected static String json(String text) {
        return text.replace('\'', '"');
    }

    /** Taps day {@code day} of the month the calendar shows (6 rows of 7 days, Sunday first). */
    protected static void day(KCalendar calendar, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(calendar.getCalendarYear(), calendar.getCalendarMonth() - 1, 1);
        int index = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float density = calendar.getResources().getDisplayMetrics().density;
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = 32 * density + (index / 7 + 0.5f) * 48 * density;
        long now = SystemClock.uptimeMillis();
        calendar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for the pay dialog, picks the pay type row {@code layoutId} and confirms. */
    protected static void pay(int layoutId) {
        Dialog[] pay = new Dialog[1];
        Server.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(com.belmedor.tmbus.R.id.base_pay_confirm) != null) {
                    pay[0] = dialog;
                }
            }
            return pay[0] != null;
        });
        pay[0].findViewById(layoutId).performClick();
        pay[0].findViewById(com.belmedor.tmbus.R.id.base_pay_confirm).performClick();
    }

    /** Waits for a shown alert dialog and gives its message. */
    protected static String alert() {
        String[] msg = new String[1];
        Server.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = dialog.findViewById(com.belmedor.tmbus.R.id.base_alert_msg);
                if (dialog.isShowing() && text != null) {
                    msg[0] = text.getText().toString();
                }
            }
            return msg[0] != null;
        });
        return msg[0];
    }
}
