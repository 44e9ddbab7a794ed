/*
 * Serializable record for one service in the current city. Contects.getServeList builds a list of
 * these from the cached serve list, getServeByType matches on type, and getCurrentCityCode reads
 * cityCode. Deposit amounts are in fen, so certifiedAmount 5000 is 50 yuan.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 城市开通的一项服务（/user/public/serve/list 的一项），如拼车、快线、专车、乘车码；
 * 含保证金说明与金额（分），balancePay 为 1 时可用余额支付。
 */
public class CityConfigModel implements Serializable {
    /**
     * Identifier of this service entry. It is carried as a string and never parsed here.
     */
    private String id;
    // 所属城市编码
    private String cityCode;
    // 服务类型，与 Contects.carpooling 等比较
    private String type;
    /**
     * Display name of the service, separate from the type used for matching.
     */
    private String serviceName;
    // 需缴纳的保证金，单位分
    private long certifiedAmount;
    // 缴纳说明
    private String certifiedNote;
    // 退还说明
    private String depositBackNote;
    // 1 允许余额支付
    private int balancePay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public long getCertifiedAmount() {
        return certifiedAmount;
    }

    public void setCertifiedAmount(long certifiedAmount) {
        this.certifiedAmount = certifiedAmount;
    }

    public String getCertifiedNote() {
        return certifiedNote;
    }

    public void setCertifiedNote(String certifiedNote) {
        this.certifiedNote = certifiedNote;
    }

    public String getDepositBackNote() {
        return depositBackNote;
    }

    public void setDepositBackNote(String depositBackNote) {
        this.depositBackNote = depositBackNote;
    }

    /**
     * Any value other than 1, including the default 0 when the field is absent, means balance
     * payment is not allowed.
     */
    public int getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(int balancePay) {
        this.balancePay = balancePay;
    }
}
