/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface. The push service is an
 * outside service that is not served here and would need its own servers: this stand-in sends
 * nothing and registers nothing, and says so in the log. Only the members the project calls.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    /** There is no push service here: nothing is resumed. */
    public static void resumePush(Context context) {
        Log.i(TAG, "resumePush: 此处没有推送服务，未发送任何请求");
    }

    /** There is no push service here: nothing is stopped. */
    public static void stopPush(Context context) {
        Log.i(TAG, "stopPush: 此处没有推送服务，未发送任何请求");
    }

    /** There is no push service here: the tags are not sent. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        Log.i(TAG, "setTags: 此处没有推送服务，未发送任何请求 " + tags);
    }
}
