/*
 * The reply to getSearchCondition. Its element types match the filter popup adapters:
 * SearchConditionTagBean rows for PopDistanceNewAdapter, ChargeCityBean rows for PopCityAdapter,
 * and each city's ChargeAreaBean districts for PopAreaAdapter.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 充电站的筛选条件：支付方式、国标、充电类型，以及城市和它的区。
 */
public class SearchConditionBean {
    /**
     * Each of these lists is null when its key is missing from the reply, so check it before
     * binding.
     */
    private List<SearchConditionTagBean> pays;
    private List<SearchConditionTagBean> standards;
    private List<SearchConditionTagBean> charges;
    private List<ChargeCityBean> location;

    public List<SearchConditionTagBean> getPays() {
        return pays;
    }

    public void setPays(List<SearchConditionTagBean> pays) {
        this.pays = pays;
    }

    public List<SearchConditionTagBean> getStandards() {
        return standards;
    }

    public void setStandards(List<SearchConditionTagBean> standards) {
        this.standards = standards;
    }

    public List<SearchConditionTagBean> getCharges() {
        return charges;
    }

    public void setCharges(List<SearchConditionTagBean> charges) {
        this.charges = charges;
    }

    public List<ChargeCityBean> getLocation() {
        return location;
    }

    public void setLocation(List<ChargeCityBean> location) {
        this.location = location;
    }
}
