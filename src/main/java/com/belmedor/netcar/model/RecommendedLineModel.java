/*
 * Holds one recommended carpool line as read from a JSON response: id, departure time, status,
 * seat count, two prices and the ordered stations. It has only getters, so a reflective mapper
 * such as Gson fills it, and any key missing from the JSON leaves 0 or null.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐拼车线路：status 1 拼团中，价格为分
 */
public class RecommendedLineModel implements Serializable {
    private String id;
    private String startTime;
    private int status;
    private int validPeople;
    private int realPrice;
    private int price;
    private List<Stations> stations;

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getValidPeople() {
        return validPeople;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public int getPrice() {
        return price;
    }

    public List<Stations> getStations() {
        return stations;
    }

    /**
     * One entry per stop; the stop's name sits a level deeper under station, following the nested
     * JSON shape.
     */
    public static class Stations implements Serializable {
        private Station station;

        public Station getStation() {
            return station;
        }

        public static class Station implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
