/*
 * Serializable holder for one direction of a bus line: its number, direction flag, end stations,
 * an info string, a comfort status, the ordered stations, and a list of detour ranges. Each
 * StationListBean carries its position, coordinates, first bus time, reminder state, detour
 * fields, the buses at or leaving it, and its road state. It also carries a distance computed
 * locally, which drives its natural ordering. OffLineStationBean ranges refer to stations by
 * labelNo rather than by list index.
 */
package com.belmedor.bus.model;

import java.util.List;
import java.io.Serializable;

/**
 * 公交线路一个方向的静态信息：首末站、运营时间、站点和绕行区间。
 */
public class LineInfoModel implements Serializable {
    private String lineNo;
    /**
     * The direction flag is stored as an int, and this class does not interpret its values.
     */
    private int isUpDown;
    private String firstStation;
    private String lastStation;
    private String icinfo;
    private int comfortStatus;
    /**
     * Each range names stations by labelNo, so matching a range to stations means comparing
     * against StationListBean.getLabelNo, not list positions.
     */
    private List<OffLineStationBean> offLineList;
    /**
     * Calling Collections.sort on this list uses compareTo, which orders by stationDistance, not
     * labelNo. The line order is then lost unless the list is re-sorted by labelNo.
     */
    private List<StationListBean> stationList;

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public int getIsUpDown() {
        return isUpDown;
    }

    public void setIsUpDown(int isUpDown) {
        this.isUpDown = isUpDown;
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

    public String getIcinfo() {
        return icinfo;
    }

    public void setIcinfo(String icinfo) {
        this.icinfo = icinfo;
    }

    public int getComfortStatus() {
        return comfortStatus;
    }

    public void setComfortStatus(int comfortStatus) {
        this.comfortStatus = comfortStatus;
    }

    public List<OffLineStationBean> getOffLineList() {
        return offLineList;
    }

    public void setOffLineList(List<OffLineStationBean> offLineList) {
        this.offLineList = offLineList;
    }

    public List<StationListBean> getStationList() {
        return stationList;
    }

    public void setStationList(List<StationListBean> stationList) {
        this.stationList = stationList;
    }

    /**
     * 线路上的一个站点；stationDistance 是它到我的位置的距离（米），只在本地计算，按它排序。
     */
    public static class StationListBean implements Serializable, Comparable<StationListBean> {
        /**
         * Because the field is transient, Java serialization skips it. A deserialized copy
         * therefore holds 0.0 until setStationDistance is called again.
         */
        private transient double stationDistance;
        /**
         * Gives the station's position along this direction, the numbering in which
         * OffLineStationBean ranges are expressed.
         */
        private int labelNo;
        private int stationId;
        private String stationName;
        private double lat;
        private double lng;
        private String firstBusTime;
        private StationTypeModel stationType;
        /**
         * These are the same two string fields as in OffLineStationBean, held here per station.
         * Compare them with equals, since a null value matches no code.
         */
        private String offBusType;
        private String offLineString;
        /**
         * Holds the buses at this station and the buses that have left it, both as
         * StationBusModel. Either list stays null until it is set.
         */
        private List<StationBusModel> onStationBusList;
        private List<StationBusModel> outStationBusList;
        /**
         * The road state for this station stays null until it is set.
         */
        private LineRoadModel lineRoadMode;

        public int getLabelNo() {
            return labelNo;
        }

        public void setLabelNo(int labelNo) {
            this.labelNo = labelNo;
        }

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

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getFirstBusTime() {
            return firstBusTime;
        }

        public void setFirstBusTime(String firstBusTime) {
            this.firstBusTime = firstBusTime;
        }

        public StationTypeModel getStationType() {
            return stationType;
        }

        public void setStationType(StationTypeModel stationType) {
            this.stationType = stationType;
        }

        public String getOffBusType() {
            return offBusType;
        }

        public void setOffBusType(String offBusType) {
            this.offBusType = offBusType;
        }

        public String getOffLineString() {
            return offLineString;
        }

        public void setOffLineString(String offLineString) {
            this.offLineString = offLineString;
        }

        public List<StationBusModel> getOnStationBusList() {
            return onStationBusList;
        }

        public void setOnStationBusList(List<StationBusModel> onStationBusList) {
            this.onStationBusList = onStationBusList;
        }

        public List<StationBusModel> getOutStationBusList() {
            return outStationBusList;
        }

        public void setOutStationBusList(List<StationBusModel> outStationBusList) {
            this.outStationBusList = outStationBusList;
        }

        public LineRoadModel getLineRoadMode() {
            return lineRoadMode;
        }

        public void setLineRoadMode(LineRoadModel lineRoadMode) {
            this.lineRoadMode = lineRoadMode;
        }

        public double getStationDistance() {
            return stationDistance;
        }

        public void setStationDistance(double stationDistance) {
            this.stationDistance = stationDistance;
        }

        /**
         * Orders stations nearest first. For example, 120.5 sorts before 300.0. Double.compare
         * returns 0 for equal distances and places NaN after every number. This ordering does not
         * agree with equals, which is still Object identity, so sorted sets would merge stations
         * at the same distance.
         */
        @Override
        public int compareTo(StationListBean o) {
            return Double.compare(stationDistance, o.stationDistance);
        }
    }

    /**
     * 绕行站点区间：startLabelNo 到 endLabelNo（含两端），offBusType "A" 全部绕行，"B"/"C" 部分绕行。
     */
    public static class OffLineStationBean implements Serializable {
        /**
         * Both ends are labelNo values, and the range is inclusive, so a range covering a single
         * station has equal start and end.
         */
        private int startLabelNo;
        private int endLabelNo;
        /**
         * Compare with equals, because a null value matches none of the type codes.
         */
        private String offBusType;
        private String offLineString;

        public int getStartLabelNo() {
            return startLabelNo;
        }

        public void setStartLabelNo(int startLabelNo) {
            this.startLabelNo = startLabelNo;
        }

        public int getEndLabelNo() {
            return endLabelNo;
        }

        public void setEndLabelNo(int endLabelNo) {
            this.endLabelNo = endLabelNo;
        }

        public String getOffBusType() {
            return offBusType;
        }

        public void setOffBusType(String offBusType) {
            this.offBusType = offBusType;
        }

        public String getOffLineString() {
            return offLineString;
        }

        public void setOffLineString(String offLineString) {
            this.offLineString = offLineString;
        }

    }
}
