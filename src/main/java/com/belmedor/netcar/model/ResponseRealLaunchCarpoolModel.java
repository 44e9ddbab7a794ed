/*
 * Order created by launching a carpool; unlike the join result, the line id is a flat lineId
 * string inside order rather than a nested object.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 发起拼车下单结果
 */
public class ResponseRealLaunchCarpoolModel implements Serializable {
    private Order order;

    public Order getOrder() {
        return order;
    }

    public static class Order implements Serializable {
        private String id;
        private String lineId;

        public String getId() {
            return id;
        }

        public String getLineId() {
            return lineId;
        }
    }
}
