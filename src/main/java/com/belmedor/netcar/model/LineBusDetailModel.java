/*
 * Describes one bus line: its number and id, the trips run on it, and its ordered stations.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 快车线路详情：班次与站点
 */
public class LineBusDetailModel implements Serializable {
    private String lineNo;
    private String fastLineId;
    /**
     * Each Flight's time list is matched to the stations by index, so both lists must keep the
     * same station order.
     */
    private List<Flight> flightList;
    private List<LineBusSiteModel> stations;

    public String getLineNo() {
        return lineNo;
    }

    public String getFastLineId() {
        return fastLineId;
    }

    public List<Flight> getFlightList() {
        return flightList;
    }

    public List<LineBusSiteModel> getStations() {
        return stations;
    }
}
