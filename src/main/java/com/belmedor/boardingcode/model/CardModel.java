/*
 * Read-only record of one card application, filled only by reflection-based deserialization
 * because it has no setters, and Serializable for passing between screens. Both status ints stay 0
 * when their keys are absent, the same value as the first CHECKSTATUS state.
 */
package com.belmedor.boardingcode.model;

import java.io.Serializable;

/**
 * 码上办：一条办卡申请（申请时间、卡种类、持卡人、审核状态、缴费状态、工本费、订单号）。
 * CHECKSTATUS 0 审核中、1 审核通过、2 审核失败、4 已制卡；PAYSTATUS 1 已缴工本费。
 */
public class CardModel implements Serializable {

    private String REGISTERDATE;
    private String TYPENAME;
    private String ONAME;
    private int CHECKSTATUS;
    private int PAYSTATUS;
    /** 工本费（元） */
    private String REGMONEY;
    private String TRADENO;

    public String getREGISTERDATE() {
        return REGISTERDATE;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public String getONAME() {
        return ONAME;
    }

    public int getCHECKSTATUS() {
        return CHECKSTATUS;
    }

    public int getPAYSTATUS() {
        return PAYSTATUS;
    }

    public String getREGMONEY() {
        return REGMONEY;
    }

    public String getTRADENO() {
        return TRADENO;
    }
}
