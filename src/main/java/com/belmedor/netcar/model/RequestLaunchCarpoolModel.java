/*
 * Write-only request body for starting a carpool. Callers fill it through setters, and
 * LaunchCarPoolParams turns the whole object into JSON with Gson, so each field name is a JSON key
 * and renaming one changes the request.
 */
package com.belmedor.netcar.model;

import java.util.List;

/**
 * 发起拼车的请求体
 */
public class RequestLaunchCarpoolModel {
    private String startTime;
    private String companyId;
    private List<StationBean> stations;
    private Order order;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setStations(List<StationBean> stations) {
        this.stations = stations;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Order and StationBean are non-static inner classes, so each instance has to be created from
     * an outer one, for example model.new Order(). count is sent as a JSON number.
     */
    public class Order {
        private int count;

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * type 1 起点、2 终点；order 站点顺序
     */
    public class StationBean {
        private String stationName;
        private double lat;
        private double lng;
        private int type;
        private int order;

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
