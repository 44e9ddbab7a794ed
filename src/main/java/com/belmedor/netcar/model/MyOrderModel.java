/*
 * Describes one order and its line as read-only data. The order holds ticket counts, the paid
 * amount and a status; Line holds the route, prices, vehicle and stations. Every class here
 * implements Serializable, so a whole order with its nested line, bus and stations can be passed
 * as an Intent extra. Each nested type must stay Serializable for that to keep working.
 */
package com.belmedor.netcar.model;

import com.belmedor.base.model.CenterBean;
import java.io.Serializable;
import java.util.List;

/**
 * 订单：payAmount 实付（分），count 购票人数，currentCount 未退票人数，refoundCount 已退人数
 */
public class MyOrderModel implements Serializable {
    private String id;
    private int status;
    /**
     * The ticket counts are separate ints and are not checked against each other here. An order of
     * 3 tickets with one refunded reads as count 3, currentCount 2 and refoundCount 1.
     */
    private int count;
    private int currentCount;
    /**
     * Fen, so 25.00 yuan paid is stored as 2500.
     */
    private int payAmount;
    private int refoundCount;
    private Line line;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public int getRefoundCount() {
        return refoundCount;
    }

    public Line getLine() {
        return line;
    }

    /**
     * 订单所属线路：type 1 拼车、2 快车；length 米，time 秒，价格为分
     */
    public static class Line implements Serializable {
        private String id;
        private int type;
        private int status;
        private String name;
        private String startTime;
        private String refundRuleDesc;
        private String creator;
        private int people;
        private int validPeople;
        /**
         * Length in metres and time in seconds, so a 12.5 km, 30-minute ride is stored as 12500
         * and 1800.
         */
        private int length;
        private int time;
        /**
         * Both prices are whole fen.
         */
        private int realPrice;
        private int price;
        private Bus bus;
        /**
         * Stations and sections share the Stations type, so each element wraps one Station with an
         * id, a name and a location.
         */
        private List<Stations> stations;
        private List<Stations> sections;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getRefundRuleDesc() {
            return refundRuleDesc;
        }

        public String getCreator() {
            return creator;
        }

        public int getPeople() {
            return people;
        }

        public int getValidPeople() {
            return validPeople;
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

        public Bus getBus() {
            return bus;
        }

        public List<Stations> getStations() {
            return stations;
        }

        public List<Stations> getSections() {
            return sections;
        }

        public static class Bus implements Serializable {
            private String palteNo;
            private String driverName;
            /**
             * Held as a CenterBean, the same type the stations use for their location.
             */
            private CenterBean location;

            public String getPalteNo() {
                return palteNo;
            }

            public String getDriverName() {
                return driverName;
            }

            public CenterBean getLocation() {
                return location;
            }
        }

        public static class Stations implements Serializable {
            /**
             * Each element adds one level of wrapping, so a name is reached as
             * getStation().getName().
             */
            private Station station;

            public Station getStation() {
                return station;
            }

            public static class Station implements Serializable {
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
    }
}
