/*
 * Serializable holder for a line's live state: an int usage flag, upcoming arrivals as
 * LineFlightModel, two lists of StationBusModel buses, and LineRoadModel road states. Each list is
 * set and read as a whole.
 */
package com.belmedor.bus.model;

import java.util.List;
import java.io.Serializable;

/**
 * 线路实时信息：最近的车次、线路上的车辆和路况。
 */
public class LineRunTimeInfoModel implements Serializable {
    /**
     * The flag is an int, not a boolean, so callers compare it against a specific value. Its
     * meaning is not fixed in this class.
     */
    private int isUse;
    private List<LineFlightModel> flightList;
    /**
     * allBusList and busList share the same element type. This class keeps them separate and does
     * not relate one to the other.
     */
    private List<StationBusModel> allBusList;
    private List<StationBusModel> busList;
    private List<LineRoadModel> roadList;

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public List<LineFlightModel> getFlightList() {
        return flightList;
    }

    public void setFlightList(List<LineFlightModel> flightList) {
        this.flightList = flightList;
    }

    public List<StationBusModel> getAllBusList() {
        return allBusList;
    }

    public void setAllBusList(List<StationBusModel> allBusList) {
        this.allBusList = allBusList;
    }

    public List<StationBusModel> getBusList() {
        return busList;
    }

    public void setBusList(List<StationBusModel> busList) {
        this.busList = busList;
    }

    public List<LineRoadModel> getRoadList() {
        return roadList;
    }

    public void setRoadList(List<LineRoadModel> roadList) {
        this.roadList = roadList;
    }
}
