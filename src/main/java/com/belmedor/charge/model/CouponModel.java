/*
 * A Serializable coupon record carrying its code, face value in fen, title, rule text, expiry,
 * count, display text, the activity it came from and its use state.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 充电优惠券：券码、面额 ticketAmount（分）、张数 numb；ticketState 0 未使用，1 已使用，2 已失效。
 */
public class CouponModel implements Serializable {
    /**
     * This is the code sent as ticketCode when paying through getPayParams, where an empty string
     * means no coupon.
     */
    private String ticketCode;
    /**
     * The face value in fen: 500 is 5.00 yuan.
     */
    private long ticketAmount;
    private String ticketTitle;
    private String useRule;
    /**
     * The expiry is kept as a raw string and nothing here compares it with the current time. The
     * expired state is carried by ticketState 2.
     */
    private String expirationTime;
    /**
     * The count is a string, so it must be parsed before any arithmetic, and parsing fails on a
     * non-numeric value.
     */
    private String numb;
    private String displayContent;
    private String activityName;
    /**
     * 0 is also the int default, so a record with no ticketState key reads as unused.
     */
    private int ticketState;

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public long getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(long ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getNumb() {
        return numb;
    }

    public void setNumb(String numb) {
        this.numb = numb;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getTicketState() {
        return ticketState;
    }

    public void setTicketState(int ticketState) {
        this.ticketState = ticketState;
    }
}
