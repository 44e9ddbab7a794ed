/*
 * Sets up an AMap MapView, centres the camera on the last known location and asks
 * getChargeStationList for the stations of one city. When the reply arrives it adds a marker for
 * each station. The city is the cached SELECTCITY id when that city has a name, and otherwise the
 * located city's name. The activity forwards onCreate, onResume, onPause and onDestroy to the
 * MapView, which the map SDK needs.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.LocationModel;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.charge.model.CityBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找桩：与站点列表同样的城市（缓存的 SELECTCITY，否则定位的城市）下的充电站，每个站一个标记，镜头在当前位置。
 */
public class ChargeStationListByMapActivity extends BaseActivity {

    MapView mapView;
    AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_station_map);
        ((TextView) findViewById(R.id.title_view)).setText("地图找桩");
        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        LocationModel location = LocationUtil.getLocationModel();
        // A location of 0, 0 counts as no fix and leaves the camera at the map's default. Any
        // other value, even with one coordinate at zero, moves the camera.
        if (location.getLat() != 0 || location.getLng() != 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLat(), location.getLng())));
        }
        getStationList(location);
    }

    private void getStationList(LocationModel location) {
        List<String> locaIds = new ArrayList<>();
        String locaName = "";
        // At most one city filter is set: the cached city's id when that city has a name, or else
        // the located city name. If neither exists, both stay empty and the request carries no
        // city.
        CityBean selectCity = (CityBean) CacheUtils.get(this).getAsObject("SELECTCITY");
        if (selectCity != null && !StringUtils.isEmpty(selectCity.getName())) {
            locaIds.add(selectCity.getId());
        } else if (!StringUtils.isEmpty(location.getCity())) {
            locaName = location.getCity();
        }
        showLoadingProgressBar("加载中...");
        // The other two filters go out as an empty string and an empty list.
        HttpUtils.getSington().post(ServerChargeNewURL.getChargeStationList(locaIds, locaName, "", new ArrayList<String>()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                // The reply is parsed as an array of ChargeStationNewBean, and each station's lat
                // and lon become one marker with no title or icon.
                List<ChargeStationNewBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<ChargeStationNewBean>>() {
                }.getType());
                for (ChargeStationNewBean bean : list) {
                    aMap.addMarker(new MarkerOptions().position(new LatLng(bean.getLat(), bean.getLon())));
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                // Status 70001 shows the shared get_data_error_tips text; any other status shows
                // the server's message.
                if (errorResult.getStatus() == 70001) {
                    ToastUtils.showCSToast(getString(R.string.get_data_error_tips));
                } else {
                    ToastUtils.showCSToast(errorResult.getMessage());
                }
            }

            // Network errors and cancels show nothing and leave the map without markers.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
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
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
