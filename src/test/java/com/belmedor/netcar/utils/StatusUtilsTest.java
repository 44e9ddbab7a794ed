/*
 * Checks StatusUtils.getCarPoolJoinStatusInfo across line statuses, passenger counts, optional bus
 * seat totals and times relative to a fixed departure. The status helper builds the model from
 * JSON with Gson, adding a bus object with totalCount only when seats are given. It then calls the
 * method with START as the departure and now as the clock.
 */
package com.belmedor.netcar.utils;

import com.belmedor.base.util.Contects;
import com.belmedor.netcar.model.ResponseLineDetailsModel;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The join status of a carpool line: 0 停止售票, 1 已拼满, 2 加入拼车, 3 已售罄, 4 购票乘车, 5 未拼成, 6 已取消.
 */
public class StatusUtilsTest {

    /**
     * START is a fixed departure in epoch milliseconds. HOUR_BEFORE lies 3,600,000 ms earlier,
     * well before the three-minute cutoff.
     */
    private static final long START = 100_000_000L;
    private static final long HOUR_BEFORE = START - 60 * 60 * 1000L;

    private static int status(int lineStatus, int people, Integer busSeats, long now) {
        String bus = busSeats == null ? "" : ",\"bus\":{\"totalCount\":" + busSeats + "}";
        ResponseLineDetailsModel model = new Gson().fromJson("{\"status\":" + lineStatus + ",\"people\":" + people + bus + "}",
                ResponseLineDetailsModel.class);
        return StatusUtils.getCarPoolJoinStatusInfo(model, START, now);
    }

    @Test
    public void theJoinStatusFollowsTheLineStatusTheSeatsLeftAndTheDepartureTime() {
        // For example, status 1 gives 2 with full-1 people and 1 with full; status 20 with 9 of 10
        // seats gives 4, while status 30 with 10 of 10 gives 3.
        int full = Contects.LINE_COUNT_MAX_NOTDISPATCH;
        assertEquals(2, status(1, full - 1, null, HOUR_BEFORE));
        assertEquals(1, status(1, full, null, HOUR_BEFORE));
        assertEquals(2, status(10, 0, null, HOUR_BEFORE));
        assertEquals(1, status(10, full + 1, null, HOUR_BEFORE));
        assertEquals(4, status(20, 9, 10, HOUR_BEFORE));
        assertEquals(3, status(30, 10, 10, HOUR_BEFORE));
        assertEquals(4, status(40, 50, null, HOUR_BEFORE));
        assertEquals(5, status(94, 1, null, HOUR_BEFORE));
        assertEquals(6, status(93, 1, null, HOUR_BEFORE));
        assertEquals(0, status(50, 1, 10, HOUR_BEFORE));
        assertEquals(0, status(99, 1, 10, HOUR_BEFORE));
        // From three minutes before departure on, nothing more is sold.
        assertEquals(2, status(1, 1, null, START - 180_001L));
        assertEquals(0, status(1, 1, null, START - 180_000L));
    }
}
