/*
 * Order created by joining a carpool: id is the order's own id, and line.id is the line it joined,
 * nested one level down as in the JSON.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 加入拼车下单结果（订单）
 */
public class ResponseRealJoinCarpoolModel implements Serializable {
    private String id;
    private Line line;

    public String getId() {
        return id;
    }

    public Line getLine() {
        return line;
    }

    public static class Line implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
