/*
 * A read-only message with a nested ExtraMap; both classes are Serializable, so a message can be
 * put into an Intent or Bundle.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;

/**
 * 消息中心的一条消息（/message/list）。type：1 为充值消息，2 为乘车消费消息，其余为普通消息。
 * extraMap 是充值、消费消息的附加信息。
 */
public class MessageModel implements Serializable {
    private String id;
    private String title;
    private String content;
    private String insTime;
    private int type;
    /**
     * ExtraMap must itself be Serializable; otherwise Java serialization of a MessageModel holding
     * one fails with NotSerializableException.
     */
    private ExtraMap extraMap;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getInsTime() {
        return insTime;
    }

    public int getType() {
        return type;
    }

    public ExtraMap getExtraMap() {
        return extraMap;
    }

    /**
     * 充值：state 支付方式、price 金额（元）、time 时间；消费另有 discountPrice 优惠金额、
     * acquireFlow 收单流水号、payFlow 支付流水号。
     */
    public static class ExtraMap implements Serializable {
        private String state;
        /**
         * Amounts here are strings in yuan, unlike the long cent fields of the charter and
         * recharge models, so they are shown as given rather than divided by 100.
         */
        private String price;
        private String time;
        private String discountPrice;
        private String acquireFlow;
        private String payFlow;

        public String getState() {
            return state;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getAcquireFlow() {
            return acquireFlow;
        }

        public String getPayFlow() {
            return payFlow;
        }
    }
}
