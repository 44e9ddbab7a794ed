/*
 * Stand-in for com.amap.api.services.core.AMapException (AMap search SDK): the answer codes of a
 * search.
 * The real artifact (com.amap.api:search 6.9.2) is served but cannot run here: every search goes
 * to AMap's route servers (it answered error 1804, unknown host), and no run may reach any address
 * but the stand-in server; the whole artifact is replaced by this plain stand-in, whose routes are
 * straight lines through the points given. Only the members the project calls.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** The code of a search that succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
