/*
 * Serializable dictionary entry with a numeric kind (fieldType) and an on/off flag (enableState).
 * Both are plain ints with no range checks.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 字典配置项：fieldType 0 优惠券抵扣，1 积分抵扣；enableState 1 为启用。
 */
public class ConfigModel implements Serializable {
    private String id;
    private String name;
    private int fieldType;
    /**
     * Compare with 1 to test for enabled; every other value counts as disabled.
     */
    private int enableState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getEnableState() {
        return enableState;
    }

    public void setEnableState(int enableState) {
        this.enableState = enableState;
    }
}
