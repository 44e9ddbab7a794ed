/*
 * Runs the business charter booking form: the user picks a start and end place, departure time,
 * optional return time, car types, a branch company and contact details, and sees a live price
 * estimate before submitting an order. On view creation the start place is filled from the current
 * location, and car types and banners are requested. Each selection (places, times, car counts,
 * return toggle, branch) funnels into CalculationMoney, which rebuilds the selected car list and
 * asks the server for an estimate once both places and at least one car are set. Submitting checks
 * the fields in a fixed order, sends the user to login if no token is stored, and on success
 * resets the form through relse and opens the order detail screen. Banner data is cached in mCache
 * for six hours, and a per-device show counter is kept alongside it.
 */
package com.belmedor.tmbus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.base.widget.NetTimePicker.DateItem;
import com.belmedor.base.widget.NetTimePicker.TimePicker;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.activity.SelectAddressActivity;
import com.belmedor.netcar.model.BannerModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.BusinessCharterOrderDetailActivity;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.belmedor.tmbus.dialog.CheckCarTypeDialog;
import com.belmedor.tmbus.model.BusinessCarEstimateMoneyModel;
import com.belmedor.tmbus.model.BusinessCarTypeModel;
import com.belmedor.tmbus.model.BusinessCarTypePostModel;
import com.belmedor.tmbus.model.BusinessCharterOrderModel;
import com.belmedor.tmbus.model.CompanyListModel;
import com.belmedor.tmbus.model.SaveBusinessCarTypeModel;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class FragmentBusinessCharter extends BaseFragment {

    @BindView(R.id.start_poi_view)
    TextView start_poi_view;
    @BindView(R.id.switch_btn)
    ImageView switch_btn;
    @BindView(R.id.end_poi_view)
    TextView end_poi_view;
    @BindView(R.id.tv_reservation_time)
    TextView tvReservationTime;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_user_name)
    EditText tvUserName;
    @BindView(R.id.tv_user_phone)
    EditText tvUserPhone;
    @BindView(R.id.tv_des)
    EditText tvDes;
    @BindView(R.id.tv_des_num)
    TextView tvDesNum;
    @BindView(R.id.return_layout)
    LinearLayout returnLayout;
    @BindView(R.id.cb_return)
    CheckBox cbReturn;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.banner)
    Banner bannerView;
    /**
     * Banner items shown by the carousel; replaced wholesale by cached or server data in
     * getBannerList.
     */
    List<BannerModel> bannerList = new ArrayList<>();
    /**
     * Car types with a non-zero count, rebuilt from busCayTypeList on every CalculationMoney call
     * and sent as the detail list in both the estimate and the order.
     */
    List<BusinessCarTypePostModel> selectbusCayTypeList = new ArrayList<>();

    /**
     * Every car type from the server; stays null until getCarTypeList succeeds, and holds the
     * per-type car counts read back by CalculationMoney.
     */
    List<BusinessCarTypeModel> busCayTypeList;
    /**
     * Selectable dates, fetched once by getSelectDate and then reused for both the departure and
     * the return picker.
     */
    List<DateItem> dateList;

    private SearchResultModel startStationModel = null;
    private SearchResultModel endStationModel = null;

    private Handler mHandler = new Handler() {
        // Builds and starts the banner carousel when setBanner posts message 1001, using the
        // current bannerList for both images and titles.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    List<String> list = new ArrayList<>();
                    for (BannerModel model : bannerList) {
                        list.add(model.getTitle());
                    }

                    bannerView.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // The banner passes each BannerModel itself as the image path, so the
                            // cast recovers the item and its image URL.
                            BannerModel model = (BannerModel) path;
                            String url = getUrl(model.getImgUrl());
                            Glide.with(getActivity()).load(url).fitCenter().error(R.mipmap.image_banner_empty).placeholder(R.mipmap.image_banner_empty).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                        }
                    })
                            .setBannerStyle(0)
                            .setDelayTime(3000)
                            .setImages(bannerList)
                            .setBannerTitles(list)
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // The position indexes bannerList directly, so the carousel
                                    // and the list must stay the same list.
                                    BannerModel model = bannerList.get(position);
                                    saveBannnerOnClick(model.getId(), HttpUrl.url_save_bus_banner_onclick_num);
                                    // Only links beginning with "http" (which also covers "https")
                                    // open the web page; other links are counted but do nothing
                                    // more.
                                    if (!StringUtils.isEmpty(model.getLink()) && model.getLink().startsWith("http")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("url", model.getLink());
                                        intent.putExtra("title", model.getTitle());
                                        intent.setClass(getActivity(), WebActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            })
                            .start();
                    break;

            }
        }
    };

    /**
     * Turns a possibly relative image path into a full URL: empty stays "", a value containing
     * "http:" or "https:" is kept, and anything else, such as "/img/a.png", becomes
     * UrlApi.url_base + "/img/a.png".
     */
    private String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("http:") || url.contains("https:")) {
            return url;
        } else {
            return UrlApi.url_base + url;
        }
    }

    /**
     * Holds the ButterKnife binding created in onCreateView.
     */
    Unbinder unbinder;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }


    /**
     * Direction of the swap button icon: 0 means the next tap rotates 0 to 180 degrees, 1 means
     * 180 back to 0; flipped only when an animation ends.
     */
    int btntag = 0;

    /**
     * Branch companies for the picker; empty until getCompanyList succeeds, after which index 0 is
     * the default entry added on the client.
     */
    private ArrayList<CompanyListModel> companyLists = new ArrayList<>();
    /**
     * Branch sent with the order; starts as the default entry and is replaced by the picker choice
     * or reset by relse.
     */
    CompanyListModel selectCompany = new CompanyListModel(0, "自动分配");

    /**
     * Inflates and binds the form, seeds the start place from the last known location, builds the
     * branch picker and starts the car type and banner requests.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_business_charter, container, false);
        unbinder = ButterKnife.bind(this, view);

        // With a known location, the start place becomes the current position with a fixed
        // nickname; the end place always starts empty.
        if (LocationUtil.getLocationModel() != null) {
            startStationModel = null;
            startStationModel = new SearchResultModel();
            CenterBean bean = new CenterBean();
            startStationModel.setName(LocationUtil.getLocationModel().getPoiName() + "");
            startStationModel.setNickName("我的位置");
            startStationModel.setAddress(LocationUtil.getLocationModel().getAoiName());
            bean.setLat(LocationUtil.getLocationModel().getLat());
            bean.setLng(LocationUtil.getLocationModel().getLng());
            startStationModel.setCenter(bean);
            endStationModel = null;
        } else {
            startStationModel = null;
            endStationModel = null;
        }
        // Labels show "name(nickName)" when a nickname exists, e.g. "Station A(Home)", and the
        // bare name otherwise.
        if (startStationModel != null) {
            start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
        } else {
            start_poi_view.setText("");
        }
        // The picker is built before any company data exists; the data is attached later with
        // setPicker.
        initCustomOptionPicker();

        getCarTypeList();
        getBannerList();

        tvDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 100, e.g. 37 characters gives "37/100"; this
                // only displays the count.
                if (!StringUtils.isEmpty(charSequence.toString())) {
                    tvDesNum.setText(charSequence.toString().length() + "/100");
                } else {
                    tvDesNum.setText("0/100");
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Toggling the round trip changes whether a return time goes into the estimate, so the
        // price is recomputed on each change.
        cbReturn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalculationMoney();
                if (isChecked) {
                    returnLayout.setVisibility(View.VISIBLE);
                } else {
                    returnLayout.setVisibility(View.GONE);
                }
            }
        });


        return view;
    }

    /**
     * Sizes the banner to the screen width minus 40dp using a width:height pair, 343:82 unless the
     * first item gives positive values, e.g. width 0 and height 100 gives 343:100.
     */
    private void setBanner(List<BannerModel> list) {
        int width = 343;
        int height = 82;
        if (list.size() > 0) {
            if (list.get(0).getWidth() > 0) {
                width = list.get(0).getWidth();
            }
            if (list.get(0).getHeight() > 0) {
                height = list.get(0).getHeight();
            }
        }
        ViewUtil.setWidthHeightWithRatio(bannerView, ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dp2px(getActivity(), 40), width, height);
        // The carousel itself is set up through the handler rather than directly.
        mHandler.sendEmptyMessage(1001);
        // Counts how many times the banner has been set up; the count is stored as a string, e.g.
        // "4" becomes "5", and getBannerList sends it with the next banner request.
        String cachBanerCount = mCache.getAsString("businessBanCount");
        if (cachBanerCount != null && !TextUtils.isEmpty(cachBanerCount)) {
            int count = Integer.parseInt(cachBanerCount);
            count = count + 1;
            mCache.put("businessBanCount", "" + count);
        } else {
            mCache.put("businessBanCount", "1");
        }
    }

    /**
     * Handles every tap on the form; tv_save runs the field checks in order and stops at the first
     * failure with a toast.
     */
    @OnClick({R.id.start_poi_view, R.id.switch_btn, R.id.end_poi_view,
            R.id.tv_car_type, R.id.tv_company, R.id.tv_reservation_time, R.id.tv_return_time,
            R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_poi_view:
                Intent intent = new Intent();
                intent.putExtra("flag", Contects.CHOOSE_BUSINESS_START_STATION_FLAG);
                // The current start place goes to the address picker as "start", and the choice
                // returns through onActivityResult under REQUEST_CHOOSE_START_STATION.
                intent.putExtra("start", startStationModel);
                intent.setClass(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, Contects.REQUEST_CHOOSE_START_STATION);
                break;
            case R.id.switch_btn:
                // Swaps the two places and both labels; the price is not recomputed here.
                startSwitchAnimation(switch_btn);
                SearchResultModel tmp = startStationModel;
                startStationModel = endStationModel;
                endStationModel = tmp;
                if (startStationModel != null) {
                    start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
                } else {
                    start_poi_view.setText("");
                }
                if (endStationModel != null) {
                    end_poi_view.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
                } else {
                    end_poi_view.setText("");
                }

                break;
            case R.id.end_poi_view:
                intent = new Intent();
                intent.putExtra("flag", Contects.CHOOSE_BUSINESS_END_STATION_FLAG);
                intent.putExtra("end", endStationModel);
                intent.setClass(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, Contects.REQUEST_CHOOSE_END_STATION);
                break;
            case R.id.tv_car_type:
                showCarType();
                break;
            case R.id.tv_reservation_time:
                // The first tap fetches the dates and opens the picker when they arrive; later
                // taps reuse dateList.
                if (dateList == null || dateList.size() == 0) {
                    getSelectDate(tvReservationTime);
                } else {
                    showSelectTimePopWindow(tvReservationTime, dateList);
                }
                break;
            case R.id.tv_return_time:
                if (dateList == null || dateList.size() == 0) {
                    getSelectDate(tvReturnTime);
                } else {
                    showSelectTimePopWindow(tvReturnTime, dateList);
                }
                break;
            case R.id.tv_company:
                // With companies loaded the picker opens at once; otherwise getCompanyList fetches
                // them and opens the picker itself.
                if (companyLists.size() > 0 && pvCustomOptions != null) {
                    pvCustomOptions.setPicker(companyLists);
                    pvCustomOptions.show();
                } else {
                    getCompanyList();
                }

                break;
            case R.id.tv_save:
                if (startStationModel == null) {
                    ToastUtils.showCSToast("请选择出发地点");
                    return;
                }
                if (endStationModel == null) {
                    ToastUtils.showCSToast("请选择目的地点");
                    return;
                }
                // A start place with no name, no coordinates or a latitude of exactly 0 is treated
                // as a failed location fix.
                if (StringUtils.isEmpty(startStationModel.getName()) || startStationModel.getCenter() == null || (startStationModel.getCenter() != null && startStationModel.getCenter().getLat() == 0)) {
                    ToastUtils.showCSToast("当前定位失败");
                    return;
                } else if (StringUtils.isEmpty(tvReservationTime.getText().toString())) {
                    ToastUtils.showCSToast("请选择出发时间");
                    return;
                } else if (StringUtils.isEmpty(tvCarType.getText().toString())) {
                    ToastUtils.showCSToast("请选择车座车型");
                    return;
                } else if (StringUtils.isEmpty(tvUserName.getText().toString())) {
                    ToastUtils.showCSToast("请输入联系人姓名");
                    return;
                } else if (StringUtils.isEmpty(tvUserPhone.getText().toString())) {
                    ToastUtils.showCSToast("请输入联系人电话");
                    return;
                } else if (!StringUtils.isPhoneValidate(tvUserPhone.getText().toString())) {
                    ToastUtils.showCSToast("请输入正确的电话号码");
                    return;
                } else if (cbReturn.isChecked()) {
                    if (StringUtils.isEmpty(tvReturnTime.getText().toString())) {
                        ToastUtils.showCSToast("请选择返程时间");
                        return;
                    } else if (DateTimeUitl.compareDate(tvReservationTime.getText().toString(), tvReturnTime.getText().toString(), "yyyy-MM-dd HH:mm") > 0) {
                        ToastUtils.showCSToast("返程时间应大于出发时间");
                        return;
                    }
                }


                // Without a login token the user is sent to log in and nothing is saved; the form
                // keeps its values, so saving again after login submits it.
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    saveBusiness(tvReservationTime.getText().toString(), tvUserName.getText().toString(), tvUserPhone.getText().toString());
                }

                break;
        }
    }

    /**
     * Opens the car type dialog over busCayTypeList; on the confirm button CalculationMoney reads
     * car counts back from that same list.
     */
    public void showCarType() {
        new CheckCarTypeDialog(getActivity()).builder().setData(busCayTypeList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_sure) {
                    CalculationMoney();
                }

            }
        }).show();
    }


    /**
     * Turns the swap icon half a turn and keeps the end state (fillAfter), so the icon alternates
     * between upright and flipped on each swap.
     */
    private void startSwitchAnimation(View view) {
        RotateAnimation rotateAnimation;
        if (btntag == 0) {
            rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);//动画的重复次数
        rotateAnimation.setFillAfter(true);//设置为true，动画转化结束后被应用

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btntag = btntag == 0 ? 1 : 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotateAnimation);
    }

    /**
     * Only results carrying RESULT_CHOOSE_START_AND_END_STATION are used; the request code picks
     * which place the returned "model" replaces, and both labels are redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Contects.RESULT_CHOOSE_START_AND_END_STATION) {
            if (requestCode == Contects.REQUEST_CHOOSE_START_STATION) {
                startStationModel = (SearchResultModel) data.getSerializableExtra("model");
            } else if (requestCode == Contects.REQUEST_CHOOSE_END_STATION) {
                endStationModel = (SearchResultModel) data.getSerializableExtra("model");
            }
            if (startStationModel != null) {
                start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
            } else {
                start_poi_view.setText("");
            }
            if (endStationModel != null) {
                end_poi_view.setText(TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")");
            } else {
                end_poi_view.setText("");
            }
            // A price is only requested once both places are known.
            if (startStationModel != null && endStationModel != null) {
                CalculationMoney();
            }


        }
    }

    /**
     * Rebuilds the selected car list and the car count label from busCayTypeList, then requests a
     * price when both places are set and at least one car is chosen.
     */
    public void CalculationMoney() {
        selectbusCayTypeList.clear();
        // While busCayTypeList is null or empty, the selection stays empty, the label is left as
        // is and no estimate is requested.
        if (busCayTypeList != null && busCayTypeList.size() > 0) {
            int sum = 0;
            for (BusinessCarTypeModel model : busCayTypeList) {
                if (model.getCarNum() > 0) {
                    BusinessCarTypePostModel post = new BusinessCarTypePostModel();
                    post.setModelName(model.getModelName());
                    post.setModelId(model.getId());
                    post.setCarNum(model.getCarNum());
                    // Seats per line are the type's seat count times the car count, e.g. peopleNum
                    // "45" and 2 cars give 90.
                    post.setPeopleNum(Integer.parseInt(model.getPeopleNum()) * model.getCarNum());
                    selectbusCayTypeList.add(post);
                    sum = sum + model.getCarNum();
                }
            }
            // The label holds the total car count across all types, or "" when nothing is chosen,
            // which the save check treats as no selection.
            tvCarType.setText(sum != 0 ? "已选择" + sum + "辆车" : "");
        }
        if (startStationModel != null && endStationModel != null && selectbusCayTypeList.size() != 0) {
            getBudgetMoney();
        }
    }

    /**
     * Loads all car types into busCayTypeList behind a loading bar; on failure the list stays as
     * it was and a server message is shown if present.
     */
    private void getCarTypeList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getBusinessCarTypeList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                busCayTypeList = new Gson().fromJson(result, new TypeToken<ArrayList<BusinessCarTypeModel>>() {
                }.getType());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                if (!TextUtils.isEmpty(model.getMessage())) {
                    ToastUtils.showCSToast("" + model.getMessage());
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    /**
     * Requests a price estimate for the two places, the selected cars and the chosen times;
     * callers make sure both places and at least one car exist first.
     */
    private void getBudgetMoney() {
        SaveBusinessCarTypeModel postModel = new SaveBusinessCarTypeModel();
        postModel.setUpLat(startStationModel.getCenter().getLat());
        postModel.setUpLng(startStationModel.getCenter().getLng());
        postModel.setDownLat(endStationModel.getCenter().getLat());
        postModel.setDownLng(endStationModel.getCenter().getLng());
        postModel.setDetailList(selectbusCayTypeList);
        if (!StringUtils.isEmpty(tvReservationTime.getText().toString())) {
            // The picker yields minutes only, so ":00" is appended to send seconds, e.g.
            // "2024-01-01 08:30" becomes "2024-01-01 08:30:00".
            postModel.setStartTime(tvReservationTime.getText().toString() + ":00");
        }
        // The return time is only sent on a round trip that has one filled in.
        if (cbReturn.isChecked() && !StringUtils.isEmpty(tvReturnTime.getText().toString())) {
            postModel.setReturnTime(tvReturnTime.getText().toString() + ":00");
        }
        HttpUtils.getSington().post(ServerAppURL.getBudgetMoney(postModel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                BusinessCarEstimateMoneyModel model = new Gson().fromJson(result, BusinessCarEstimateMoneyModel.class);
                // The price arrives in the smallest currency unit and is divided by 100, e.g.
                // 12345 shows as "¥123.45".
                tvMoney.setText("¥" + StringUtils.getFomartNumber(model.getOriginPrice() / 100.0, "0.00"));
                // The distance is truncated to a whole number before formatting.
                tvDistance.setText(AMapUtil.getFriendlyLength((int) model.getDistance()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    /**
     * Sends the order built from the two places, the given time and contact, the note, the
     * selected cars and the chosen branch; on success it resets the form and opens the order
     * detail for the returned id.
     */
    private void saveBusiness(String startTime, String userName, String phone) {
        showLoadingProgressBar("加载中...");
        SaveBusinessCarTypeModel postModel = new SaveBusinessCarTypeModel();
        postModel.setUpLat(startStationModel.getCenter().getLat());
        postModel.setUpLng(startStationModel.getCenter().getLng());
        postModel.setUpName(startStationModel.getName());
        postModel.setDownLat(endStationModel.getCenter().getLat());
        postModel.setDownLng(endStationModel.getCenter().getLng());
        postModel.setDownName(endStationModel.getName());
        postModel.setStartTime(startTime + ":00");
        postModel.setContacts(userName);
        postModel.setContactPhone(phone);
        postModel.setAppendInfo(tvDes.getText().toString());
        postModel.setDetailList(selectbusCayTypeList);
        postModel.setCompanyId(Contects.COMPANY_ID);
        // The branch code and name come from selectCompany, so an untouched picker sends the
        // default entry.
        postModel.setBranchCode(selectCompany.getCode());
        postModel.setBranchCompany(selectCompany.getName());
        // As in the estimate, the return time is only sent on a round trip and gets ":00"
        // appended.
        if (cbReturn.isChecked()) {
            postModel.setReturnTime(tvReturnTime.getText().toString() + ":00");
        }
        HttpUtils.getSington().post(ServerAppURL.saveBusinessOrder(postModel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty success body leaves the form untouched and opens nothing.
                if (!StringUtils.isEmpty(result)) {
                    BusinessCharterOrderModel model = new Gson().fromJson(result, BusinessCharterOrderModel.class);
                    // The form is reset before the detail screen opens, so returning to this
                    // screen shows a fresh form.
                    relse();
                    Intent intent = new Intent(getActivity(), BusinessCharterOrderDetailActivity.class);
                    intent.putExtra("orderId", model.getId());
                    startActivity(intent);

                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                if (!TextUtils.isEmpty(model.getMessage())) {
                    ToastUtils.showCSToast("" + model.getMessage());
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showCSToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Uses the cached banner list when it was fetched under 6 hours ago, otherwise requests a new
     * one sending the stored show count.
     */
    private void getBannerList() {

        String RequestTime = mCache.getAsString("zhuancheBannerRequestTime");
        // Times are stored in seconds; e.g. stored 1000 and now 20000 gives 19000, under 21600, so
        // the cache is used.
        if (!TextUtils.isEmpty(RequestTime) && (System.currentTimeMillis() / 1000 - Long.parseLong(RequestTime)) < 6 * 60 * 60) {//6小时
            // A fresh timestamp with no cached list shows no banner and does not fetch.
            if (!StringUtils.isEmpty(mCache.getAsString("zhuancheBanner"))) {
                bannerList = new Gson().fromJson(mCache.getAsString("zhuancheBanner"), new TypeToken<ArrayList<BannerModel>>() {
                }.getType());
                setBanner(bannerList);
            }
        } else {
            String busBanCount = mCache.getAsString("businessBanCount");
            if (busBanCount == null || TextUtils.isEmpty(busBanCount)) {
                busBanCount = "0";
            }
            HttpUtils.getSington().get(ServerBaseURL.getBusListParams("2", "4", null, busBanCount), new
                    HttpUtils.HttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            bannerList.clear();
                            bannerList = new Gson().fromJson(result, new TypeToken<ArrayList<BannerModel>>() {
                            }.getType());
                            // Only a non-empty result is cached with a new timestamp, so an empty
                            // reply is fetched again next time.
                            if (bannerList != null && bannerList.size() > 0) {
                                mCache.put("zhuancheBanner", result);
                                mCache.put("zhuancheBannerRequestTime", String.valueOf(System.currentTimeMillis() / 1000));
                            } else {
                                // With no banners, one blank item is added so the carousel still
                                // shows; getUrl turns its empty image into "" and the placeholder
                                // image appears.
                                if (bannerList == null) {
                                    bannerList = new ArrayList<>();
                                }
                                BannerModel mo = new BannerModel();
                                mo.setImgUrl("");
                                mo.setTitle("");
                                bannerList.add(mo);
                            }
                            setBanner(bannerList);
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onCommonError(ErrorResultModel ex) {
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }
                    });
        }


    }

    /**
     * Loads the branch companies, puts the default entry in front and opens the picker; an empty
     * or null reply leaves an empty list so the next tap fetches again.
     */
    private void getCompanyList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getCompanyList(Contects.COMPANY_ID), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                companyLists = new Gson().fromJson(result, new TypeToken<ArrayList<CompanyListModel>>() {
                }.getType());
                if (companyLists != null && companyLists.size() != 0) {
                    // The picker index maps straight into companyLists, so after this insert the
                    // server's first branch is at index 1.
                    companyLists.add(0, new CompanyListModel(0, "自动分配"));
                    // Each successful load resets the chosen branch to the default entry.
                    selectCompany = companyLists.get(0);
                    if (pvCustomOptions != null) {
                        pvCustomOptions.setPicker(companyLists);
                        pvCustomOptions.show();
                    }
                } else {
                    if (companyLists == null) {
                        companyLists = new ArrayList<>();
                    }
                    ToastUtils.showCSToast("数据异常");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast("" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    /**
     * Fetches the selectable dates into dateList and opens the time picker for the given target
     * field.
     */
    private void getSelectDate(final TextView v) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getTicketSelectDateParams(Contects.COMPANY_ID), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dateList = new Gson().fromJson(result, new TypeToken<ArrayList<DateItem>>() {
                }.getType());
                if (dateList != null && dateList.size() != 0) {
                    showSelectTimePopWindow(v, dateList);
                } else {
                    ToastUtils.showCSToast("数据异常");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast("" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    /**
     * Shows the date-time picker as a popup with the window dimmed to 0.2 alpha, restored to 1 on
     * dismiss; confirming writes the picker's text into tvTime and recomputes the price.
     */
    public void showSelectTimePopWindow(TextView tvTime, List<DateItem> dateList) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_business_time_info_layout, null);
        MyPopupWindow timeWindow = new MyPopupWindow(getActivity(), popView);
        ViewUtil.setBackgroundAlpha(getActivity(), 0.2f);
        timeWindow.showAtLocation(popView, 0, 0, 0);
        timeWindow.update();
        timeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        ImageView diss_btn = popView.findViewById(R.id.popview_diss_btn);
        diss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timeWindow != null) {
                    timeWindow.dismiss();
                }
            }
        });

        final TimePicker timePicker = (TimePicker) popView.findViewById(R.id.time_picker);
        timePicker.setData(dateList);
        TextView view = popView.findViewById(R.id.sure_btn);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TMLogUtil.i("TimePickerLog", timePicker.getSelectedString());
                // The text written here is what the save check reads and what gets ":00" appended
                // before sending.
                tvTime.setText(timePicker.getSelectedString());
                if (timeWindow != null) {
                    timeWindow.dismiss();
                }
                CalculationMoney();
            }
        });


    }

    /**
     * Returns the form to its starting state after a successful order: start from the current
     * location, end cleared, times, contacts, note, return option and branch reset, and car counts
     * zeroed.
     */
    void relse() {
        if (LocationUtil.getLocationModel() != null) {
            startStationModel = null;
            startStationModel = new SearchResultModel();
            CenterBean bean = new CenterBean();
            startStationModel.setName(LocationUtil.getLocationModel().getPoiName() + "");
            startStationModel.setNickName("我的位置");
            startStationModel.setAddress(LocationUtil.getLocationModel().getAoiName());
            bean.setLat(LocationUtil.getLocationModel().getLat());
            bean.setLng(LocationUtil.getLocationModel().getLng());
            startStationModel.setCenter(bean);
            endStationModel = null;
        } else {
            startStationModel = null;
            endStationModel = null;
        }
        if (startStationModel != null) {
            start_poi_view.setText(TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")");
        } else {
            start_poi_view.setText("");
        }
        // Unchecking fires the round trip listener, which recomputes the price with the current
        // values.
        cbReturn.setChecked(false);
        end_poi_view.setText("");
        selectbusCayTypeList.clear();
        tvReservationTime.setText("");
        tvCarType.setText("");
        tvUserName.setText("");
        tvUserPhone.setText("");
        tvDes.setText("");
        returnLayout.setVisibility(View.GONE);
        tvReturnTime.setText("");
        selectCompany = new CompanyListModel(0, "自动分配");
        tvCompany.setText("自动分配");
        tvMoney.setText("0.00");
        // Zeroing every car count means the next dialog and the next CalculationMoney start with
        // no cars chosen.
        for (BusinessCarTypeModel  typeModel : busCayTypeList) {
           typeModel.setCarNum(0);
        }
    }

    /**
     * Branch picker built once in initCustomOptionPicker; its data is set from companyLists just
     * before each show.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Builds the branch picker with a custom layout; the finish button commits the choice into
     * selectCompany and tvCompany and recomputes the price, while cancel only closes it.
     */
    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes companyLists directly, the same list set on the picker before
                // it was shown.
                String text = companyLists.get(options1).getPickerViewText();
                selectCompany = companyLists.get(options1);
                tvCompany.setText(text);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
                final TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                tvTitle.setText("选择分公司");
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current selection to the onOptionsSelect listener
                        // above, so the branch is updated before CalculationMoney runs.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                        CalculationMoney();
                    }
                });

                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });


            }

        })
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();
    }


}
