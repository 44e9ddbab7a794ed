/*
 * price stays a string and is sent as is when recharging.
 */
package com.belmedor.boardingcode.model;

import java.io.Serializable;

/**
 * 一个可充值的面额（元）。
 */
public class RechargeDenominationModel implements Serializable {

    private String price;

    public String getPrice() {
        return price;
    }
}
