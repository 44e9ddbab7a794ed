/*
 * Serializable pair of on/off flags for a station, one for the boarding reminder and one for the
 * follow state.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 站点的提醒与收藏状态：upClockStatus 上车提醒，waitBusStatus 收藏（待关注）。
 */
public class StationTypeModel implements Serializable {
    /**
     * Both flags are primitive booleans, so they read as false when missing from the source data.
     */
    private boolean upClockStatus;
    private boolean waitBusStatus;

    public boolean isUpClockStatus() {
        return upClockStatus;
    }

    public void setUpClockStatus(boolean upClockStatus) {
        this.upClockStatus = upClockStatus;
    }

    public boolean isWaitBusStatus() {
        return waitBusStatus;
    }

    public void setWaitBusStatus(boolean waitBusStatus) {
        this.waitBusStatus = waitBusStatus;
    }
}
