/*
 * Runs the bus transfer query screen. The user picks a start and an end point, with the start
 * prefilled from the last known device location. Once both are set, the pair is saved to local
 * search history and a route request is sent. The reply either opens an external walking
 * navigation page or starts TransferTypeActivity with the pair and the subway preference. The two
 * points live in startStationModel and endStationModel, which the pick results, the swap button,
 * the history list and the home/company shortcuts all overwrite. Home and company addresses are
 * refetched from the server by device IMEI on every resume and shown through a handler message.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.MyHomeAndCompanyModel;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.StoreSearchTransferHistory;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.NetTimePicker.DateItem;
import com.belmedor.bus.R;
import com.belmedor.bus.R2;
import com.belmedor.bus.adapter.SearchAddressHistoryListBusAdapter;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each point label is rendered as "name(nickName)", or as the bare name when the nick name is
 * empty; a null model renders as an empty label.
 */
public class TransferMainActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.start_poi_view)
    TextView startPoiView;
    @BindView(R2.id.end_poi_view)
    TextView endPoiView;
    @BindView(R2.id.switch_btn)
    ImageView switchBtn;
    @BindView(R2.id.home_address_view)
    TextView homeAddressView;
    @BindView(R2.id.company_address_view)
    TextView companyAddressView;
    @BindView(R2.id.select_or_update_home_address_btn)
    TextView selectOrUpdateHomeAddressBtn;
    @BindView(R2.id.select_or_update_company_address_btn)
    TextView selectOrUpdateCompanyAddressBtn;
    @BindView(R2.id.clear_history_btn)
    TextView clearHistoryBtn;
    @BindView(R2.id.ll_search_list)
    LinearLayout llSearchList;
    @BindView(R2.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R2.id.ll_used_location_and_search_history)
    LinearLayout llUsedLocationAndSearchHistory;
    @BindView(R2.id.search_history_listView)
    MyListView searchHistoryListView;
    @BindView(R2.id.history_main_view)
    LinearLayout historyMainView;
    @BindView(R2.id.cb_subway)
    CheckBox cbSubway;

    /**
     * Flips on every swap, so it is false after an odd number of swaps; initStartStation reads it
     * to rotate the arrow back when resetting.
     */
    private boolean is_start_to_end_flag = true;//是否是从start到end的方向  判断交换的标志

    /**
     * Null means the point is unset; a route query runs only when both are non-null.
     */
    private SearchResultModel startStationModel = null;//起点
    private SearchResultModel endStationModel = null;//终点

    /**
     * Set from server entries of type 1 (home) and type 2 (company); stays null until a fetch or
     * update returns one, and the shortcut rows toast while it is null.
     */
    private MyHomeAndCompanyModel homeModel = null;//家的地址model
    private MyHomeAndCompanyModel companyModel = null;//公司地址model

    /**
     * Message 1001 rewrites both address labels from homeModel and companyModel, or clears a label
     * when its model is null; both network callbacks post it after changing either field.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (homeModel != null) {
                    homeAddressView.setText(homeModel.getName());
                } else {
                    homeAddressView.setText("");
                }

                if (companyModel != null) {
                    companyAddressView.setText(companyModel.getName());
                } else {
                    companyAddressView.setText("");
                }
            }
        }
    };

    /**
     * Each entry maps the keys "start" and "end" to the two points of one past query, in the shape
     * saveSearchPoiModel stores.
     */
    private List<Map<String, SearchResultModel>> mySearchHistoryListModels = new ArrayList<>();
    SearchAddressHistoryListBusAdapter adapter;
    List<DateItem> dateItemList;
    /**
     * Hour and minute of the current clock, written by getTransferTypeData each time it builds the
     * departure time.
     */
    int hourceTime;
    int minuteTime;
    /**
     * "NO_SUBWAY" matches the unchecked subway box; checking it switches to "NONE". The value goes
     * into the route request and is forwarded to TransferTypeActivity.
     */
    String transferPreference = "NO_SUBWAY";
    /**
     * Direction of the next arrow rotation: 0 turns 0 to 180 degrees, 1 turns 180 back to 0. It
     * flips as soon as an animation is started.
     */
    int btntag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_transfer_main);
        // Binding must follow setContentView and precede any use of the annotated views, including
        // titleView on the next line and the labels set in initStartStation.
        ButterKnife.bind(this);
        titleView.setText("换乘查询");
        initStartStation();
        adapter = new SearchAddressHistoryListBusAdapter(this);
        searchHistoryListView.setAdapter(adapter);
        cbSubway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {

                    transferPreference = "NONE";
                } else {

                    transferPreference = "NO_SUBWAY";
                }

            }
        });
        // Tapping a history row restores its stored pair, re-renders both labels and queries
        // straight away; the pair is not saved again because it already comes from history.
        searchHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startStationModel = adapter.getItem(position).get("start");
                endStationModel = adapter.getItem(position).get("end");
                if (startStationModel != null) {
                    startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
                } else {
                    startPoiView.setText("");
                }

                if (endStationModel != null) {
                    endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
                } else {
                    endPoiView.setText("");
                }
                getTransferTypeData(adapter.getItem(position).get("start"), adapter.getItem(position).get("end"));
            }
        });
    }

    /**
     * 重置查询历史listview
     */
    public void resetHistoryListView() {

        // The old list is emptied before the field is repointed at the list freshly loaded from
        // storage.
        mySearchHistoryListModels.clear();
        mySearchHistoryListModels = StoreSearchTransferHistory.getInstance().getSearchHistoryList(this);

        // A null or empty history hides both the history section and the clear button; otherwise
        // the adapter gets the new list.
        if (mySearchHistoryListModels != null && mySearchHistoryListModels.size() > 0) {
            historyMainView.setVisibility(View.VISIBLE);
            clearHistoryBtn.setVisibility(View.VISIBLE);
            adapter.setList(mySearchHistoryListModels);

        } else {
            historyMainView.setVisibility(View.GONE);
            clearHistoryBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a pair saved there is already on disk when
        // this reload reads the history.
        resetHistoryListView();
        // An empty keyword is passed every time this screen resumes.
        getHomeAndComponyAddress("");
    }

    /**
     * Resets the screen: the start becomes the last known location with the nick name "我的位置", or
     * null if no location is known, and the end is always cleared.
     */
    public void initStartStation() {
        if (LocationUtil.getLocationModel() != null) {
            startStationModel = null;
            startStationModel = new SearchResultModel();
            CenterBean centerBean = new CenterBean();
            startStationModel.setName(LocationUtil.getLocationModel().getPoiName() + "");
            startStationModel.setNickName("我的位置");
            startStationModel.setAddress(LocationUtil.getLocationModel().getAoiName());
            centerBean.setLat(LocationUtil.getLocationModel().getLat());
            centerBean.setLng(LocationUtil.getLocationModel().getLng());
            startStationModel.setCenter(centerBean);
            endStationModel = null;
        } else {
            startStationModel = null;
            endStationModel = null;
        }

        if (is_start_to_end_flag == false) { //当前是交换后的方向，则转回 start -> end

            // Forcing 1 makes startSwitchAnimation rotate 180 to 0, returning the arrow to its
            // unswapped pose whatever value btntag had.
            btntag = 1;
            startSwitchAnimation(switchBtn);
        }
        is_start_to_end_flag = true;
        if (startStationModel != null) {
            startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
        } else {
            startPoiView.setText("");
        }
        endPoiView.setText("");
    }

    //获取家和公司地址
    private void getHomeAndComponyAddress(String keyWords) {
        // The reply is parsed as a JSON array; entries of type 1 go to homeModel and type 2 to
        // companyModel, later entries of the same type overwrite earlier ones, and other types are
        // ignored. Fields are not cleared first, so a type missing from the reply keeps its
        // previous value.
        HttpUtils.getSington().get(ServerBusURL.getHomeAndCompanyAddressParams(keyWords, ViewUtil.getImei(TransferMainActivity.this)), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                List<MyHomeAndCompanyModel> homeAndCompanyModelList = gson.fromJson(result, new TypeToken<ArrayList<MyHomeAndCompanyModel>>() {
                }.getType());

                for (MyHomeAndCompanyModel homeAndCompanyModel : homeAndCompanyModelList) {
                    if (homeAndCompanyModel.getType() == 1) {
                        homeModel = homeAndCompanyModel;
                    } else if (homeAndCompanyModel.getType() == 2) {
                        companyModel = homeAndCompanyModel;
                    }
                }
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel errorBean) {
                if (errorBean.getStatus() == 70001) {
                }
            }
        });
    }

    //设置家和公司地址
    private void setHomeAndComponyAddress(int type, SearchResultModel centerBean) {

        // The progress bar shown here is closed in onFinished; on success the returned single
        // address replaces homeModel or companyModel according to its type, and the labels are
        // refreshed through message 1001.
        showLoadingProgressBar("设置中...");
        HttpUtils.getSington().put(ServerBusURL.setHomeAndCompanyAddressParams(type, centerBean, ViewUtil.getImei(TransferMainActivity.this)), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                MyHomeAndCompanyModel homeAndCompanyModel = gson.fromJson(result, MyHomeAndCompanyModel.class);
                if (homeAndCompanyModel.getType() == 1) {
                    homeModel = homeAndCompanyModel;
                } else if (homeAndCompanyModel.getType() == 2) {
                    companyModel = homeAndCompanyModel;
                }

                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();

            }

            @Override
            public void onCommonError(ErrorResultModel errorBean) {
                if (errorBean.getStatus() == 70001) {
                }
            }
        });

    }

    /**
     * 起始点互换动画
     *
     * @param view 需要执行动画的view
     */
    private void startSwitchAnimation(View view) {
        // Example: with btntag 0 the arrow turns 0 to 180 and btntag becomes 1; the next call
        // turns it 180 to 0 and btntag returns to 0.
        float endAngle = 0;//动画结束角度
        float startAngle = 0;//动画开始角度
        RotateAnimation rotateAnimation;
        // Angles come from btntag, which flips as soon as the rotation is chosen, so a second tap
        // within the 500 ms animation rotates the other way.
        if (btntag == 0) {
            startAngle = 0;
            endAngle = 180;
        } else {
            startAngle = 180;
            endAngle = 0;
        }
        btntag = btntag == 0 ? 1 : 0;
        // Pivot 0.5/0.5 relative to the view rotates the arrow about its own centre.
        rotateAnimation = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        // Fill-after keeps the view at the end angle, so the arrow stays turned between taps
        // instead of snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotateAnimation);
    }

    @OnClick({R2.id.start_poi_view, R2.id.end_poi_view, R2.id.switch_btn, R2.id.select_or_update_home_address_btn, R2.id.select_or_update_company_address_btn, R2.id.clear_history_btn, R2.id.home_address_left_view, R2.id.company_address_left_view})
    public void onViewClicked(View view) {
        Bundle mBundle = null;
        int viewId = view.getId();
        if (viewId == R.id.back_view) {
            finish();
        } else if (viewId == R.id.start_poi_view) {

            // 跳转搜索界面
            mBundle = new Bundle();
            // Both current points travel to the picker; the request code decides which field
            // onActivityResult fills from the returned "model".
            mBundle.putString("flag", Contects.CHOOSE_TRANSFER_START_STATION_FLAG);
            mBundle.putSerializable("start", startStationModel);
            mBundle.putSerializable("end", endStationModel);
            ArouterJumpUtil.jump("/netcar/SelectAddressActivity", this, mBundle, Contects.REQUEST_CHOOSE_START_STATION);

        } else if (viewId == R.id.end_poi_view) {
            // 跳转搜索界面
            mBundle = new Bundle();
            mBundle.putString("flag", Contects.CHOOSE_TRANSFER_END_STATION_FLAG);
            mBundle.putSerializable("start", startStationModel);
            mBundle.putSerializable("end", endStationModel);
            ArouterJumpUtil.jump("/netcar/SelectAddressActivity", this, mBundle, Contects.REQUEST_CHOOSE_END_STATION);

        } else if (viewId == R.id.switch_btn) {
            // Swapping only exchanges and re-renders the points; it does not save history or start
            // a query.
            startSwitchAnimation(switchBtn);
            is_start_to_end_flag = !is_start_to_end_flag;//起始点方向取反

            //交换起终点
            SearchResultModel tempStartStationModel = startStationModel;
            startStationModel = endStationModel;
            endStationModel = tempStartStationModel;

            if (startStationModel != null) {
                startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
            } else {
                startPoiView.setText("");
            }

            if (endStationModel != null) {
                endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
            } else {
                endPoiView.setText("");
            }
        } else if (viewId == R.id.select_or_update_home_address_btn) {
            mBundle = new Bundle();
            // The chosen address comes back with RESULT_SET_HOMEA_AND_COMPANY, and
            // onActivityResult then maps this request code to type 1 for the server update.
            mBundle.putSerializable("type", Contects.SET_HOME_ADDRESS_FLAG);
            ArouterJumpUtil.jump("/netcar/SelectHomeAndCompanyActivity", this, mBundle, Contects.REQUEST_SET_HOME_ADDRESS);
        } else if (viewId == R.id.select_or_update_company_address_btn) {
            mBundle = new Bundle();
            mBundle.putSerializable("type", Contects.SET_COMPANY_ADDRESS_FLAG);
            ArouterJumpUtil.jump("/netcar/SelectHomeAndCompanyActivity", this, mBundle, Contects.REQUEST_SET_COMPANY_ADDRESS);
        } else if (viewId == R.id.clear_history_btn) {
            // After the stored history is wiped, the reload hides the history section because the
            // list is now empty.
            StoreSearchTransferHistory.getInstance().clearSearchHistoryList(this);
            resetHistoryListView();
        } else if (viewId == R.id.home_address_left_view) {
            // The home shortcut fills whichever point is missing. Example: start is the user's
            // location and end is null, so end becomes home. With start null and end set, start
            // becomes home. With both set, the end is replaced by home. No nick name is set, so
            // the label shows the bare name.
            if (homeModel == null) {
                ToastUtils.showCSToast("请设置家庭的位置信息");
            } else {
                if (startStationModel == null && endStationModel == null) {
                    ToastUtils.showCSToast("当前等位失败,请先选择起点或者终点");
                    return;
                } else if (startStationModel == null && endStationModel != null) {
                    startStationModel = new SearchResultModel();
                    startStationModel.setCenter(homeModel.getCenter());
                    startStationModel.setName(homeModel.getName());
                    startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");

                } else {
                    endStationModel = new SearchResultModel();
                    endStationModel.setCenter(homeModel.getCenter());
                    endStationModel.setName(homeModel.getName());
                    endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
                }
                // A completed pair is saved to history before querying, so it appears in the list
                // on the next resume.
                if (startStationModel != null && endStationModel != null) {

                    Map<String, SearchResultModel> Poi = new HashMap<>();
                    Poi.put("start", startStationModel);
                    Poi.put("end", endStationModel);
                    StoreSearchTransferHistory.getInstance().saveSearchPoiModel(this, Poi);
                    getTransferTypeData(startStationModel, endStationModel);
                }
            }
        } else if (viewId == R.id.company_address_left_view) {
            // The company shortcut follows the same rules as the home one, using companyModel's
            // centre and name.
            if (companyModel == null) {
                ToastUtils.showCSToast("请设置公司的位置信息");
            } else {
                if (startStationModel == null && endStationModel == null) {
                    ToastUtils.showCSToast("当前等位失败,请先选择起点或者终点");
                    return;
                } else if (startStationModel == null && endStationModel != null) {
                    startStationModel = new SearchResultModel();
                    startStationModel.setCenter(companyModel.getCenter());
                    startStationModel.setName(companyModel.getName());
                    startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");


                } else {
                    endStationModel = new SearchResultModel();
                    endStationModel.setCenter(companyModel.getCenter());
                    endStationModel.setName(companyModel.getName());
                    endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
                }
                if (startStationModel != null && endStationModel != null) {
                    Map<String, SearchResultModel> Poi = new HashMap<>();
                    Poi.put("start", startStationModel);
                    Poi.put("end", endStationModel);
                    StoreSearchTransferHistory.getInstance().saveSearchPoiModel(this, Poi);
                    getTransferTypeData(startStationModel, endStationModel);
                }
            }
        }
    }

    /***
     * 获取方案
     * @param startStationPointModel
     * @param endStationPointModel
     */
    private void getTransferTypeData(final SearchResultModel startStationPointModel, final SearchResultModel endStationPointModel) {
        showLoadingProgressBar("加载中...");
        // The departure time is rebuilt from the clock. Example: "08:05" splits into hour 8 and
        // minute 5, and the minute is padded back, giving "8:05". The hour keeps no leading zero.
        String time = DateTimeUitl.getCurrentDate("HH:mm");
        String from = "";
        String[] tempStartTime = time.split(":");
        hourceTime = Integer.parseInt(tempStartTime[0]);
        minuteTime = Integer.parseInt(tempStartTime[1]);
        if (minuteTime <= 9) {
            from = hourceTime + ":" + "0" + minuteTime;
        } else {
            from = hourceTime + ":" + minuteTime;
        }

        // Only the two centres, the departure time, the two fixed Contects limits and the subway
        // preference are sent; names are used only when opening the result pages.
        HttpUtils.getSington().get(ServerBusURL.getTransferTypeParams(startStationPointModel.getCenter(), endStationPointModel.getCenter(), from, Contects.LESS_COUNT, Contects.LESS_TIME, transferPreference), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                // An empty reply still opens TransferTypeActivity. A non-empty reply is parsed,
                // and the walking suggestion instead opens the external map's transfer page with
                // both coordinates and names.
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    TransferModel transferModel = gson.fromJson(result, TransferModel.class);
                    if (transferModel.isSuggestWalking()) {
                        AMapUtil.jumpToAMapTransferPage(TransferMainActivity.this, "距离过近，建议步行导航前往", startStationPointModel.getCenter().getLat(), startStationPointModel.getCenter().getLng(), startStationPointModel.getName(), endStationPointModel.getCenter().getLat(), endStationPointModel.getCenter().getLng(), endStationPointModel.getName());
                    } else {
                        Intent newIntent = new Intent(TransferMainActivity.this, TransferTypeActivity.class);
                        newIntent.putExtra("startStationModel", startStationPointModel);
                        newIntent.putExtra("endStationModel", endStationPointModel);
                        newIntent.putExtra("transferPreference", transferPreference);
                        startActivity(newIntent);
                    }
                } else {
                    Intent newIntent = new Intent(TransferMainActivity.this, TransferTypeActivity.class);
                    newIntent.putExtra("startStationModel", startStationPointModel);
                    newIntent.putExtra("endStationModel", endStationPointModel);
                    newIntent.putExtra("transferPreference", transferPreference);
                    startActivity(newIntent);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a transport error shows a toast; cancellation and common errors leave the
                // screen unchanged apart from closing the progress bar in onFinished.
                ToastUtils.showCSToast("获取方案失败");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorBean) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first and the request code then picks the field, so a pick
        // result with an unknown request code changes no point but still re-renders both labels
        // and may re-query.
        if (resultCode == Contects.RESULT_CHOOSE_START_AND_END_STATION) {

            if (requestCode == Contects.REQUEST_CHOOSE_START_STATION) {  //选择起点
                startStationModel = (SearchResultModel) data.getSerializableExtra("model");

            } else if (requestCode == Contects.REQUEST_CHOOSE_END_STATION) {  //选择终点
                endStationModel = (SearchResultModel) data.getSerializableExtra("model");
            }

            if (startStationModel != null) {
                startPoiView.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
            } else {
                startPoiView.setText("");
            }

            if (endStationModel != null) {
                endPoiView.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
            } else {
                endPoiView.setText("");
            }

            // Either pick can complete a pair, so choosing the second point saves history and
            // starts the query without a further tap.
            if (startStationModel != null && endStationModel != null) {
                Map<String, SearchResultModel> Poi = new HashMap<>();
                Poi.put("start", startStationModel);
                Poi.put("end", endStationModel);
                StoreSearchTransferHistory.getInstance().saveSearchPoiModel(this, Poi);
                getTransferTypeData(startStationModel, endStationModel);
            }
        } else if (resultCode == Contects.RESULT_SET_HOMEA_AND_COMPANY) { //设置家和公司地址成功

            // Type stays -1 if the request code matches neither address request, and that value is
            // passed on to the server call unchanged.
            int type = -1;
            if (requestCode == Contects.REQUEST_SET_HOME_ADDRESS) {
                type = 1;
            } else if (requestCode == Contects.REQUEST_SET_COMPANY_ADDRESS) {
                type = 2;
            }
            Gson gson = new Gson();
            // The address comes back as a JSON string extra rather than a Serializable, so it is
            // decoded with Gson before the PUT.
            SearchResultModel resultModel = gson.fromJson(data.getStringExtra("model"), SearchResultModel.class);

            setHomeAndComponyAddress(type, resultModel);
        }
    }
}
