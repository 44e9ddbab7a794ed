/*
 * Keeps a capped list of transfer searches, newest first, as one JSON string in the app's
 * SharedPreferences. Every read parses the whole string with Gson. Every save reads the list,
 * removes duplicates, prepends the new entry, trims the list and writes it back with apply. The
 * class holds no list of its own. Two entries are duplicates when both their start and end places
 * match by name and coordinates.
 */
package com.belmedor.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 换乘查询的历史记录：每条是 {"start": 起点, "end": 终点}，最新的在前，同一起终点只保留最新一条，
 * 最多 MAX_COUNT 条；以 JSON 存在 SharedPreferences 中。
 */
public class StoreSearchTransferHistory {

    public static final int MAX_COUNT = 10;
    private static final String PREFS = "search_transfer_history";
    private static final String KEY = "history";

    /**
     * The shared instance's only state is the Gson object.
     */
    private static StoreSearchTransferHistory instance;
    private final Gson gson = new Gson();

    public static synchronized StoreSearchTransferHistory getInstance() {
        if (instance == null) {
            instance = new StoreSearchTransferHistory();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // The application context gives every caller the same preferences file, whatever Context
        // it passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 全部记录，最新的在前；没有记录时为空列表。
     */
    public List<Map<String, SearchResultModel>> getSearchHistoryList(Context context) {
        String json = prefs(context).getString(KEY, null);
        List<Map<String, SearchResultModel>> list = null;
        if (json != null) {
            // The TypeToken keeps the generic element type, so each map value is parsed into a
            // SearchResultModel.
            list = gson.fromJson(json, new TypeToken<ArrayList<Map<String, SearchResultModel>>>() {
            }.getType());
        }
        // Covers both a missing key and JSON that parses to null.
        return list == null ? new ArrayList<Map<String, SearchResultModel>>() : list;
    }

    /**
     * 把一次查询（"start"、"end"）放到最前面，去掉同一起终点的旧记录，超出的最旧记录被丢弃。
     */
    public void saveSearchPoiModel(Context context, Map<String, SearchResultModel> poi) {
        List<Map<String, SearchResultModel>> list = getSearchHistoryList(context);
        // The loop walks backwards, so removing index i does not shift entries that are still to
        // be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (samePlace(list.get(i).get("start"), poi.get("start"))
                    && samePlace(list.get(i).get("end"), poi.get("end"))) {
                list.remove(i);
            }
        }
        list.add(0, poi);
        // With 10 stored and a new distinct pair, the list grows to 11 and the last (oldest) entry
        // is dropped. A duplicate pair instead keeps the count at 10.
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // an immediate getSearchHistoryList sees the new list.
        prefs(context).edit().putString(KEY, gson.toJson(list)).apply();
    }

    public void clearSearchHistoryList(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    /**
     * 名称和坐标都相同即为同一地点。
     */
    private static boolean samePlace(SearchResultModel a, SearchResultModel b) {
        if (a == null || b == null) {
            // Two nulls count as the same place; a single null does not.
            return a == b;
        }
        return equal(a.getName(), b.getName()) && sameCenter(a.getCenter(), b.getCenter());
    }

    private static boolean sameCenter(CenterBean a, CenterBean b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Coordinates are compared exactly, so any difference in a double makes them different
        // places.
        return a.getLat() == b.getLat() && a.getLng() == b.getLng();
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
