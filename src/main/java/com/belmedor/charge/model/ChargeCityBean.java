/*
 * One filterable city together with its districts. PopCityAdapter shows the city names, and each
 * chlidLocation entry is a ChargeAreaBean that carries its own tick state.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 筛选用的城市及其下属的区（chlidLocation）。
 */
public class ChargeCityBean {
    private String id;
    private String name;
    /**
     * Gson matches the field name chlidLocation exactly against the JSON key. This list stays null
     * when the reply has no such key.
     */
    private List<ChargeAreaBean> chlidLocation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChargeAreaBean> getChlidLocation() {
        return chlidLocation;
    }

    public void setChlidLocation(List<ChargeAreaBean> chlidLocation) {
        this.chlidLocation = chlidLocation;
    }
}
