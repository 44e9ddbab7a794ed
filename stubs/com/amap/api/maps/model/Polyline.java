/*
 * Stand-in for com.amap.api.maps.model.Polyline (AMap 3D map SDK): a line drawn on the map, which
 * its drawer can take away again.
 * The real artifact (com.amap.api:3dmap 6.9.2) is served but cannot run here: its map engine is
 * a native library for Android devices, so under Robolectric the engine is missing, camera moves
 * are not applied, clear() kills its GL thread and addMarker with the default icon throws; the
 * whole artifact is replaced by this plain stand-in, which keeps the state the project sets.
 * Only the members the project calls.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final List<Polyline> onMap;

    /** Made by AMap.addPolyline, which passes the map's list of lines it joins. */
    public Polyline(PolylineOptions options, List<Polyline> onMap) {
        this.points = new ArrayList<>(options.points);
        this.onMap = onMap;
    }

    /** Takes the line off the map. */
    public void remove() {
        onMap.remove(this);
    }
}
