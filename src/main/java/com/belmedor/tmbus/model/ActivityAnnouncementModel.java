/*
 * Holds one page of notices as a list of BusNoticeListModel items, read through getList.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页活动公告。
 */
public class ActivityAnnouncementModel implements Serializable {

    private List<BusNoticeListModel> list;

    public List<BusNoticeListModel> getList() {
        return list;
    }
}
