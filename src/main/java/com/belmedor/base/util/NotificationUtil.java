/*
 * Posts a high-importance notification with the app's small icon; it is dismissed when tapped. On
 * Android 8.0 and later the channel is registered before building, and older versions use the
 * builder without a channel. Each call takes a new id from a static counter, so notifications
 * stack instead of replacing one another.
 */
package com.belmedor.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.belmedor.tmbus.R;

/**
 * 系统通知栏提醒（如上下车提醒）。
 */
public class NotificationUtil {

    public static final String CHANNEL_ID = "remind";
    /**
     * The counter is incremented before each notify, so the first id is 1. It restarts from 0 with
     * the process, and a notification that is still shown under a reused id is then replaced.
     */
    private static int notificationId = 0;

    /**
     * 在通知栏显示一条标题为 title、内容为 msg 的提醒；每次调用都是新的一条。
     */
    public static void addNotificaction(Context context, String title, String msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "出行提醒", NotificationManager.IMPORTANCE_HIGH);
            // Registering an existing channel id again does not fail; the platform keeps the
            // existing channel's importance.
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.base_ic_notification)
                .setContentTitle(title)
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        manager.notify(++notificationId, builder.build());
    }
}
