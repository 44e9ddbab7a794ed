/*
 * Shows one boarding or alighting station on an AMap map and offers navigation to it. onCreate
 * reads the station from the extras, sets the title, adds a marker and centres the camera on the
 * station. The lifecycle overrides pass each event on to the MapView. The coordinates and name are
 * kept in fields because the navigation click needs them later, together with the current location
 * from LocationUtil.
 */
package com.belmedor.netcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.LocationModel;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.netcar.R;

/**
 * 上车点 / 下车点位置：type 为 Contects.NAVIGATION_ON_STATION_FLAG / NAVIGATION_OFF_STATION_FLAG，
 * lat、lng、stationName 为站点。地图上标出站点，“导航”在高德地图中打开从当前位置到站点的路线。
 */
public class StationLocationActivity extends BaseActivity {

    private MapView mMapView;
    private double lat;
    private double lng;
    private String stationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netcar_station_location);
        // A missing type falls back to the on-station flag, so the page then reads as a boarding
        // point.
        boolean isOn = getIntent().getIntExtra("type", Contects.NAVIGATION_ON_STATION_FLAG) == Contects.NAVIGATION_ON_STATION_FLAG;
        // Missing coordinates default to 0.0, and the marker is then placed at latitude 0,
        // longitude 0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        stationName = getIntent().getStringExtra("stationName");
        ((TextView) findViewById(R.id.title_view)).setText(isOn ? "上车点" : "下车点");
        ((TextView) findViewById(R.id.station_name_view)).setText(stationName);
        findViewById(R.id.navigation_btn).setOnClickListener(this);
        mMapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used. It then
        // needs each later lifecycle call, which the overrides below pass on.
        mMapView.onCreate(savedInstanceState);
        AMap aMap = mMapView.getMap();
        LatLng station = new LatLng(lat, lng);
        aMap.addMarker(new MarkerOptions().position(station));
        aMap.moveCamera(CameraUpdateFactory.newLatLng(station));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.navigation_btn) {
            // The route starts at the current location and ends at the station kept from the
            // extras.
            LocationModel location = LocationUtil.getLocationModel();
            AMapUtil.jumpToAMapTransferPage(this, location.getLat(), location.getLng(), location.getPoiName(), lat, lng, stationName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
