/*
 * Serializable holder for an account balance and the list of services, with plain getters and
 * setters and no logic.
 */
package com.belmedor.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 账户余额（分）与已开通的保证金服务。
 */
public class AccountAmountModel implements Serializable {
    // 余额，单位分
    private long balance;
    // 已开通保证金的服务
    private List<CityConfigModel> services;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public List<CityConfigModel> getServices() {
        return services;
    }

    public void setServices(List<CityConfigModel> services) {
        this.services = services;
    }
}
