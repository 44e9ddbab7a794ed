/*
 * Read-only pair filled by deserialization; time is an int count of seconds and stays 0 when
 * absent.
 */
package com.belmedor.boardingcode.model;

import java.io.Serializable;

/**
 * 一个乘车二维码：time 为它自取码起生效的秒数，code 为码的内容。
 */
public class QrcodeModel implements Serializable {

    private int time;
    private String code;

    public int getTime() {
        return time;
    }

    public String getCode() {
        return code;
    }
}
