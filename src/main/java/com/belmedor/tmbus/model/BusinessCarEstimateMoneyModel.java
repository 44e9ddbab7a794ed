/*
 * Read-only estimate; for example originPrice 12345 is 123.45 yuan and distance 8500.0 is 8.5 km.
 */
package com.belmedor.tmbus.model;

/**
 * 商务包车预估价格：originPrice 以分计，distance 以米计。
 */
public class BusinessCarEstimateMoneyModel {
    private long originPrice;
    private double distance;

    public long getOriginPrice() {
        return originPrice;
    }

    public double getDistance() {
        return distance;
    }
}
