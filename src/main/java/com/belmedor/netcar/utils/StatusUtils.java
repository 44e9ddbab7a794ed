/*
 * Maps a car-pool line's status code, passenger count and departure time to one join-page state.
 * Failed and cancelled lines are checked first, then the three-minute cutoff, and only then the
 * remaining seats.
 */
package com.belmedor.netcar.utils;

import com.belmedor.base.util.Contects;
import com.belmedor.netcar.model.ResponseLineDetailsModel;

/**
 * 拼车线路对加入者的状态。
 */
public class StatusUtils {

    /**
     * 由线路状态、人数和发车时间得出加入页的状态：
     * 0 停止售票（发车前 3 分钟起，或行程中、已完成），1 已拼满，2 加入拼车，3 已售罄，4 购票乘车，5 未拼成，6 已取消。
     * 线路状态 0/1 拼车中、10 待派车按 LINE_COUNT_MAX_NOTDISPATCH 计余座；20/30/40 已派车按车辆座位数计余座（无车辆信息视为有票）。
     *
     * @param startTime   发车时间（毫秒）
     * @param currentTime 当前时间（毫秒）
     */
    public static int getCarPoolJoinStatusInfo(ResponseLineDetailsModel model, long startTime, long currentTime) {
        int status = model.getStatus();
        if (status == 94) {
            return 5;
        }
        if (status == 93 || (status >= 95 && status <= 98)) {
            return 6;
        }
        // 3 * 60 * 1000L is 180000 ms, and the L keeps the sum in long. For example, with a start
        // of 1,000,000 and now 820,000, 1,000,000 >= 1,000,000 holds, so sales stop exactly three
        // minutes before departure.
        if (currentTime + 3 * 60 * 1000L >= startTime) {
            return 0;
        }
        if (status == 0 || status == 1 || status == 10) {
            // If the passenger count equals the cap, the difference is 0 and the result is 1
            // (full); one passenger fewer gives 2.
            return Contects.LINE_COUNT_MAX_NOTDISPATCH - model.getPeople() <= 0 ? 1 : 2;
        }
        if (status == 20 || status == 30 || status == 40) {
            return model.getBus() != null && model.getBus().getTotalCount() - model.getPeople() <= 0 ? 3 : 4;
        }
        return 0;
    }
}
