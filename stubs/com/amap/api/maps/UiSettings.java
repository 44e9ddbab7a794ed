/*
 * Stand-in for com.amap.api.maps.UiSettings (AMap 3D map SDK): the map's controls and gestures.
 * The real artifact (com.amap.api:3dmap 6.9.2) is served but cannot run here: its map engine is
 * a native library for Android devices, so under Robolectric the engine is missing, camera moves
 * are not applied, clear() kills its GL thread and addMarker with the default icon throws; the
 * whole artifact is replaced by this plain stand-in, which keeps the state the project sets.
 * Only the members the project calls.
 */
package com.amap.api.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }
}
