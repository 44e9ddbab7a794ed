/*
 * Read-only result of the refundable-days query built by getRefunDaysParams; it has only getters,
 * and the list or the message stays null if the key is absent.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 可退票日期（yyyy-MM-dd）及提示
 */
public class RefundDaysModel implements Serializable {
    private List<String> validDateList;
    private String msg;

    public List<String> getValidDateList() {
        return validDateList;
    }

    public String getMsg() {
        return msg;
    }
}
