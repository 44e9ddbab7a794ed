/*
 * Stand-in for com.amap.api.maps.model.Marker (AMap 3D map SDK): a marker added to the map, which
 * its drawer can take away again.
 * The real artifact (com.amap.api:3dmap 6.9.2) is served but cannot run here: its map engine is
 * a native library for Android devices, so under Robolectric the engine is missing, camera moves
 * are not applied, clear() kills its GL thread and addMarker with the default icon throws; the
 * whole artifact is replaced by this plain stand-in, which keeps the state the project sets.
 * Only the members the project calls.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final List<Marker> onMap;

    /** Made by AMap.addMarker, which passes the map's list of markers it joins. */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.position = options.position;
        this.icon = options.icon;
        this.onMap = onMap;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Takes the marker off the map. */
    public void remove() {
        onMap.remove(this);
    }
}
