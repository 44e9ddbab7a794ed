/*
 * Serializable holder for one bus on a line: the station position it is at, and whether it is
 * arriving at or leaving that station.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 线路上的一辆车：labelNo 所在站序，onStation 1 到站、2 离站。
 */
public class StationBusModel implements Serializable {
    private int labelNo;
    /**
     * Stored as an int code, so 0 means the value was never set.
     */
    private int onStation;

    public int getLabelNo() {
        return labelNo;
    }

    public void setLabelNo(int labelNo) {
        this.labelNo = labelNo;
    }

    public int getOnStation() {
        return onStation;
    }

    public void setOnStation(int onStation) {
        this.onStation = onStation;
    }
}
