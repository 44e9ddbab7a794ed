/*
 * Checks StoreSearchTransferHistory, which keeps recent transfer searches as maps of start and end
 * places. Trips must come back newest first with their names and coordinates intact. Saving a pair
 * equal to an existing one must move it to the top instead of adding a copy, and equality is by
 * content because new objects are passed in. The list is capped at MAX_COUNT with the oldest trips
 * dropped, and clearing it leaves it empty.
 */
package com.belmedor.base.util;

import android.content.Context;

import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreSearchTransferHistoryTest {

    /**
     * The address is derived from the name, so two places with the same name and coordinates are
     * identical in every field set here.
     */
    private static SearchResultModel place(String name, double lat, double lng) {
        SearchResultModel model = new SearchResultModel();
        model.setName(name);
        model.setAddress(name + "附近");
        CenterBean center = new CenterBean();
        center.setLat(lat);
        center.setLng(lng);
        model.setCenter(center);
        return model;
    }

    /**
     * The store reads each trip back through the "start" and "end" keys.
     */
    private static Map<String, SearchResultModel> trip(SearchResultModel start, SearchResultModel end) {
        Map<String, SearchResultModel> map = new HashMap<>();
        map.put("start", start);
        map.put("end", end);
        return map;
    }

    /** Saved trips come back with their places, newest first; the same start/end pair again moves to the top instead of repeating; a reversed pair is a new trip. */
    @Test
    public void newestFirstWithoutDuplicates() {
        Context context = RuntimeEnvironment.getApplication();
        StoreSearchTransferHistory store = StoreSearchTransferHistory.getInstance();
        // The store must begin empty for the counts below to hold.
        assertTrue(store.getSearchHistoryList(context).isEmpty());

        SearchResultModel station = place("火车站", 27.83, 113.15);
        SearchResultModel park = place("神农公园", 27.86, 113.13);
        SearchResultModel school = place("第一中学", 27.80, 113.10);
        store.saveSearchPoiModel(context, trip(station, park));
        store.saveSearchPoiModel(context, trip(park, school));
        // park→station reverses the first trip yet is stored as a separate entry, which gives
        // three in total.
        store.saveSearchPoiModel(context, trip(park, station));

        List<Map<String, SearchResultModel>> list = store.getSearchHistoryList(context);
        // After three saves the order is park→station, park→school, station→park.
        assertEquals(3, list.size());
        assertEquals("神农公园", list.get(0).get("start").getName());
        assertEquals("火车站", list.get(0).get("end").getName());
        assertEquals(27.83, list.get(0).get("end").getCenter().getLat(), 1e-9);
        assertEquals("第一中学", list.get(1).get("end").getName());
        assertEquals("火车站", list.get(2).get("start").getName());

        // New objects with equal names and coordinates count as the same trip, so station→park
        // moves from last to first and the size stays 3.
        store.saveSearchPoiModel(context, trip(place("火车站", 27.83, 113.15), place("神农公园", 27.86, 113.13)));
        list = store.getSearchHistoryList(context);
        assertEquals(3, list.size());
        assertEquals("火车站", list.get(0).get("start").getName());
        assertEquals("神农公园", list.get(0).get("end").getName());
        // The previous top entry, park→station, is pushed down to second place.
        assertEquals("神农公园", list.get(1).get("start").getName());
    }

    /** The list keeps at most MAX_COUNT trips (the oldest drop off), and clearing empties it. */
    @Test
    public void cappedAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        StoreSearchTransferHistory store = StoreSearchTransferHistory.getInstance();
        // Saving MAX_COUNT + 3 distinct starts, each with latitude 0.01° higher than the last,
        // overflows the cap by three.
        for (int i = 0; i < StoreSearchTransferHistory.MAX_COUNT + 3; i++) {
            store.saveSearchPoiModel(context, trip(place("起点" + i, 27.0 + i / 100.0, 113.0), place("终点", 28.0, 113.0)));
        }
        List<Map<String, SearchResultModel>> list = store.getSearchHistoryList(context);
        assertEquals(StoreSearchTransferHistory.MAX_COUNT, list.size());
        // The last one saved, index MAX_COUNT + 2, is the newest and comes first.
        assertEquals("起点" + (StoreSearchTransferHistory.MAX_COUNT + 2), list.get(0).get("start").getName());
        // Starts 0, 1 and 2 were dropped as the oldest, so start 3 is last. For example, with a
        // cap of 10, starts 12 down to 3 would remain.
        assertEquals("起点3", list.get(list.size() - 1).get("start").getName());

        store.clearSearchHistoryList(context);
        assertTrue(store.getSearchHistoryList(context).isEmpty());
    }
}
