/*
 * Holds one trip or charge record as read-only data. The fields are private, with getters only and
 * no constructor or setters, so values come only from reflection-based deserialization, and field
 * names must match the incoming keys exactly, upper case included. It is Serializable, so a record
 * can travel in an Intent.
 */
package com.belmedor.boardingcode.model;

import java.io.Serializable;

/**
 * 一条乘车码交易记录。金额单位为分；tradeType 13 刷脸乘车、11 月费扣款，其余为公交乘车。
 */
public class CarcodeOrderBean implements Serializable {

    /**
     * The three amount fields are long cent values and stay 0 when their keys are absent.
     */
    private long TRADEFARE;
    private long ORDERMONEY;
    private long PREFERENCEMONEY;
    private String LINECODE;
    private String VEHICLECODE;
    private String TRADETIME;
    private String PAYTIME;
    private String TRADENO;
    private String TRANSACTIONNUMBER;
    private String CONSUMEPAYTYPE;
    private String PAYSTATE;
    private int tradeType;

    public long getTRADEFARE() {
        return TRADEFARE;
    }

    public long getORDERMONEY() {
        return ORDERMONEY;
    }

    public long getPREFERENCEMONEY() {
        return PREFERENCEMONEY;
    }

    public String getLINECODE() {
        return LINECODE;
    }

    public String getVEHICLECODE() {
        return VEHICLECODE;
    }

    public String getTRADETIME() {
        return TRADETIME;
    }

    public String getPAYTIME() {
        return PAYTIME;
    }

    public String getTRADENO() {
        return TRADENO;
    }

    public String getTRANSACTIONNUMBER() {
        return TRANSACTIONNUMBER;
    }

    public String getCONSUMEPAYTYPE() {
        return CONSUMEPAYTYPE;
    }

    public String getPAYSTATE() {
        return PAYSTATE;
    }

    public int getTradeType() {
        return tradeType;
    }
}
