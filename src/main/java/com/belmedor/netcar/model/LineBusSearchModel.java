/*
 * Wraps the line search results; the getter returns null when the list was not filled.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 快车线路搜索结果
 */
public class LineBusSearchModel implements Serializable {
    private List<LineBusModel> fastLineList;

    public List<LineBusModel> getFastLineList() {
        return fastLineList;
    }
}
