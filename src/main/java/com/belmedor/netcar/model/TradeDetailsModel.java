/*
 * Read-only trade details of one order, parsed from the trade-details query. It holds the order
 * status, the amounts, the ticket counts, the vehicle and line labels, the times as strings, and
 * one RefundModel per refund. Money fields are plain ints in fen, so 1250 shows as 12.50 yuan
 * after dividing by 100. buyDate is a single string, and splitting it on commas gives one entry
 * per date.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 交易详情：金额为分，buyDate 为逗号分隔的购票日期
 */
public class TradeDetailsModel implements Serializable {
    private int orderStatus;
    private int refundTickets;
    private int refundAmount;
    private int realAmount;
    private int ticketCount;
    private int orderAmount;
    private int preferentialAmount;
    private String plateNo;
    private String startTime;
    private String orderTime;
    private String tradeNo;
    private String lineNo;
    private String boardingTime;
    private String buyDate;
    /**
     * Gson leaves this null when the key is absent, so an order with no refunds can yield either
     * null or an empty list.
     */
    private List<RefundModel> refundList;

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getRefundTickets() {
        return refundTickets;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public int getPreferentialAmount() {
        return preferentialAmount;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public List<RefundModel> getRefundList() {
        return refundList;
    }

    /**
     * 一次退款：金额为分，refundDate 为逗号分隔的退票日期
     */
    public static class RefundModel implements Serializable {
        private int realAmount;
        private int refundAmount;
        private int serviceFee;
        private int ticketCount;
        private String refundTime;
        private int status;
        private String refundDate;
        /**
         * A list of strings held apart from the int serviceFee; nothing here derives either one
         * from the other.
         */
        private List<String> serviceFeeList;

        public int getRealAmount() {
            return realAmount;
        }

        public int getRefundAmount() {
            return refundAmount;
        }

        public int getServiceFee() {
            return serviceFee;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public int getStatus() {
            return status;
        }

        public String getRefundDate() {
            return refundDate;
        }

        public List<String> getServiceFeeList() {
            return serviceFeeList;
        }
    }
}
