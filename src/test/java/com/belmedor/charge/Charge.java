/*
 * Shared statics for the charge tests. They provide path constants that tests pass to route and
 * to, a user cached through AppCacheUtil, and an activity launcher that fills in the component.
 * Click and drag helpers drive views under Robolectric, and filters read the server's request log.
 * signIn has to run before opening any screen whose request carries the user id, such as the
 * coupon picker's query with userId=U1.
 */
package com.belmedor.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import server.StandInServer;

/**
 * Helpers of the charge tests: the server paths, a signed-in user, opening a screen as its caller
 * does, reading texts and the requests the server got.
 */
public final class Charge {

    public static final String AMOUNT = "/account/amount";
    public static final String CONFIG = "/public/appapi/dictinfo";
    public static final String STATIONS = "/public/appapi/station/list";
    public static final String CONDITION = "/public/appapi/station/queryCondition";
    public static final String CITIES = "/public/appapi/station/queryCityLocals";
    public static final String START = "/appapi/v2/sweepcharging/otherway";
    /**
     * HOST_TYPE and ORDER end in a slash, and callers append an id, as in ORDER + "O1".
     */
    public static final String HOST_TYPE = "/appapi/v2/sweepcharging/statue/charger/";
    public static final String ORDER = "/appapi/v2/order/info/";
    public static final String PAY = "/appapi/v2/pay";
    public static final String COUPONS = "/marketing/ticket/user/group";
    public static final String CARS = "/appapi/v2/usercar";
    /** Coupon and points rows both enabled. */
    public static final String BOTH_ENABLED = "[{\"fieldType\":0,\"enableState\":1},{\"fieldType\":1,\"enableState\":1}]";

    private Charge() {
    }

    /**
     * Caches a user with id U1 and the given points.
     */
    public static void signIn(long integral) {
        UserModel user = new UserModel();
        user.setId("U1");
        user.setIntegral(integral);
        AppCacheUtil.setUserModel(user);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component set on the intent, so a passed intent only contributes
        // its extras.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup runs create, start and resume, so the returned activity has already been through
        // its resume steps.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks once the previous click's debounce (released through the main looper) is over. */
    public static void click(View view) {
        // Idling first releases any debounce still pending from an earlier click; without it a
        // second click could be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Lays the view out at 480 x 800, then a finger goes down at y=400, moves by dy and lifts. */
    public static void drag(View view, float dy) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // All events share the down time t; the moves come 10 ms apart and the lift comes at t +
        // 200.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps of dy/10 each; with dy = -600 the finger ends at y = -200, above the
            // view's top, so a negative dy drags upward and a positive one downward.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 240, 400 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 240, 400 + dy, 0));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The requests to this path so far. */
    public static List<StandInServer.Request> to(StandInServer server, String method, String path) {
        // Keeps only requests whose method and path both match exactly; the query is a separate
        // field and is not compared.
        List<StandInServer.Request> all = server.requests();
        all.removeIf(r -> !r.method.equals(method) || !r.path.equals(path));
        return all;
    }

    public static JsonObject lastBody(StandInServer server, String method, String path) {
        List<StandInServer.Request> all = to(server, method, path);
        // Parses the newest matching body; if there is no match, get(-1) throws
        // IndexOutOfBoundsException.
        return JsonParser.parseString(all.get(all.size() - 1).body).getAsJsonObject();
    }
}
