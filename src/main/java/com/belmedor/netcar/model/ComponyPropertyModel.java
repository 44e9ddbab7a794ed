/*
 * Holds one company's settings exactly as the server sends them: every value is a String with a
 * getter and no setter.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 企业的拼车/快车参数（服务器以字符串给出）
 */
public class ComponyPropertyModel implements Serializable {
    /**
     * Because the settings are Strings, an absent key stays null. Any number must be parsed by the
     * caller, which has to handle null or non-numeric text.
     */
    private String companyId;
    private String LINE_COUNT_MIN;
    private String ORDER_TICKET_MAX_ONCE;
    private String ORDER_TIME_DAY_MAX;
    private String LINE_TIME_SELECT_INTERVAL;
    private String LINE_TIME_BEFORE_START;
    private String LINE_TIME_DISPATCH;
    private String LINE_TIME_TOSTART;
    private String LINE_COUNT_MAX_NOTDISPATCH;
    private String FAST_ORDER_TICKET_MAX_ONCE;
    private String OTHER_PHONE;

    public String getCompanyId() {
        return companyId;
    }

    public String getLINE_COUNT_MIN() {
        return LINE_COUNT_MIN;
    }

    public String getORDER_TICKET_MAX_ONCE() {
        return ORDER_TICKET_MAX_ONCE;
    }

    public String getORDER_TIME_DAY_MAX() {
        return ORDER_TIME_DAY_MAX;
    }

    public String getLINE_TIME_SELECT_INTERVAL() {
        return LINE_TIME_SELECT_INTERVAL;
    }

    public String getLINE_TIME_BEFORE_START() {
        return LINE_TIME_BEFORE_START;
    }

    public String getLINE_TIME_DISPATCH() {
        return LINE_TIME_DISPATCH;
    }

    public String getLINE_TIME_TOSTART() {
        return LINE_TIME_TOSTART;
    }

    public String getLINE_COUNT_MAX_NOTDISPATCH() {
        return LINE_COUNT_MAX_NOTDISPATCH;
    }

    public String getFAST_ORDER_TICKET_MAX_ONCE() {
        return FAST_ORDER_TICKET_MAX_ONCE;
    }

    public String getOTHER_PHONE() {
        return OTHER_PHONE;
    }
}
