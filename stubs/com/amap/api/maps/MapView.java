/*
 * Stand-in for com.amap.api.maps.MapView (AMap 3D map SDK): the view that holds the map. It draws
 * a plain background; the lifecycle calls have nothing to start or stop.
 * The real artifact (com.amap.api:3dmap 6.9.2) is served but cannot run here: its map engine is
 * a native library for Android devices, so under Robolectric the engine is missing, camera moves
 * are not applied, clear() kills its GL thread and addMarker with the default icon throws; the
 * whole artifact is replaced by this plain stand-in, which keeps the state the project sets.
 * Only the members the project calls.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFEDEAE2);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
