/*
 * Read-only pair filled by deserialization; detailString keeps the HTML text as received.
 */
package com.belmedor.boardingcode.model;

import java.io.Serializable;

/**
 * 公共协议 / 说明：标题与正文（HTML）。
 */
public class PubContentBean implements Serializable {

    private String PUBTITLE;
    private String detailString;

    public String getPUBTITLE() {
        return PUBTITLE;
    }

    public String getDetailString() {
        return detailString;
    }
}
