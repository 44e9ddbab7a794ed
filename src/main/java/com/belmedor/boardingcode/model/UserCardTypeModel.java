/*
 * Holds one card type record as plain fields with getters and setters. It is Serializable, so
 * instances can travel in an Intent or Bundle. It implements the picker item interface, so a list
 * of them can feed a picker wheel directly, with each entry labelled by its name.
 */
package com.belmedor.boardingcode.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class UserCardTypeModel implements Serializable, IPickerViewData {
    private int code;
    private String frontImgPath;
    /**
     * insTime has no getter or setter; in this class only toString reads it.
     */
    private String insTime;
    private String name;
    private int present;
    private int presentNum;
    private int review;
    private int useAble;
    private int validity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getFrontImgPath() {
        return frontImgPath;
    }

    public void setFrontImgPath(String frontImgPath) {
        this.frontImgPath = frontImgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getPresentNum() {
        return presentNum;
    }

    public void setPresentNum(int presentNum) {
        this.presentNum = presentNum;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getUseAble() {
        return useAble;
    }

    public void setUseAble(int useAble) {
        this.useAble = useAble;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    @Override
    public String toString() {
        // Fields print as they are, so unset strings appear as null and unset numbers as 0.
        return "UserCardTypeModel{" +
                "code=" + code +
                ", frontImgPath='" + frontImgPath + '\'' +
                ", insTime='" + insTime + '\'' +
                ", name='" + name + '\'' +
                ", present=" + present +
                ", presentNum=" + presentNum +
                ", review=" + review +
                ", useAble=" + useAble +
                ", validity=" + validity +
                '}';
    }

    /**
     * The picker shows this text for each entry; when name was never set this returns null.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
