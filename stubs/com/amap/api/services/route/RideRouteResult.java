/*
 * Stand-in for com.amap.api.services.route.RideRouteResult (AMap search SDK): the answer to a
 * riding search. The project asks for none and reads none, so it only names the type its
 * listeners take.
 * The real artifact (com.amap.api:search 6.9.2) is served but cannot run here: every search goes
 * to AMap's route servers (it answered error 1804, unknown host), and no run may reach any address
 * but the stand-in server; the whole artifact is replaced by this plain stand-in, whose routes are
 * straight lines through the points given. Only the members the project calls.
 */
package com.amap.api.services.route;

public class RideRouteResult {

    private RideRouteResult() {
    }
}
