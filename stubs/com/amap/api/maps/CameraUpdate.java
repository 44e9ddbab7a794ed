/*
 * Stand-in for com.amap.api.maps.CameraUpdate (AMap 3D map SDK): a camera move, made by
 * CameraUpdateFactory and applied by AMap.moveCamera.
 * The real artifact (com.amap.api:3dmap 6.9.2) is served but cannot run here: its map engine is
 * a native library for Android devices, so under Robolectric the engine is missing, camera moves
 * are not applied, clear() kills its GL thread and addMarker with the default icon throws; the
 * whole artifact is replaced by this plain stand-in, which keeps the state the project sets.
 * Only the members the project calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLng target;
    final LatLngBounds bounds;

    CameraUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }
}
