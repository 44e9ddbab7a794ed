/*
 * Read-only record of one card-type change request, filled by reflection-based deserialization, so
 * field names must match the incoming keys. state is a raw int, and this class gives its values no
 * meaning.
 */
package com.belmedor.boardingcode.model;

import java.io.Serializable;

/**
 * 一条卡种变更申请记录：申请时间、卡种名称、申请人、备注（审核意见）、状态。
 */
public class CardTypeRecoedModel implements Serializable {

    private String applyTime;
    private String cardTypeName;
    private String userName;
    private String remark;
    private int state;

    public String getApplyTime() {
        return applyTime;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getRemark() {
        return remark;
    }

    public int getState() {
        return state;
    }
}
