/*
 * Read-only state of a line: its id, a status code, and the user's order on it, of which only the
 * id is kept.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 线路状态；order 为当前用户在该线路上的订单（无则为 null）
 */
public class LineStatusModel implements Serializable {
    private String id;
    private int status;
    private Order order;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * A separate type from the other Order classes in these models, though it also holds only an
     * id.
     */
    public static class Order implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
