/*
 * Read-only pair; name is what the user sees and id identifies the chosen type.
 */
package com.belmedor.tmbus.model;

/**
 * 反馈类型（/public/config/list/feedback 的一项）：id 与显示的 name。
 */
public class FeedBackTypeModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
