/*
 * Serializable holder for one station and the line directions that serve it. Each LineListBean
 * names a line, gives its direction flag and this station's position in that direction, and lists
 * the line's end stations. A line that serves the station in both directions takes two entries,
 * told apart by isUpDown.
 */
package com.belmedor.bus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个站点及经过它的线路：每条线路带方向 isUpDown 和本站在该方向上的序号 labelNo。
 */
public class StationLineInfoModel implements Serializable {
    /**
     * The station id is an int, the same type used by AttentionStationModel and BusScheduleModel.
     */
    private int stationId;
    private String stationName;
    private List<LineListBean> lineList;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public List<LineListBean> getLineList() {
        return lineList;
    }

    public void setLineList(List<LineListBean> lineList) {
        this.lineList = lineList;
    }

    /**
     * 经过该站的一条线路的一个方向。
     */
    public static class LineListBean implements Serializable {
        private String lineNo;
        private String lineName;
        private int isUpDown;
        /**
         * This is the station's position along the given direction, so the same station carries
         * different labelNo values in different entries.
         */
        private int labelNo;
        private String firstStation;
        private String lastStation;

        public String getLineNo() {
            return lineNo;
        }

        public void setLineNo(String lineNo) {
            this.lineNo = lineNo;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public int getIsUpDown() {
            return isUpDown;
        }

        public void setIsUpDown(int isUpDown) {
            this.isUpDown = isUpDown;
        }

        public int getLabelNo() {
            return labelNo;
        }

        public void setLabelNo(int labelNo) {
            this.labelNo = labelNo;
        }

        public String getFirstStation() {
            return firstStation;
        }

        public void setFirstStation(String firstStation) {
            this.firstStation = firstStation;
        }

        public String getLastStation() {
            return lastStation;
        }

        public void setLastStation(String lastStation) {
            this.lastStation = lastStation;
        }
    }
}
