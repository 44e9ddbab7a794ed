/*
 * Relays the "imageUrl" and "content" extras of each start command to ActiveDialogActivity. The
 * activity is launched in a new task because a Service has no activity task of its own.
 */
package com.belmedor.boardingcode.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belmedor.boardingcode.activity.ActiveDialogActivity;

/**
 * 弹出活动框：收到的 "imageUrl"、"content" 交给 ActiveDialogActivity 打开；活动框关闭时停止本服务。
 */
public class ShowDialogService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service can only be used through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with no intent opens nothing.
        if (intent != null) {
            Intent dialog = new Intent(this, ActiveDialogActivity.class);
            dialog.putExtra("imageUrl", intent.getStringExtra("imageUrl"));
            dialog.putExtra("content", intent.getStringExtra("content"));
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK; without
            // it startActivity throws.
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialog);
        }
        // If the process is killed, the system does not recreate the service to redeliver the
        // command.
        return START_NOT_STICKY;
    }
}
