/*
 * Serializable holder pairing a station's labelNo with an int road speed level.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 站点之间的路况：speed 1 畅通，2 缓行，3 拥堵。
 */
public class LineRoadModel implements Serializable {
    private int labelNo;
    /**
     * Stored as a plain int, so values outside 1 to 3 are kept exactly as given.
     */
    private int speed;

    public int getLabelNo() {
        return labelNo;
    }

    public void setLabelNo(int labelNo) {
        this.labelNo = labelNo;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
