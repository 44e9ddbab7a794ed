/*
 * Shows charging stations from the server, filtered by a place, the typed keyword, up to three tag
 * choices and an optional distance limit. The popups and the keyword box write selection indexes,
 * area ids and a distance into shared fields. getHttpBody turns those fields into request values,
 * so it must run before getStationList for any change to reach the request. getSearchCondition
 * fills the option lists once, in the background. getStationList adds each station's distance from
 * the current location, sorts the stations, optionally drops those beyond the limit, and switches
 * between the list and the empty-state view.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.widget.FixedPopupWindow;
import com.belmedor.charge.adapter.PopAreaAdapter;
import com.belmedor.charge.adapter.PopCityAdapter;
import com.belmedor.charge.adapter.PopDistanceNewAdapter;
import com.belmedor.charge.adapter.ShationListNewAdapter;
import com.belmedor.charge.model.ChargeAreaBean;
import com.belmedor.charge.model.ChargeCityBean;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.charge.model.CityBean;
import com.belmedor.charge.model.SearchConditionBean;
import com.belmedor.charge.model.SearchConditionTagBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.charge.view.RangeSeekbar;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 站点列表
 */
public class ChargeStationListNewActivity extends BaseActivity{

    @BindView(R.id.shation_list_rg)
    RadioGroup shationListRg;
    @BindView(R.id.shation_listview)
    ListView shationListview;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.id_charge_list)
    ImageView idChargeList;


    @BindView(R.id.keyword_view)
    EditText keywordView;

    /**
     * Receives either the full sorted response or its distance-filtered copy, depending on the
     * branch taken in getStationList.
     */
    ShationListNewAdapter adapter;

    /**
     * Sent only when no area or city id applies; it is set to the located city name and cleared to
     * empty whenever an id is used instead.
     */
    String locaName;
    String stationName;
    /**
     * Filled by getHttpBody with either the selected area ids, the cached city id or one fixed id,
     * and never a mix.
     */
    List<String> locaIds = new ArrayList<>();
    /**
     * Holds the ids of the chosen tag options, at most one per option list and so at most three in
     * total.
     */
    List<String> tags = new ArrayList<>();

    SearchConditionBean searchConditionBean;

    /**
     * Each option list pairs with the index after it, and -1 means nothing is chosen from that
     * list.
     */
    List<SearchConditionTagBean> payTypeList = new ArrayList<>();
    int selectOne = -1;
    List<SearchConditionTagBean> chargeInterfaceList =new ArrayList<>();
    int selectTwo = -1;
    List<SearchConditionTagBean> chargeTypeList=new ArrayList<>();
    int selectThree =-1;

    /**
     * Filled once from the search-condition response; each city carries its own areas, whose
     * selected flags live on the area objects and so survive between popup openings.
     */
    List<ChargeCityBean> cityAreaList = new ArrayList<>(); //城市列表-区列表
    /**
     * Ids of the ticked areas, all from one city. When it is non-empty it replaces the city id and
     * turns off the distance filter.
     */
    List<String> selectAreaList = new ArrayList<>();//选中的区列表
    int citySelect = 0; //选中的城市
    /**
     * The city whose areas were last ticked, compared with citySelect to clear the old ticks when
     * the user moves to another city.
     */
    int citySelectOld = 0; //上次选中的城市
    PopCityAdapter popCityAdapter;
    PopAreaAdapter areaAdapter;
    /**
     * Limit in the same unit as the converted station distances. It is read only while ifDis is
     * true and no areas are selected.
     */
    double mDistance=10.0;
    RangeSeekbar rangeSeekbar;
    TextView tvDistance,tvClear,tvSave;
    LinearLayout mainLayout;
    ListView cityListView,areaListView;

    /**
     * The last parsed response; onResume only checks whether it is empty to decide whether to show
     * the spinner.
     */
    List<ChargeStationNewBean> chargeStationModelList;
    /**
     * Inflated once by distancePop and reused, so the bound adapters and the seek bar keep their
     * state across openings.
     */
    View popView = null;
    /**
     * Set by Save and cleared by Clear, so the distance limit applies only after the user confirms
     * it.
     */
    boolean ifDis=false;
    CityBean selectCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_shation_list_new);
        ButterKnife.bind(this);
        adapter = new ShationListNewAdapter(this);
        shationListview.setAdapter(adapter);
        // When the app's package name matches this one, the map-view button is hidden and
        // getHttpBody uses a fixed location id.
        if (getPackageName().equals("com.belmedor.tmbus.jinzhou") ){
            idChargeList.setVisibility(View.GONE);
        }else {
            idChargeList.setVisibility(View.VISIBLE);
        }
        // Builds the first request values. The actual load comes from onResume, which always
        // follows onCreate. The filter options arrive later, so a popup opened before they return
        // shows an empty list.
        getHttpBody();
        getSearchCondition();

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the request values and sends a new request with the spinner
                // shown.
                getHttpBody();
                getStationList(true);
            }
        });

    }


    /**
     * Routes the four filter tabs to their popups, the empty-state button to a reload, and the map
     * button to the map activity.
     */
    @OnClick({R.id.shation_list_rb1, R.id.shation_list_rb2, R.id.shation_list_rb3, R.id.shation_list_rb4,R.id.refresh_btn,R.id.id_charge_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shation_list_rb1:
                checkPayTypePop();
                break;
            case R.id.shation_list_rb2:
                chargeInterfacePop();
                break;
            case R.id.shation_list_rb3:
                chargeTypePop();
                break;
            case R.id.shation_list_rb4:
                distancePop();
                break;
            case R.id.refresh_btn:
                // Reloads using the request values already built and does not call getHttpBody.
                getStationList(true);
                break;
            case R.id.id_charge_list:
                startActivity(new Intent(this,ChargeStationListByMapActivity.class));
                break;
        }
    }

    /**
     * Picks the location in order of precedence: ticked areas first, then the fixed id under the
     * matching package, then a cached city with a name, then the located city name. If none of
     * these is available, locaName keeps whatever value it had before.
     */
    void getHttpBody() {
        locaIds.clear();

        if (selectAreaList.size() > 0){
            locaIds.addAll(selectAreaList);
            locaName = "";
        }else {
            if (!getPackageName().equals("com.belmedor.tmbus.jinzhou")){
                selectCity = (CityBean) CacheUtils.get(this).getAsObject("SELECTCITY");
                if (selectCity != null && !StringUtils.isEmpty(selectCity.getName())){
                    locaIds.add(selectCity.getId());
                    locaName = "";
                }else {
                    if (LocationUtil.getLocationModel()!= null && !StringUtils.isEmpty(LocationUtil.getLocationModel().getCity())){
                        locaName = LocationUtil.getLocationModel().getCity();
                    }
                }
            }else {
                locaIds.add("2107");
                locaName = "";
            }

        }

        // The keyword box text is sent as-is, so an empty box sends an empty name.
        stationName = keywordView.getText().toString();
        tags.clear();

        // Turns the selection indexes into option ids. For example, selectOne 2, selectTwo -1 and
        // selectThree 0 give tags [payTypeList[2].id, chargeTypeList[0].id].
        if (selectOne != -1) {
            tags.add(payTypeList.get(selectOne).getId());
        }
        if (selectTwo != -1) {
            tags.add(chargeInterfaceList.get(selectTwo).getId());
        }
        if (selectThree != -1) {
            tags.add(chargeTypeList.get(selectThree).getId());
        }

    }

    /**
     * Shows the spinner only when nothing has been loaded yet. Otherwise it refreshes quietly over
     * the list already shown, for example after returning from the map screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (chargeStationModelList == null || chargeStationModelList.size() == 0){
            getStationList(true);
        }else {
            getStationList(false);
        }

    }

    /**
     * 获取筛选条件
     */
    private void getSearchCondition() {

        // The results are appended to the lists rather than replacing them, so this relies on
        // being called only once, from onCreate. An empty result or any error leaves every option
        // list empty.
        HttpUtils.getSington().get(ServerChargeNewURL.getSearchCondition(), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                searchConditionBean = new Gson().fromJson(result, SearchConditionBean.class);

                if (searchConditionBean != null) {
                    payTypeList.addAll(searchConditionBean.getPays());
                    chargeInterfaceList.addAll(searchConditionBean.getStandards());
                    chargeTypeList.addAll(searchConditionBean.getCharges());
                    cityAreaList.addAll(searchConditionBean.getLocation());
                }


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });

    }

    /**
     * isLoading only controls whether the spinner is shown. onFinished always closes it, whichever
     * callback ran.
     */
    private void getStationList(boolean isLoading) {
        if (isLoading) {
            showLoadingProgressBar("加载中...");
        }

        HttpUtils.getSington().post(ServerChargeNewURL.getChargeStationList(locaIds, locaName, stationName, tags),

                new HttpUtils.HttpCallback() {

                    @Override
                    public void onFinished() {
                        closeLoadingProgressBar();

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {


                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorResult) {
                        // A server-reported error hides the list and shows the error view, with
                        // the button labelled for retry.
                        shationListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.no_data_icon);
                        refreshBtn.setText("刷新");
                        // Status 70001 shows the generic error string resource, and any other
                        // status shows the server's own message.
                        if (errorResult.getStatus() == 70001) {
                            tipsView.setText(R.string.get_data_error_tips);
                        } else {
                            tipsView.setText(errorResult.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)){

                            // Replaces the stored list with the parsed response, so later checks
                            // in onResume see the newest result.
                            chargeStationModelList = new Gson().fromJson(result, new TypeToken<ArrayList<ChargeStationNewBean>>() {
                            }.getType());

                            if (chargeStationModelList.size() > 0){
                                for(ChargeStationNewBean bean : chargeStationModelList) {
                                    // Distance runs from the current location to the station's
                                    // coordinates, converted by meterTokm. This converted value is
                                    // what the distance limit is compared against.
                                    bean.setDistance(LocationUtil.meterTokm(LocationUtil.getDistance(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), bean.getLat(), bean.getLon())));
                                }

                                // The order comes from the bean's own compareTo.
                                Collections.sort(chargeStationModelList, new Comparator<ChargeStationNewBean>() {
                                    @Override
                                    public int compare(ChargeStationNewBean o1, ChargeStationNewBean o2) {

                                        return o1.compareTo(o2);
                                    }
                                });

                                // With ticked areas, the server has already narrowed the results
                                // by area, so every returned station is shown and the distance
                                // limit is ignored.
                                if (selectAreaList.size() !=0 ){
                                    adapter.setList(chargeStationModelList);
                                    shationListview.setVisibility(View.VISIBLE);
                                    noResultDataView.setVisibility(View.GONE);
                                }else {

                                    List<ChargeStationNewBean> newList = new ArrayList<>();
                                    // Keeps stations whose distance is at or below the limit. For
                                    // example, with mDistance 5.0, stations at 3.2 and 7.8 leave
                                    // only the 3.2 one.
                                    if (ifDis){
                                        for (ChargeStationNewBean bean : chargeStationModelList ){
                                            if (bean.getDistance() <= mDistance){
                                                newList.add(bean);
                                            }

                                        }
                                    }else {
                                        newList.addAll(chargeStationModelList);
                                    }

                                    // A result that is non-empty but filtered down to nothing
                                    // shows the same no-data view as an empty response.
                                    if (newList.size()>0){
                                        adapter.setList(newList);
                                        shationListview.setVisibility(View.VISIBLE);
                                        noResultDataView.setVisibility(View.GONE);
                                    }else {
                                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                                        tipsView.setText("暂无场站数据");
                                        shationListview.setVisibility(View.GONE);
                                        noResultDataView.setVisibility(View.VISIBLE);
                                    }

                                }



                            }else {
                                tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                                tipsView.setText("暂无场站数据");
                                shationListview.setVisibility(View.GONE);
                                noResultDataView.setVisibility(View.VISIBLE);
                            }


                        }else {
                            tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                            tipsView.setText("暂无场站数据");
                            shationListview.setVisibility(View.GONE);
                            noResultDataView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network or parse failure shows the generic error string, and
                        // refreshBtn can then retry with the same request values.
                        shationListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.no_data_icon);
                        refreshBtn.setText("刷新");
                        tipsView.setText(R.string.get_data_error_tips);
                    }
                });
    }

    /**
     * Builds a new popup on each call. The adapter highlights selectOne, and picking a row stores
     * its index, rebuilds the request values, reloads and closes the popup.
     */
    private void checkPayTypePop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_distance, null);
        LinearLayout mainLayout = popView.findViewById(R.id.main_layout);
        ListView listViewPop = popView.findViewById(R.id.distance_listview);
        PopDistanceNewAdapter containAdapter = new PopDistanceNewAdapter(this);
        listViewPop.setAdapter(containAdapter);
        containAdapter.setList(payTypeList);
        containAdapter.setmPosition(selectOne);

        FixedPopupWindow popwindow = new FixedPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popwindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        listViewPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectOne = position;
                getHttpBody();
                getStationList(true);
                popwindow.dismiss();
            }
        });
        // Tapping outside the list closes the popup and keeps the previous choice.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
            }
        });

    }

    /**
     * Same flow as checkPayTypePop, but for the interface options and selectTwo.
     */
    private void chargeInterfacePop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_distance, null);
        LinearLayout mainLayout = popView.findViewById(R.id.main_layout);
        ListView listViewPop = popView.findViewById(R.id.distance_listview);
        PopDistanceNewAdapter containAdapter = new PopDistanceNewAdapter(this);
        listViewPop.setAdapter(containAdapter);
        containAdapter.setList(chargeInterfaceList);
        containAdapter.setmPosition(selectTwo);

        FixedPopupWindow popwindow = new FixedPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popwindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        listViewPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectTwo = position;
                getHttpBody();
                getStationList(true);
                popwindow.dismiss();
            }
        });
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();

            }
        });

    }

    /**
     * Same flow as checkPayTypePop, but for the charge-type options and selectThree.
     */
    private void chargeTypePop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_distance, null);
        LinearLayout mainLayout = popView.findViewById(R.id.main_layout);
        ListView listViewPop = popView.findViewById(R.id.distance_listview);
        PopDistanceNewAdapter containAdapter = new PopDistanceNewAdapter(this);
        listViewPop.setAdapter(containAdapter);
        containAdapter.setList(chargeTypeList);
        containAdapter.setmPosition(selectThree);

        FixedPopupWindow popwindow = new FixedPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popwindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        listViewPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectThree = position;
                getHttpBody();
                getStationList(true);
                popwindow.dismiss();
            }
        });
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();

            }
        });
    }

    /**
     * The view and its adapters are created only on the first call. Later calls wrap the same view
     * in a new popup window.
     */
    private void distancePop() {
        if (popView == null) {
            popView = LayoutInflater.from(this).inflate(R.layout.pop_distance_new, null);
            mainLayout = popView.findViewById(R.id.main_layout);
            cityListView = popView.findViewById(R.id.city_listview);
            areaListView = popView.findViewById(R.id.area_listview);

            tvDistance = popView.findViewById(R.id.tv_distance);
            tvSave = popView.findViewById(R.id.tv_save);
            tvClear = popView.findViewById(R.id.tv_clear);
            rangeSeekbar = popView.findViewById(R.id.rangeseekbar);
            popCityAdapter = new PopCityAdapter(this);
            cityListView.setAdapter(popCityAdapter);

            areaAdapter = new PopAreaAdapter(this);
            areaListView.setAdapter(areaAdapter);


        }

        // Each opening highlights the first city and shows its areas, but citySelectOld keeps its
        // old value. Area ticks stay on the area objects, so earlier choices still show.
        if (cityAreaList != null && cityAreaList.size()>0) {
            popCityAdapter.setList(cityAreaList);
            citySelect = 0;
            popCityAdapter.setmPosition(0);
            if (cityAreaList.get(0).getChlidLocation() != null) {
                areaAdapter.setList(cityAreaList.get(0).getChlidLocation());
            }

        }

        rangeSeekbar.setmListener(new RangeSeekbar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int title, String indexStr) {
            }

            // Moving the distance cursor clears all ticked ids and the current city's ticks, so
            // the area and distance choices replace each other.
            @Override
            public void onRightCursorChanged(int select, String indexStr) {
                selectAreaList.clear();
                // The cursor label is parsed as a number and becomes the limit. A non-numeric
                // label would throw here.
                mDistance = Double.parseDouble(indexStr);
                tvDistance.setText("距离我" + indexStr + "kM");
                areaAdapter.clearSelect();
            }
        });


        FixedPopupWindow popwindow = new FixedPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popwindow.setFocusable(true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Tapping the already highlighted city does nothing. Tapping another city only
                // changes which areas are listed, not the ticks.
                if (citySelect == position) {
                    return;
                }
                citySelect = position;
                popCityAdapter.setmPosition(position);
                areaAdapter.setList(cityAreaList.get(position).getChlidLocation());

            }
        });
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Flips the tapped area's tick, then pushes the seek bar to its last label so the
                // distance shown matches the area choice.
                ChargeAreaBean bean = (ChargeAreaBean) areaAdapter.getList().get(position);
                bean.setSelect(!bean.isSelect());
                areaAdapter.notifyDataSetChanged();
                rangeSeekbar.setmRightCursorIndex(rangeSeekbar.getmTextArray().length - 1);
                mDistance = Double.parseDouble(rangeSeekbar.getmTextArray()[rangeSeekbar.getmTextArray().length - 1].toString());
                tvDistance.setText("距离我" + rangeSeekbar.getmTextArray()[rangeSeekbar.getmTextArray().length - 1] + "kM");
                // The first tick in a different city drops the earlier city's ids and ticks. For
                // example, with citySelectOld 0 and a tap in city 2, the list is emptied, city 0
                // is unticked, and citySelectOld becomes 2.
                if (citySelect != citySelectOld) {
                    selectAreaList.clear();
                    clearCitySelect();
                    citySelectOld = citySelect;
                }
                // Adds the id on tick and removes one matching id on untick, so the list mirrors
                // the ticked areas of the current city.
                if (areaAdapter.getItem(position).isSelect()) {
                    selectAreaList.add(areaAdapter.getItem(position).getId());
                } else {
                    if (selectAreaList.contains(areaAdapter.getItem(position).getId())) {
                        selectAreaList.remove(areaAdapter.getItem(position).getId());
                    }
                }

            }
        });
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
            }
        });

        // Save turns the distance limit on even when areas are ticked. getStationList still
        // ignores the limit while any area id is present.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ifDis=true;
                getHttpBody();
                getStationList(true);
                popwindow.dismiss();
            }
        });

        // Clear unticks every city's areas and shows the first city's areas, but only when the
        // first city has an area list.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAreaList.clear();
                if (cityAreaList != null && cityAreaList.size() > 0) {
                    popCityAdapter.setList(cityAreaList);
                    if (cityAreaList.get(0).getChlidLocation() != null) {
                        for (ChargeCityBean area : cityAreaList) {
                            if (area.getChlidLocation() == null) {
                                continue;
                            }
                            for (ChargeAreaBean a : area.getChlidLocation()) {
                                a.setSelect(false);
                            }
                        }
                        areaAdapter.setList(cityAreaList.get(0).getChlidLocation());
                    }

                }


                ifDis=false;
                // Resets the cursor to the fifth label and takes the limit from it, which assumes
                // the seek bar has at least five labels. With ifDis false, the reload that follows
                // shows every station.
                rangeSeekbar.setmRightCursorIndex(4);
                mDistance = Double.parseDouble(rangeSeekbar.getmTextArray()[4].toString());
                tvDistance.setText("距离我" + rangeSeekbar.getmTextArray()[4] + "kM");
                getHttpBody();
                getStationList(true);
                popwindow.dismiss();
            }
        });
    }

    /**
     * Unticks the areas of the city at citySelectOld only. It expects that city to have an area
     * list.
     */
    void clearCitySelect() {
        for (int i = 0; i < cityAreaList.size(); i++) {
            if (citySelectOld == i) {
                for (ChargeAreaBean a : cityAreaList.get(i).getChlidLocation()) {
                    a.setSelect(false);
                }
            }
        }
    }

}
