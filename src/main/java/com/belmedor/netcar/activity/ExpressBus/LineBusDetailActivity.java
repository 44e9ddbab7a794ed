/*
 * Shows one express bus line: it fetches the line by id, lists its shifts and stations, draws a
 * driving route through the stations on an AMap map, and lets the rider pick boarding and
 * alighting stations before opening ticket purchase. onCreate reads the line id and optional
 * preselected station ids, builds the views and map, then calls getLineDetail. That method's
 * success callback fills both adapters, marks default stations and calls searchRouteResult, whose
 * asynchronous answer arrives in onDriveRouteSearched. The station choice is stored as each
 * station's type mark (0 none, 1 boarding, 2 alighting), and getStartAndEndStations reads it back
 * when the rider buys a ticket or asks for directions.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.LineBusSiteListAdapter;
import com.belmedor.netcar.adapter.ShiftListAdapter;
import com.belmedor.netcar.model.Flight;
import com.belmedor.netcar.model.LineBusDetailModel;
import com.belmedor.netcar.model.LineBusSiteModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.model.ThroughMarkerModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 快线班车线路详情
 */
public class LineBusDetailActivity extends BaseActivity implements View.OnClickListener, LineBusSiteListAdapter.GoCheckMap, RouteSearch.OnRouteSearchListener {
    /**
     * MapView needs onCreate, onResume, onPause and onDestroy forwarded from the activity; the
     * lifecycle overrides below do that for the last three.
     */
    MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    private ImageView back_view;
    private TextView title_view;
    RecyclerView recyclerView;
    ShiftListAdapter shiftAdapter;
    ListView site_listview;
    LineBusSiteListAdapter siteAdapter;
    ImageView return_center;
    /**
     * Line id from the "id" extra, used only to build the detail request URL in getLineDetail.
     */
    String id_2;
    /**
     * Null until the detail response parses; while null, getStartAndEndStations leaves both
     * stations null, so the buy button stops at its first toast.
     */
    LineBusDetailModel lineBusDetailModel;
    private RouteSearch mRouteSearch;
    /**
     * Route extent set in onDriveRouteSearched; it stays null until a route is drawn, so the
     * re-center button does nothing before then.
     */
    LatLngBounds latLngBounds;
    private LinearLayout bottom_layout;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Waypoints rebuilt by each searchRouteResult call from every station except the first and
     * last.
     */
    List<LatLonPoint> latLonPointList;
    /**
     * Recomputed by getStartAndEndStations on each buy or directions tap from the stations' type
     * marks, so a stale choice is never reused.
     */
    LineBusSiteModel startStation;
    LineBusSiteModel endStation;
    /**
     * Station ids from the "upid" and "downid" extras; getLineDetail uses them to preselect the
     * boarding and alighting stations.
     */
    String upId;
    String downId;
    /**
     * Stays true in this class and is passed to the overlay's addToMap.
     */
    private boolean isValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_bus_detail);
        id_2 = getIntent().getStringExtra("id");
        // Missing extras stay null, which the preselection loop treats as unset.
        upId =  getIntent().getStringExtra("upid");
        downId = getIntent().getStringExtra("downid");
        initView();
        mMapView = findViewById(R.id.map);
        // The saved state reaches MapView.onCreate before getMap is called and the map is
        // configured.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.fragment_home_start_icon));
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));//设置圆形的边框颜色
        myLocationStyle.strokeWidth(5.0f);//设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Centers on the cached location if there is one; the route result later moves the camera
        // again to fit the line.
        if (LocationUtil.getLocationModel() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }
        // Route answers come back to this activity, and only onDriveRouteSearched acts on them.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // Called last so the adapters from initView and mRouteSearch exist when the response
        // arrives and chains into searchRouteResult.
        getLineDetail();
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

    private void initView() {
        back_view = findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = findViewById(R.id.title_view);
        title_view.setText("");
        recyclerView =  findViewById(R.id.recyclerView);
        shiftAdapter = new ShiftListAdapter(this);
        recyclerView.setAdapter(shiftAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        site_listview = findViewById(R.id.site_listview);
        siteAdapter = new LineBusSiteListAdapter(this);
        siteAdapter.setGoCheckMap(this);
        site_listview.setAdapter(siteAdapter);
        return_center = findViewById(R.id.return_center);
        return_center.setOnClickListener(this);
        bottom_layout = findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(this);
        // Selecting a shift swaps the per-station times in the site list for that flight's data;
        // the selected index is also what getStartAndEndStations and the buy button read through
        // getSelect.
        shiftAdapter.setOnItemClickListener(new ShiftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                shiftAdapter.setSelect(position);
                if (lineBusDetailModel != null && lineBusDetailModel.getFlightList() != null) {
                    siteAdapter.setTime(lineBusDetailModel.getFlightList().get(position).getData());
                }
            }
        });
        // Two-tap station selection driven by the adapter's click counter. With counter 0, a tap
        // clears all marks, marks the tapped station as boarding and sets the counter to 1. With
        // counter 1, tapping another station finishes the pair: if the boarding station m lies
        // before tapped index i, the tapped one becomes alighting; otherwise the two swap so
        // boarding always comes first. Example: boarding at 4, tap 2 gives boarding 2 and
        // alighting 4. Tapping the boarding station again changes nothing and keeps the counter at
        // 1.
        site_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (siteAdapter.getOnClickNum() == 0) {
                    clearType();
                    siteAdapter.getList().get(i).setType(1);
                    siteAdapter.setOnClickNum(1);
                } else if (siteAdapter.getOnClickNum() == 1) {
                    if(siteAdapter.getList().get(i).getType()!=1){
                        for(int m=0;m<siteAdapter.getList().size();m++){
                            if(siteAdapter.getList().get(m).getType() == 1){
                                if(m<i){
                                    siteAdapter.getList().get(i).setType(2);
                                }else{
                                    siteAdapter.getList().get(i).setType(1);
                                    siteAdapter.getList().get(m).setType(2);
                                }
                                siteAdapter.setOnClickNum(0);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets every station in the adapter to mark 0, so a new selection starts with no boarding or
     * alighting station.
     */
    void clearType() {
        for (LineBusSiteModel model : siteAdapter.getList()) {
            model.setType(0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.return_center) {
            // Fits the stored route bounds back into view with 180 pixels of padding, the same
            // padding used when the route was first drawn.
            if(latLngBounds !=null){
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 180));
            }
        } else if (id == R.id.bottom_layout) {
            // Stations are re-read from the current marks and shift, so the toasts reflect the
            // latest taps.
            getStartAndEndStations();
            if(startStation == null){
                ToastUtils.showCSToast("请选择上车站点");
                return;
            }
            if(endStation == null){
                ToastUtils.showCSToast("请选择下车站点");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, LineBusTicketBuyingActivity.class);
            intent.putExtra("lineNo",lineBusDetailModel.getLineNo());
            intent.putExtra("id",lineBusDetailModel.getFastLineId());
            // Uses the shift currently selected; a non-null startStation means
            // getStartAndEndStations already checked that this index is inside the flight list.
            intent.putExtra("flight",lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getName());
            intent.putExtra("upStation",startStation);
            intent.putExtra("downStation",endStation);
            // The line's first and last stations are sent as its terminals, separately from the
            // rider's chosen stations.
            intent.putExtra("startStation",lineBusDetailModel.getStations().get(0));
            intent.putExtra("endStation",lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size()-1));
            startActivity(intent);
        }
    }

    @Override
    public void onClickCheckMap(int position) {
        // Opens AMap transfer routing from the cached current location to the boarding station
        // currently marked in the list.
        getStartAndEndStations();
        if(startStation == null){
            ToastUtils.showCSToast("请选择上车点");
            return;
        }
        // A missing location, a zero latitude or longitude, or an empty name counts as bad station
        // data and blocks the jump.
        if (startStation.getLocation() == null || startStation.getLocation().getLat() == 0 || startStation.getLocation().getLng() == 0 || StringUtils.isEmpty(startStation.getName())) {
            ToastUtils.showCSToast("上车点位置信息错误");
            return;
        }
        AMapUtil.jumpToAMapTransferPage(this, LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(), startStation.getLocation().getLat(), startStation.getLocation().getLng(), startStation.getName());
    }

    /**
     * 获取线路详情
     */
    private void getLineDetail() {
        // Errors, cancellation and completion are ignored, so a failed request leaves the title
        // empty and both lists unfilled.
        HttpUtils.getSington().get(ServerNetCarURL.getlineDetail(Contects.getCurrentCityCode(), id_2), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onSuccess(String result) {
                lineBusDetailModel = new Gson().fromJson(result, new TypeToken<LineBusDetailModel>() {
                }.getType());
                if (lineBusDetailModel == null) {
                    return;
                }
                title_view.setText(lineBusDetailModel.getLineNo());
                // Both lists must be non-empty, because the code below reads station 0, the last
                // station and flight 0 without further checks.
                if (lineBusDetailModel == null || lineBusDetailModel.getStations().size() <= 0 || lineBusDetailModel.getFlightList().size() <= 0) {
                    return;
                } else {
                    shiftAdapter.setData(lineBusDetailModel.getFlightList());
                    siteAdapter.setList(lineBusDetailModel.getStations());
                    // Shows the first flight's per-station times until a shift is tapped.
                    siteAdapter.setTime(lineBusDetailModel.getFlightList().get(0).getData());
                    // Caps the list at about five rows, assuming rows of equal height; for
                    // example, 8 stations with a total height of 800 give 800*5/8 = 500 pixels.
                    if(siteAdapter.getCount() > 5) {
                        int totalHeightofListView = ViewUtil.getTotalHeightofListView(site_listview);
                        ViewGroup.LayoutParams params = site_listview.getLayoutParams();
                        params.height = totalHeightofListView * 5 / siteAdapter.getCount();
                        site_listview.setLayoutParams(params);
                    }
                    // These flags record whether an extra id matched a station, so the defaults
                    // below apply only when no match was found.
                    boolean up = false;
                    boolean down = false;
                    for(int k=0;k<siteAdapter.getList().size();k++){
                        // An empty id or "0" means no
                        // preselection. Requiring type 0 stops one station from being marked
                        // twice. If upId equals downId, the station stays boarding and down stays
                        // false.
                        if(!StringUtils.isEmpty(upId) && !"0".equals(upId) && siteAdapter.getItem(k).getId().equals(upId) && siteAdapter.getItem(k).getType() == 0){
                            up = true;
                            siteAdapter.getItem(k).setType(1);
                        }
                        if(!StringUtils.isEmpty(downId) && !"0".equals(downId) && siteAdapter.getItem(k).getId().equals(downId) && siteAdapter.getItem(k).getType() == 0){
                            siteAdapter.getItem(k).setType(2);
                            down = true;
                        }
                    }
                    // Without a preselection the whole line is chosen: the first station is marked
                    // for boarding and the last for alighting.
                    if(!up){
                        lineBusDetailModel.getStations().get(0).setType(1);
                    }
                    if(!down){
                        lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size()-1).setType(2);
                    }
                    // Resets the counter so the rider's next tap starts a fresh selection instead
                    // of pairing with a preselected station.
                    siteAdapter.setOnClickNum(0);
                    // Routes are searched only after the station list is known to be non-empty,
                    // which searchRouteResult needs.
                    searchRouteResult(3);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType) {
        // The route starts at the first station and ends at the last; with a single station both
        // points are the same and there are no waypoints.
        final com.amap.api.services.core.LatLonPoint mStartPoint = new LatLonPoint(lineBusDetailModel.getStations().get(0).getLocation().getLat(), lineBusDetailModel.getStations().get(0).getLocation().getLng());//起点，
        final LatLonPoint mEndPoint = new com.amap.api.services.core.LatLonPoint(lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size() - 1).getLocation().getLat(), lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size() - 1).getLocation().getLng());//终点，
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.DriveRouteQuery query = null;
        latLonPointList = new ArrayList<LatLonPoint>();
        // Only the inner stations become waypoints, in list order; for example, five stations give
        // waypoints from indexes 1, 2 and 3.
        for (int i = 0; i < lineBusDetailModel.getStations().size(); i++) {
            if (i != 0 && i != lineBusDetailModel.getStations().size()-1) {
                latLonPointList.add(new com.amap.api.services.core.LatLonPoint(lineBusDetailModel.getStations().get(i).getLocation().getLat(), lineBusDetailModel.getStations().get(i).getLocation().getLng()));//途经点
            }
        }
        // No avoid areas are set and the avoid road is empty; the result arrives asynchronously in
        // onDriveRouteSearched.
        query = new RouteSearch.DriveRouteQuery(fromAndTo, routeType, latLonPointList, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // The map is cleared before the result is checked, so even a failed search removes earlier
        // overlays and markers.
        aMap.clear();
        // AMap reports success as 1000; any other code is shown raw in a toast.
        if (i == 1000){
            if (driveRouteResult != null && driveRouteResult.getPaths() != null){
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    // Only the first path of the result is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    if(drivePath == null) {
                        return;
                    }
                    List<ThroughMarkerModel> throughMarkers = new ArrayList<>();
                    // Through markers use the same inner stations as the waypoints, each tagged 2
                    // and labeled with its station name.
                    for(int i1 = 0; i1< lineBusDetailModel.getStations().size(); i1++) {
                        if (i1 != 0 && i1 != lineBusDetailModel.getStations().size() - 1) {
                            ThroughMarkerModel throughMarkerModel = new ThroughMarkerModel(2,
                                    lineBusDetailModel.getStations().get(i1).getName(),
                                    new LatLonPoint(lineBusDetailModel.getStations().get(i1).getLocation().getLat(), lineBusDetailModel.getStations().get(i1).getLocation().getLng()));
                            throughMarkers.add(throughMarkerModel);
                        }
                    }
                    StartAndEndMarkerModel startModel = new StartAndEndMarkerModel();
                    startModel.setType(1);
                    startModel.setStationName(lineBusDetailModel.getStations().get(0).getName());
                    // Start and end markers sit at the positions the route result reports, labeled
                    // with the first and last station names.
                    startModel.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getStartPos()));
                    StartAndEndMarkerModel endModel = new StartAndEndMarkerModel();
                    endModel.setType(1);
                    endModel.setStationName(lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size()-1).getName());
                    endModel.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getTargetPos()));
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath, startModel, endModel, throughMarkers);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setIsPicfulline(false);//是否用纹理贴图展示道路状况
                    drivingRouteOverlay.setThroughPointIconVisibility(true);//显示经过点图标
                    // Any earlier drawing by this overlay is removed before it is added to the
                    // map.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap(isValid);//将线路添加到地图上
                    // The bounds are saved so the re-center button can restore this same view
                    // later.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();//缩放地图到合适的视野级别
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 180));
                } else {
                    ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showCSToast(""+i);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Requires the selected shift index to be inside the flight list and that flight to have
     * exactly one time per station; otherwise both stations stay null. If several stations carry
     * the same mark, the later one wins. Only a boarding station at index 0 keeps its raw time;
     * other boarding times and all alighting times get the 预计 prefix. Example: boarding at index 2
     * of a flight with times [08:00, 08:20, 08:40] gets "预计08:40".
     */
    public void getStartAndEndStations() {
        startStation = null;
        endStation = null;
        if(lineBusDetailModel != null && shiftAdapter.getSelect() < lineBusDetailModel.getFlightList().size() && lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getData().size() == lineBusDetailModel.getStations().size()) {
            for (int i = 0; i < lineBusDetailModel.getStations().size(); i++) {
                if (lineBusDetailModel.getStations().get(i).getType() == 1) {
                    startStation = lineBusDetailModel.getStations().get(i);
                    if (i == 0) {
                        startStation.setTime(lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getData().get(i));
                    } else {
                        startStation.setTime("预计"+lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getData().get(i));
                    }
                } else if (lineBusDetailModel.getStations().get(i).getType() == 2) {
                    endStation = lineBusDetailModel.getStations().get(i);
                    endStation.setTime("预计"+lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getData().get(i));
                }
            }
        }
    }
}
