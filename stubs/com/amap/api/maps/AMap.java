/*
 * Stand-in for com.amap.api.maps.AMap (AMap 3D map SDK): the map shown by a MapView. It keeps
 * the camera's centre, the markers and lines on it and the settings the project gives it.
 * The real artifact (com.amap.api:3dmap 6.9.2) is served but cannot run here: its map engine is
 * a native library for Android devices, so under Robolectric the engine is missing, camera moves
 * are not applied, clear() kills its GL thread and addMarker with the default icon throws; the
 * whole artifact is replaced by this plain stand-in, which keeps the state the project sets.
 * Only the members the project calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(39.90923, 116.397428);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private int centerX = -1;
    private int centerY = -1;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    /** Moves the camera: to a point, or to the centre of a non-empty box. */
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        } else if (update.bounds != null && update.bounds.southwest != null) {
            LatLngBounds b = update.bounds;
            cameraTarget = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
        }
    }

    /** The screen point (in pixels of the MapView) at which the camera's centre is drawn. */
    public void setPointToCenter(int x, int y) {
        this.centerX = x;
        this.centerY = y;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** The markers now on the map. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes everything drawn on the map. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }
}
