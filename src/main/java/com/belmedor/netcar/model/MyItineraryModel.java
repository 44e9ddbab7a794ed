/*
 * Wraps a list of itinerary entries. Each entry holds what MyItineraryListAdapter shows, plus the
 * id of the matching order.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的行程
 */
public class MyItineraryModel implements Serializable {
    private List<StationList> list;

    public List<StationList> getList() {
        return list;
    }

    /**
     * 一条行程：线路名、发车时间、起终点站和对应订单
     */
    public static class StationList implements Serializable {
        private String name;
        /**
         * MyItineraryListAdapter parses this with the pattern yyyy-MM-dd HH:mm:ss before showing
         * it.
         */
        private String startTime;
        private String startStationName;
        private String endStationName;
        private Order order;

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStartStationName() {
            return startStationName;
        }

        public String getEndStationName() {
            return endStationName;
        }

        public Order getOrder() {
            return order;
        }

        /**
         * Nested inside StationList, so it is a different type from LineStatusModel.Order even
         * though both hold only an id.
         */
        public static class Order implements Serializable {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
