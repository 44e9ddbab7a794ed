/*
 * Serializable place record, holding a name, an optional display alias, an address and
 * coordinates. It has only plain accessors.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 一个地点（POI）：名称、别名（如“我的位置”）、地址与坐标；在页面之间以 Serializable 传递。
 */
public class SearchResultModel implements Serializable {
    private String name;
    /**
     * Alternative label shown in place of name when set. It is null otherwise.
     */
    private String nickName;
    private String address;
    private CenterBean center;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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
