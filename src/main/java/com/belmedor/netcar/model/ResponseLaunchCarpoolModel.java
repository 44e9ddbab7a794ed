/*
 * Result of the carpool pre-processing request, which the client edits and sends back. The server
 * fills times, distance, prices and stations. The client then changes the order's count and
 * coupon, a station or the city code through the setters. It passes the whole object to
 * updateCarPoolParams, preCheckCarPoolParams or realLaunchCarPoolParams, which serialize every
 * field with Gson. Renaming a field therefore changes both the parsed response and the request
 * body.
 */
package com.belmedor.netcar.model;

import com.belmedor.base.model.CenterBean;
import java.io.Serializable;
import java.util.List;

/**
 * 拼车预处理结果：行程、价格（分）、步行信息与订单
 */
public class ResponseLaunchCarpoolModel implements Serializable {
    private String startTime;
    private String cityCode;
    private int length;
    private int time;
    private int realPrice;
    private int price;
    private List<StationBean> stations;
    private Order order;

    public String getStartTime() {
        return startTime;
    }

    /**
     * The only setter for a top-level field; cityCode has no getter and is read only when the
     * model is serialized for the follow-up requests.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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

    public List<StationBean> getStations() {
        return stations;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * 上下车站点：walkingtime 秒，walkingDistance 米；lat/lng 为用户的起终点
     */
    public static class StationBean implements Serializable {
        private String stationName;
        private int walkingtime;
        private int walkingDistance;
        private double lat;
        private double lng;
        private StationIdBean station;

        public String getStationName() {
            return stationName;
        }

        public int getWalkingtime() {
            return walkingtime;
        }

        public int getWalkingDistance() {
            return walkingDistance;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public StationIdBean getStation() {
            return station;
        }

        /**
         * Replacing station changes which stop goes back in the next request; stationName, the
         * walking values and lat/lng are not touched here.
         */
        public void setStation(StationIdBean station) {
            this.station = station;
        }

        public static class StationIdBean implements Serializable {
            private String id;
            private String name;
            private CenterBean location;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public CenterBean getLocation() {
                return location;
            }
        }
    }

    /**
     * count, couponId and useCoupon are writable so seats and coupon can change before re-pricing;
     * payAmount has no setter and holds whatever the last response carried.
     */
    public static class Order implements Serializable {
        private int count;
        private String couponId;
        private boolean useCoupon;
        private int payAmount;
        private CouponModel coupon;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public boolean isUseCoupon() {
            return useCoupon;
        }

        public void setUseCoupon(boolean useCoupon) {
            this.useCoupon = useCoupon;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public CouponModel getCoupon() {
            return coupon;
        }

        /**
         * Both coupon and couponId are serialized into the request, and setting one does not
         * update the other.
         */
        public void setCoupon(CouponModel coupon) {
            this.coupon = coupon;
        }
    }
}
