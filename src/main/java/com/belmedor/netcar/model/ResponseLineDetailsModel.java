/*
 * Read-only carpool line details parsed from the query that getMyOrderListParams builds. Besides
 * the line's own status, times and prices, it carries the bus, whose totalCount sits beside people
 * and validPeople. It also carries the ordered stations, each with a position and a nested station
 * holding a name and a location. All nested types are static and Serializable, because Java
 * serialization needs every object in the graph to be Serializable.
 */
package com.belmedor.netcar.model;

import com.belmedor.base.model.CenterBean;
import java.io.Serializable;
import java.util.List;

/**
 * 拼车线路详情：length 米，time 秒，价格为分
 */
public class ResponseLineDetailsModel implements Serializable {
    private String id;
    private int status;
    private String startTime;
    private int length;
    private int time;
    private int realPrice;
    private int price;
    private int people;
    private int validPeople;
    private Bus bus;
    private List<Stations> stations;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public int getPrice() {
        return price;
    }

    public int getPeople() {
        return people;
    }

    public int getValidPeople() {
        return validPeople;
    }

    public Bus getBus() {
        return bus;
    }

    public List<Stations> getStations() {
        return stations;
    }

    public static class Bus implements Serializable {
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class Stations implements Serializable {
        /**
         * These coordinates are separate fields from station.location, and each is read on its
         * own.
         */
        private double lat;
        private double lng;
        private Station station;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public Station getStation() {
            return station;
        }

        public static class Station implements Serializable {
            private String name;
            private CenterBean location;

            public String getName() {
                return name;
            }

            public CenterBean getLocation() {
                return location;
            }
        }
    }
}
