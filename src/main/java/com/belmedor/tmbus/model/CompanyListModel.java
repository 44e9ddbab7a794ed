/*
 * An immutable code and name pair for a picker; getPickerViewText returns name, so the picker row
 * shows the company name while code identifies the choice.
 */
package com.belmedor.tmbus.model;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 商务包车的分公司：code 0 为“自动分配”。
 */
public class CompanyListModel implements IPickerViewData {
    private int code;
    private String name;

    public CompanyListModel(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
