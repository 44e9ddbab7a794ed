/*
 * Read-only purchase data for a bus line: the price per ticket and the dates on sale.
 */
package com.belmedor.netcar.model;

import com.belmedor.base.model.DateModel;
import java.io.Serializable;
import java.util.List;

/**
 * 快车购票信息：discountPrice 单张票价（分），validTicketList 可购票日期及余票
 */
public class LineBusBuyingDetailModel implements Serializable {
    /**
     * Whole fen in an int, so 12.50 yuan is stored as 1250.
     */
    private int discountPrice;
    private List<DateModel> validTicketList;

    public int getDiscountPrice() {
        return discountPrice;
    }

    public List<DateModel> getValidTicketList() {
        return validTicketList;
    }
}
