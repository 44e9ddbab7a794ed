/*
 * One bus station with its name and position, plus a type and a time used for display that the
 * screen can change through setters.
 */
package com.belmedor.netcar.model;

import com.belmedor.base.model.CenterBean;
import java.io.Serializable;

/**
 * 快车站点：type 0 普通站、1 上车站、2 下车站（界面用），time 到站时间
 */
public class LineBusSiteModel implements Serializable {
    private String id;
    private String name;
    private CenterBean location;
    /**
     * An int, so a station with no type set reads as 0, an ordinary stop; LineBusSiteListAdapter
     * labels only 1 and 2.
     */
    private int type;
    private String time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CenterBean getLocation() {
        return location;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
