/*
 * Wraps one page of NewsModel items, read through getList.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页资讯。
 */
public class HomeNewsListModel implements Serializable {

    private List<NewsModel> list;

    public List<NewsModel> getList() {
        return list;
    }
}
