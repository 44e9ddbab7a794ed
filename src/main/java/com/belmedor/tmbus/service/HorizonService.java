/*
 * Polls the device location every 10000 ms on a main-looper handler and, when a get-off station is
 * saved in the cache, checks whether the user is near it. Once the station is within 500 by
 * getDistance, it broadcasts a refresh with type 2. It also shows a reminder dialog if the app is
 * in the background, then clears the saved station. Polling starts in onCreate and is stopped in
 * onDestroy through the same Runnable.
 */
package com.belmedor.tmbus.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.PollingUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.dialog.UpDownRemindActicityDialog;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;

public class HorizonService extends Service {
    private int ID = 1;
    public CacheUtils mCache;
    PollingUtil pollingUtil;
    Runnable powerRunnable;

    @Override
    public void onCreate() {
        super.onCreate();
        mCache = CacheUtils.get(HorizonService.this);
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));
        alarmUp();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The runnable skips a tick while no location is known or either coordinate is exactly 0, so
     * getUpAndDownRemind only runs with a non-null model whose coordinates are both nonzero.
     */
    void alarmUp() {
        powerRunnable = new Runnable() {
            @Override
            public void run() {
                if (LocationUtil.getLocationModel() == null)
                    return;
                if (LocationUtil.getLocationModel().getLat() == 0 || LocationUtil.getLocationModel().getLng() == 0)
                    return;
                getUpAndDownRemind();
            }
        };
        pollingUtil.startPolling(powerRunnable, 10000, true);
    }

    /**
     * 上下车提醒判断
     */
    void getUpAndDownRemind() {
        String station = mCache.getAsString("getOffRemindStation");
        if (StringUtils.isEmpty(station))
            return;
        // The cached value is a StationListBean stored as JSON; a null result from Gson skips the
        // distance check.
        LineInfoModel.StationListBean stationModel = new Gson().fromJson(station, LineInfoModel.StationListBean.class);
        if (stationModel != null) {
            double distance = LocationUtil.getDistance(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(),
                    stationModel.getLat(), stationModel.getLng());
            if (distance <= 500) {
                //发送上下车提醒广播
                Intent intentUpDownRemind = new Intent();
                intentUpDownRemind.setAction(Contects.REFRESHUPDOWNTYPE);
                intentUpDownRemind.setPackage(getPackageName());
                intentUpDownRemind.putExtra("type", 2);
                sendBroadcast(intentUpDownRemind);
                //判断是否在后台
                boolean isInBackground = ViewUtil.isApplicationBroughtToBackground(HorizonService.this);
                if (isInBackground) {
                    Intent intentDialoger = new Intent(HorizonService.this, UpDownRemindActicityDialog.class);
                    intentDialoger.putExtra("title", "下车提醒");
                    intentDialoger.putExtra("msg", "您即将到达" + stationModel.getStationName() + "\n请做好下车准备");
                    // A Service has no task of its own, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intentDialoger.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentDialoger);
                }
                // Clearing the station makes the next poll return at the isEmpty check, so each
                // saved station triggers one reminder.
                mCache.put("getOffRemindStation", "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollingUtil != null) {
            if (powerRunnable != null)
                pollingUtil.endPolling(powerRunnable);
        }
    }
}
