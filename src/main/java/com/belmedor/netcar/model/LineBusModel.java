/*
 * One bus line in a list, with its id, its number and its end stations.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 快车线路：upStation 起点站，downStation 终点站
 */
public class LineBusModel implements Serializable {
    private String id;
    private String lineNo;
    /**
     * Either end station may be absent; AllLineBusListAdapter handles that by showing empty text.
     */
    private LineBusSiteModel upStation;
    private LineBusSiteModel downStation;

    public String getId() {
        return id;
    }

    public String getLineNo() {
        return lineNo;
    }

    public LineBusSiteModel getUpStation() {
        return upStation;
    }

    public LineBusSiteModel getDownStation() {
        return downStation;
    }
}
