/*
 * Serializable holder for one arrival entry of a line. It holds a status code and two message
 * texts as strings, a display mode, the bus number split into two strings, and an int comfort
 * index.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 到站车次：code 为状态（"0"~"6"），msg/note 为提示文字，display 为 "busNo" 时显示车牌号。
 */
public class LineFlightModel implements Serializable {
    /**
     * The status is a string, so compare it with equals rather than ==.
     */
    private String code;
    private String msg;
    private String note;
    private String display;
    private String busNo;
    private String busNoChar;
    /**
     * Declared as an int, so a value missing from the source data reads as 0 rather than null.
     */
    private int comfortIndex;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getBusNoChar() {
        return busNoChar;
    }

    public void setBusNoChar(String busNoChar) {
        this.busNoChar = busNoChar;
    }

    public int getComfortIndex() {
        return comfortIndex;
    }

    public void setComfortIndex(int comfortIndex) {
        this.comfortIndex = comfortIndex;
    }
}
