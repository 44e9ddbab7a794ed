/*
 * Uses HomeBusNoticeListAdapter's rows unchanged; only the type differs.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;

/**
 * 公告列表：行与首页的公交公告相同（HomeBusNoticeListAdapter：标题和发布时间）。
 */
public class ActivityAnnouncementListAdapter extends HomeBusNoticeListAdapter {

    public ActivityAnnouncementListAdapter(Context context) {
        super(context);
    }
}
