/*
 * Stand-in for com.amap.api.maps.CameraUpdateFactory (AMap 3D map SDK).
 * The real artifact (com.amap.api:3dmap 6.9.2) is served but cannot run here: its map engine is
 * a native library for Android devices, so under Robolectric the engine is missing, camera moves
 * are not applied, clear() kills its GL thread and addMarker with the default icon throws; the
 * whole artifact is replaced by this plain stand-in, which keeps the state the project sets.
 * Only the members the project calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Centres the map on latLng. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    /** Frames bounds, with padding pixels left around it. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds);
    }

    /** Frames bounds in a width x height area, with padding pixels left around it. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(null, bounds);
    }
}
