/*
 * Built with setters only and turned into JSON by Gson in ServerAppURL.getBudgetMoney and
 * saveBusinessOrder, so each field name is its JSON key and renaming a field changes the request.
 * Gson leaves out String and list fields that are still null, while numbers never set are sent as
 * 0.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 商务包车订单（预估价格与提交共用），以 JSON 提交。
 */
public class SaveBusinessCarTypeModel {
    /**
     * Coordinates are doubles, so a pair never set is sent as 0.0, 0.0 rather than left out.
     */
    private double upLat;
    private double upLng;
    private String upName;
    private double downLat;
    private double downLng;
    private String downName;
    private String startTime;
    private String returnTime;
    private String contacts;
    private String contactPhone;
    private String appendInfo;
    private String companyId;
    /**
     * A branchCode never set is sent as 0, the same value CompanyListModel uses for automatic
     * assignment.
     */
    private int branchCode;
    private String branchCompany;
    /**
     * Each element is written with its modelId, modelName, carNum and peopleNum keys.
     */
    private List<BusinessCarTypePostModel> detailList;

    public void setUpLat(double upLat) {
        this.upLat = upLat;
    }

    public void setUpLng(double upLng) {
        this.upLng = upLng;
    }

    public void setUpName(String upName) {
        this.upName = upName;
    }

    public void setDownLat(double downLat) {
        this.downLat = downLat;
    }

    public void setDownLng(double downLng) {
        this.downLng = downLng;
    }

    public void setDownName(String downName) {
        this.downName = downName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setAppendInfo(String appendInfo) {
        this.appendInfo = appendInfo;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setBranchCode(int branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchCompany(String branchCompany) {
        this.branchCompany = branchCompany;
    }

    public void setDetailList(List<BusinessCarTypePostModel> detailList) {
        this.detailList = detailList;
    }
}
