/*
 * Shows the express-bus home screen: a start and end station picker, the user's recent itineraries
 * and a list of recommended lines near the current location. refreshFrament drives a reload: it
 * fires two asynchronous requests, resets the start to the current location and clears the end.
 * Recommendation results update views directly in their callbacks, while itinerary results are
 * parsed and posted to mHandler, which fills the list. Station picks come back through
 * onActivityResult, which sets isSelectStartAndEnd so the next onResume skips the refresh that
 * would overwrite them. A registered broadcast also triggers a refresh.
 */
package com.belmedor.netcar.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.activity.ExpressBus.AllLineBusActivity;
import com.belmedor.netcar.activity.ExpressBus.LineBusDetailActivity;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.netcar.adapter.AllLineBusListAdapter;
import com.belmedor.netcar.adapter.MyItineraryListAdapter;
import com.belmedor.netcar.model.LineBusModel;
import com.belmedor.netcar.model.MyItineraryModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshScrollView;

import org.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentExpressBus extends BaseFragment implements View.OnClickListener{

    // 开始结束交换按钮
    private ImageView switch_btn;
    // 搜索框
    private TextView start_poi_view, end_poi_view;
    /**
     * True while start and end are in their first order. Each swap toggles it, and refreshFrament
     * rotates the icon back and sets it to true again.
     */
    private boolean is_start_to_end_flag = true;
    /**
     * Either station may be null, and a null station shows as an empty search field.
     */
    private SearchResultModel startStationModel = null;
    private SearchResultModel endStationModel = null;
    private MyItineraryListAdapter myItineraryListAdapter;
    private MyItineraryModel myItineraryModel = null;
    private View rootView;
    public FragmentExpressBus(){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_express_bus_layout, container, false);
        Log.i("MSG", "onCreateView()=====>view已经初始化");
        initView(rootView);
        IntentFilter filter = new IntentFilter(Contects.CLEARSTARTPOSITION);
        // Registered on every view creation and unregistered in onDestroyView. A CLEARSTARTPOSITION
        // broadcast triggers a full refresh.
        getActivity().registerReceiver(weiduReceiver, filter);
        return rootView;
    }

    PullToRefreshScrollView expressBusScrollview;
    LinearLayout no_result_data_view;
    private TextView tips_view,refresh_btn;
    private ImageView tips_image_view;

    MyListView my_itinerary_listView,recommend_line_bus_listview;
    LinearLayout my_itinerary_main_layout,listview_layout;

    TextView my_itinerary_more,tv_see_all_line;


    AllLineBusListAdapter adapter;
    private void initView(View view) {
        expressBusScrollview = view.findViewById(R.id.scrollview);

        //没有网络的显示
        no_result_data_view = view.findViewById(R.id.no_result_data_view);
        tips_view = view.findViewById(R.id.tips_view);
        tips_image_view = view.findViewById(R.id.tips_image_view);
        refresh_btn = view.findViewById(R.id.refresh_btn);
        refresh_btn.setOnClickListener(this);

        my_itinerary_more =  view.findViewById(R.id.my_itinerary_more);
        my_itinerary_listView =  view.findViewById(R.id.my_itinerary_listView);
        my_itinerary_main_layout = view.findViewById(R.id.my_itinerary_main_layout);

        //我的行程
        myItineraryListAdapter = new MyItineraryListAdapter(this.getActivity());
        my_itinerary_listView.setAdapter(myItineraryListAdapter);


        //快线列表
        tv_see_all_line = view.findViewById(R.id.tv_see_all_line);
        recommend_line_bus_listview = view.findViewById(R.id.recommend_line_bus_listview);
        listview_layout = view.findViewById(R.id.listview_layout);
        adapter = new AllLineBusListAdapter(getActivity());
        recommend_line_bus_listview.setAdapter(adapter);



        // 搜索框
        start_poi_view = (TextView) view.findViewById(R.id.start_poi_view);
        start_poi_view.setOnClickListener(this);
        end_poi_view = (TextView) view.findViewById(R.id.end_poi_view);
        end_poi_view.setOnClickListener(this);
        switch_btn = (ImageView) view.findViewById(R.id.switch_btn);
        switch_btn.setOnClickListener(this);

        //查看全部线路
        tv_see_all_line.setOnClickListener(this);
        //查看更多订单
        my_itinerary_more.setOnClickListener(this);

        // Passes the line id and its boarding and alighting station ids to the detail screen, so
        // each item needs non-null up and down stations.
        recommend_line_bus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LineBusDetailActivity.class);
                intent.putExtra("id",adapter.getItem(position).getId());
                intent.putExtra("upid",adapter.getItem(position).getUpStation().getId());
                intent.putExtra("downid",adapter.getItem(position).getDownStation().getId());
                startActivity(intent);
            }
        });
        // 下拉刷新
        expressBusScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        expressBusScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Ends the pull indicator at once instead of waiting for the requests, which
                // update the views when they return.
                expressBusScrollview.onRefreshComplete();
                refreshFrament(false,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // Rows are MyItineraryModel.StationList objects. The tapped row's order id opens its
        // status page.
        my_itinerary_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyItineraryModel.StationList stationList = (MyItineraryModel.StationList) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderStatusActivity.class);
                intent.putExtra("orderId", stationList.getOrder().getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a picker returns, onActivityResult runs before onResume, so a fresh pick skips this
        // refresh, which would reset the start to the current location and clear the end. The flag
        // is then cleared so later resumes refresh again.
        if(!isSelectStartAndEnd){
            refreshFrament(false,true);
        }
        isSelectStartAndEnd = false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Order history needs a login token. Without one the user is sent to the login route
        // instead.
        if (id == R.id.my_itinerary_more) {
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                return;
            }
            Bundle bundle1 = new Bundle();
            bundle1.putString("fromType", Contects.fastline);
            ArouterJumpUtil.jump("/main/MyOrderListActivity", bundle1);

        } else if (id == R.id.tv_see_all_line) {
            startActivity(new Intent(getActivity(), AllLineBusActivity.class));

        } else if (id == R.id.start_poi_view) {
            Intent intent = new Intent();
            intent.putExtra("flag", Contects.CHOOSE_EXPRESSBUS_START_STATION_FLAG);
            intent.putExtra("start", startStationModel);
            intent.putExtra("end", endStationModel);
            intent.setClass(getActivity(), SelectAddressActivity.class);
            // The picker is opened for a result when a start exists or when neither station does.
            // With only an end station it is opened by startActivity, so no pick comes back to
            // onActivityResult.
            if (startStationModel != null) {
                startActivityForResult(intent, Contects.REQUEST_CHOOSE_START_STATION);
            } else if (endStationModel != null) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, Contects.REQUEST_CHOOSE_START_STATION);
            }
        } else if (id == R.id.end_poi_view) {
            Intent intent = new Intent();
            intent.putExtra("flag", Contects.CHOOSE_EXPRESSBUS_END_STATION_FLAG);
            intent.putExtra("start", startStationModel);
            intent.putExtra("end", endStationModel);
            intent.setClass(getActivity(), SelectAddressActivity.class);
            // Mirrors the start branch with roles reversed: only when a start exists and no end
            // does the picker open without a result request.
            if (endStationModel != null) {
                startActivityForResult(intent, Contects.REQUEST_CHOOSE_END_STATION);
            } else if (startStationModel != null) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, Contects.REQUEST_CHOOSE_END_STATION);
            }
        } else if (id == R.id.switch_btn) {
            // Swaps the two models and redraws both fields. Labels read "name(nickname)", or just
            // the name when the nickname is empty.
            startSwitchAnimation(switch_btn);
            // 交换位置
            is_start_to_end_flag = !is_start_to_end_flag;

            SearchResultModel sTemp = startStationModel;
            startStationModel = endStationModel;
            endStationModel = sTemp;

            if (startStationModel != null) {
                start_poi_view.setText(TextUtils.isEmpty(startStationModel
                        .getNickName()) ? startStationModel.getName()
                        : startStationModel.getName()
                        + "("
                        + startStationModel.getNickName() + ")");
            } else {
                start_poi_view.setText("");
            }

            if (endStationModel != null) {
                end_poi_view.setText(TextUtils.isEmpty(endStationModel
                        .getNickName()) ? endStationModel.getName()
                        : endStationModel.getName()
                        + "("
                        + endStationModel.getNickName() + ")");
            } else {
                end_poi_view.setText("");
            }

        }else if (id == R.id.refresh_btn) {
            // The button's text picks its action. The error callbacks set it to the reload label,
            // so a tap then reloads recommendations, while the other label opens car-pool.
            if ("发起拼车".equals(refresh_btn.getText())) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CarPoolActivity.class);
                startActivity(intent);
            } else if ("刷新".equals(refresh_btn.getText())) {
                getRecommendedLineList(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng());

            }
        }
    }

    /**
     * 刷新数据
     * @param isloading
     * @param isclear_itinerary_position
     */
    public void refreshFrament(boolean isloading,boolean isclear_itinerary_position) {
        //获取推荐路线
        getRecommendedLineList(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng());
        //获取我的行程
        if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            getMyItineraryList();
        } else {
            // Without a login token the itinerary section is hidden and no request is sent.
            my_itinerary_main_layout.setVisibility(View.GONE);
        }

        //以当前位置作为起点
        if (LocationUtil.getLocationModel() != null) {
            // With a location, the start becomes a station built from the current POI name with
            // the nickname "我的位置", so the field reads "poi(我的位置)". The end is cleared in both
            // branches.
            startStationModel = null;
            startStationModel = new SearchResultModel();
            CenterBean centBean = new CenterBean();
            startStationModel.setName(LocationUtil.getLocationModel().getPoiName() + "");
            startStationModel.setNickName("我的位置");
            startStationModel.setAddress(LocationUtil.getLocationModel().getAoiName());
            centBean.setLat(LocationUtil.getLocationModel().getLat());
            centBean.setLng(LocationUtil.getLocationModel().getLng());
            startStationModel.setCenter(centBean);
            endStationModel = null;
        } else {
            startStationModel = null;
            endStationModel = null;
        }

        // If a swap left the icon turned, btntag is forced to 1 so the rotation runs 180° to 0°
        // and puts it back before the flag resets.
        if (!is_start_to_end_flag) {
            btntag = 1;
            startSwitchAnimation(switch_btn);
        }
        is_start_to_end_flag = true;
        if (startStationModel != null) {
            start_poi_view.setText(TextUtils.isEmpty(startStationModel
                    .getNickName()) ? startStationModel.getName()
                    : startStationModel.getName() + "("
                    + startStationModel.getNickName() + ")");
        } else {
            start_poi_view.setText("");
        }

        end_poi_view.setText("");
    }

    /**
     * Direction of the next swap rotation: 0 turns the icon from 0° to 180°, and 1 turns it back.
     * It flips only when an animation ends, so a tap during a running rotation reuses the same
     * direction.
     */
    int btntag = 0;


    // 开始动画
    private void startSwitchAnimation(View view) {
        // Rotates about the view's center. fillAfter keeps the final angle, so the icon stays
        // flipped between swaps.
        RotateAnimation animation = new RotateAnimation(btntag == 0 ? 0.0f
                : 180.0f, btntag == 0 ? 180.0f : 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(0); // 设置重复次数
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btntag = btntag == 0 ? 1 : 0;
            }
        });
        view.startAnimation(animation);
    }


    /**
     * Each CLEARSTARTPOSITION broadcast reloads both lists and resets the start to the current
     * location.
     */
    BroadcastReceiver weiduReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            refreshFrament(true,true);
        }
    };

    private boolean isSelectStartAndEnd = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's combined result code is handled. The request code decides which side
        // gets the returned model, and both fields are redrawn.
        if (resultCode == Contects.RESULT_CHOOSE_START_AND_END_STATION) {
            isSelectStartAndEnd = true;
            if (requestCode == Contects.REQUEST_CHOOSE_START_STATION) {
                startStationModel = (SearchResultModel) data
                        .getSerializableExtra("model");
            } else if (requestCode == Contects.REQUEST_CHOOSE_END_STATION) {
                endStationModel = (SearchResultModel) data
                        .getSerializableExtra("model");
            }

            if (startStationModel != null) {
                start_poi_view.setText(TextUtils.isEmpty(startStationModel
                        .getNickName()) ? startStationModel.getName()
                        : startStationModel.getName()
                        + "("
                        + startStationModel.getNickName() + ")");
            } else {
                start_poi_view.setText("");
            }

            if (endStationModel != null) {
                end_poi_view.setText(TextUtils.isEmpty(endStationModel
                        .getNickName()) ? endStationModel.getName()
                        : endStationModel.getName()
                        + "("
                        + endStationModel.getNickName() + ")");
            } else {
                end_poi_view.setText("");
            }


        }
    }



    /**
     * 获取我的行程
     */
    private void getMyItineraryList() {
        // Parses on the callback and posts message 1002, so the views change in handleMessage. The
        // error callbacks leave the section as it was.
        HttpUtils.getSington().get(ServerNetCarURL.getMyItineraryListParams(3, true,null,null), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                myItineraryModel = gson.fromJson(result, MyItineraryModel.class);
                mHandler.sendEmptyMessage(1002);
            }

            @Override
            public void onCommonError(ErrorResultModel errorModel) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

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
     * Handles parsed itinerary results. The section is hidden only when the list exists and is
     * empty; a null list takes the visible branch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    if (myItineraryModel != null) {
                        if (myItineraryModel.getList() != null && myItineraryModel.getList().size() == 0) {
                            my_itinerary_main_layout.setVisibility(View.GONE);
                        } else {
                            my_itinerary_main_layout.setVisibility(View.VISIBLE);
                            myItineraryListAdapter.setList(myItineraryModel.getList());
                            // The list height is set from the new rows before the adapter is
                            // notified.
                            ViewUtil.setListViewHeightBasedOnChildren(my_itinerary_listView);
                            myItineraryListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;


                default:
                    break;
            }
        }
    };


    /**
     * Holds the last parsed recommendations. Each success replaces this reference with the new
     * list Gson builds.
     */
    List<LineBusModel> lineBusModels = new ArrayList<>();
    private void getRecommendedLineList(double lat, double lng){
        HttpUtils.getSington().get(ServerNetCarURL.getFastlineRecommend(Contects.getCurrentCityCode(), lat, lng), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A non-empty body is parsed as a JSON array of lines. An empty body and an empty
                // array both show the no-lines tip.
                if (!StringUtils.isEmpty(result)) {
                    listview_layout.setVisibility(View.VISIBLE);
                    no_result_data_view.setVisibility(View.GONE);
                    lineBusModels.clear();
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<LineBusModel>>() {
                    }.getType();
                    lineBusModels = gson.fromJson(result, listType);
                    if (lineBusModels.size() > 0) {
                        adapter.setList(lineBusModels);
                    } else {
                        tips_view.setText("暂无推荐线路");
                        listview_layout.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                    }
                } else {
                    //显示没有结果的情况
                    tips_view.setText("暂无推荐线路");
                    listview_layout.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_image_view.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorModel) {
                // If nothing is listed yet, the error swaps the list for the tip view and relabels
                // the button to reload. Status 70001 shows the generic error text there instead of
                // the server message. When lines are already listed they stay, and only status
                // 70001 shows a toast.
                if (adapter.getList().size() == 0) {
                    listview_layout.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_image_view.setImageResource(R.mipmap.no_data_icon);
                    refresh_btn.setText("刷新");
                    if (errorModel.getStatus() != 70001) {
                        tips_view.setText(errorModel.getMessage());
                    } else {
                        tips_view.setText(R.string.get_data_error_tips);
                    }
                } else {
                    if (errorModel.getStatus() == 70001) {
                        ToastUtils.showCSToast(errorModel.getMessage() + "");
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same split as onCommonError: an empty list shows the retry view, otherwise the
                // lines stay and a toast reports the failure.
                if (adapter.getList().size() == 0) {
                    listview_layout.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_image_view.setImageResource(R.mipmap.no_data_icon);
                    refresh_btn.setText("刷新");
                    tips_view.setText(R.string.get_data_error_tips);
                } else {
                    ToastUtils.showCSToast(tips_view.getResources().getString(R.string.get_data_error_tips));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so each view lifetime registers the
        // receiver once.
        getActivity().unregisterReceiver(weiduReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView runs first whenever a view was created, so this second unregister throws
        // IllegalArgumentException. That exception is swallowed when its message says the receiver
        // was not registered, and any other is rethrown.
        try {
            getActivity().unregisterReceiver(weiduReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {

            } else {
                throw e; // 其他错误直接抛出
            }
        }
    }
}
