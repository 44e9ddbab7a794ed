/*
 * Draws one direction of a bus line on an AMap MapView from the serialized "model" extra. It
 * places a marker per station and joins the stations in list order with a polyline. The station
 * whose label number matches "selectedStation" gets the larger icon. The camera is fitted to all
 * stations. The MapView gets every lifecycle callback forwarded from the activity.
 */
package com.belmedor.bus.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.bus.R;
import com.belmedor.bus.model.LineInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路地图：线路一个方向（extra "model"）的各站点连线标在地图上，所选站点（"selectedStation"）用大图标，
 * 视野取全部站点的范围。
 */
public class BusLineMapActivity extends BaseActivity {

    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_map);
        LineInfoModel model = (LineInfoModel) getIntent().getSerializableExtra("model");
        LineInfoModel.StationListBean selectedStation =
                (LineInfoModel.StationListBean) getIntent().getSerializableExtra("selectedStation");

        TextView titleView = findViewById(R.id.title_view);
        titleView.setText(getIntent().getStringExtra("lineName"));
        TextView tvLine = findViewById(R.id.tv_map_line);
        TextView tvStation = findViewById(R.id.tv_map_station);

        mapView = findViewById(R.id.map_view);
        // MapView must receive onCreate with the saved state before getMap, or the map is not
        // initialised.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Only the on-screen zoom buttons are hidden; gesture zoom is unaffected.
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // Without a model, no stations or route are drawn and the line text keeps its layout
        // default.
        if (model != null) {
            tvLine.setText(model.getFirstStation() + " → " + model.getLastStation());
            showStations(model.getStationList(), selectedStation);
        }
        if (selectedStation != null) {
            tvStation.setText("当前站点：" + selectedStation.getStationName());
        }
    }

    /**
     * 站点按顺序连线并标记，所选站点用 icon_station，其余用 icon_map_station。
     */
    private void showStations(List<LineInfoModel.StationListBean> stationList, LineInfoModel.StationListBean selectedStation) {
        if (stationList == null || stationList.size() == 0) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LineInfoModel.StationListBean bean : stationList) {
            LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
            points.add(latLng);
            builder.include(latLng);
            // Stations are matched by label number rather than by reference. With no selected
            // station, every marker uses the small icon.
            boolean selected = selectedStation != null && selectedStation.getLabelNo() == bean.getLabelNo();
            aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(selected ? R.mipmap.icon_station : R.mipmap.icon_map_station)));
        }
        // The polyline follows list order, so the station order defines the drawn route. The line
        // is 12 pixels wide.
        aMap.addPolyline(new PolylineOptions().addAll(points)
                .color(getResources().getColor(R.color.title_bar_color)).width(12));
        // The camera fits the bounds of all stations with 80 pixels of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 80));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
