/*
 * Serializable saved address of the user. The int type tells home from company, and center holds
 * the coordinates. Only the plain accessors are defined.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 用户设置的家（type 1）或公司（type 2）地址。
 */
public class MyHomeAndCompanyModel implements Serializable {
    private String id;
    // 1 家，2 公司
    private int type;
    private String name;
    private String address;
    /**
     * Coordinates of the address. It is null when the data carries no center, because no default
     * is set.
     */
    private CenterBean center;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }
}
