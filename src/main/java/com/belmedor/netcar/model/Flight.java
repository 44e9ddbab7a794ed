/*
 * One trip's name and its per-station times, read-only once built.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 快车班次：name 班次名，data 该班次在各站的到站时间（与站点顺序一致）
 */
public class Flight implements Serializable {
    private String name;
    /**
     * Indexed like the station list. LineBusSiteListAdapter.setTime takes a list of this shape and
     * blanks any station past its end.
     */
    private List<String> data;

    public String getName() {
        return name;
    }

    public List<String> getData() {
        return data;
    }
}
