/*
 * Shows public-transit transfer plans between a start and an end station on four tabbed pages, one
 * FragmentTransferType for each ranking mode numbered 1 to 4. The stations, departure preference
 * and stations come in through the launching Intent, and the departure time defaults to the
 * current clock. The user can pick a new time in a popup, swap the two stations, or choose a new
 * station in SelectAddressActivity. Each change updates the stored models or startTime and pushes
 * them through updateData to the fragment on the visible page. Once isChanged is set, switching
 * pages also refreshes the fragment on the newly selected page. After a station is chosen, a
 * server query either sends the user to walking navigation or refreshes the visible page.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.StoreSearchTransferHistory;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.base.widget.NetTimePicker.DateItem;
import com.belmedor.base.widget.NetTimePicker.HourItem;
import com.belmedor.base.widget.NetTimePicker.MinuteItem;
import com.belmedor.base.widget.NetTimePicker.TimePicker;
import com.belmedor.bus.R;
import com.belmedor.bus.frament.FragmentTransferType;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.library.util.utils.ToastUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferTypeActivity extends BaseActivity {

    @BindView(R.id.car_viewPager)
    ViewPager viewPager;
    @BindView(R.id.tl_3)
    SlidingTabLayout tl_3;
    @BindView(R.id.tv_departure_time)
    TextView tvDepartureTime;
    @BindView(R.id.start_poi_view)
    TextView startPoiView;
    @BindView(R.id.end_poi_view)
    TextView endPoiView;
    @BindView(R.id.switch_btn)
    ImageView switchBtn;
    private MyPagerAdapter mAdapter;
    /**
     * Tab captions, read by getPageTitle by position; their order has to match the fragments in
     * initView, whose mode number is always position plus one.
     */
    public static String[] mTitles = {"时间短", "换乘少", "步行少", "路程短"};
    /**
     * The four page fragments in tab order. The adapter serves these same instances, and every
     * refresh finds the visible one by indexing with currentpage.
     */
    List<Fragment> fragmentsList = new ArrayList<>();

    private boolean is_start_to_end_flag = true;

    /**
     * Current endpoints. Either may be null: an Intent extra can be absent, the switch button
     * swaps them in place, and onActivityResult replaces one at a time.
     */
    public SearchResultModel startStationModel = null;
    public SearchResultModel endStationModel = null;

    /**
     * Departure time handed to the fragments. From the clock it looks like 8:05, with only the
     * minute padded; after a popup pick it is the fully padded label text, such as 08:05.
     */
    String startTime;

    /**
     * Starts false and becomes true after the first swap, time pick or station result. From then
     * on, selecting a page also pushes the current stations and time to that page's fragment,
     * which otherwise keeps the data it was built with.
     */
    boolean isChanged = false;
    /**
     * Index of the selected tab, updated on every page selection, so a swap or time pick refreshes
     * the page the user is looking at.
     */
    private int currentpage = 0;

    /**
     * Rotation state of the switch icon: 0 while it rests at 0 degrees, 1 at 180 degrees. It flips
     * only when a rotation finishes.
     */
    int btntag = 0;

    /**
     * Taken unchanged from the Intent and passed to each fragment and to the server query.
     */
    String transferPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_type);
        ButterKnife.bind(this);
        // A missing extra leaves the model null. The label code and the query guard in
        // onActivityResult both allow for that.
        startStationModel = (SearchResultModel) getIntent().getSerializableExtra("startStationModel");
        endStationModel = (SearchResultModel) getIntent().getSerializableExtra("endStationModel");
        transferPreference = getIntent().getStringExtra("transferPreference");

        // Defaults the departure time to now. For a clock reading of 08:05, hourceTime becomes 8,
        // minuteTime becomes 5 and startTime becomes 8:05, because only a minute of 9 or less gets
        // a leading zero.
        String date = DateTimeUitl.getCurrentDate("HH:mm");
        String[]str=date.split(":");
        hourceTime=Integer.parseInt(str[0]);
        minuteTime=Integer.parseInt(str[1]);
        startTime= minuteTime<=9?hourceTime+":0"+minuteTime:hourceTime+":"+minuteTime;

        // initView needs startTime to be set already. setData fills dateItemList, which the time
        // popup reads later.
        initView();
        setData();
    }

    protected void initView() {
        // The last argument is the ranking mode, 1 to 4, equal to the tab position plus one.
        // updateData is later called with the same numbering.
        fragmentsList.add(FragmentTransferType.getIntent(startStationModel,endStationModel,startTime,transferPreference,1));
        fragmentsList.add(FragmentTransferType.getIntent(startStationModel,endStationModel,startTime,transferPreference,2));
        fragmentsList.add(FragmentTransferType.getIntent(startStationModel,endStationModel,startTime,transferPreference,3));
        fragmentsList.add(FragmentTransferType.getIntent(startStationModel,endStationModel,startTime,transferPreference, 4));


        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // Page switches refresh the newly selected fragment only after isChanged is set. Before
        // that, every fragment still holds what it was given in initView.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded on every selection, even before isChanged is set, so later refreshes
                // target the right page.
                currentpage = position;
                if (isChanged) {
                    Fragment fragment = fragmentsList.get(position);
                    if (fragment instanceof FragmentTransferType) {
                        ((FragmentTransferType)fragment).updateData(startStationModel,endStationModel,startTime,position + 1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Caps the tab count at 4 and divides the screen width, less 290 px, among the tabs. On a
        // 1080 px screen each tab gets (1080 - 290) / 4 = 197 px. That is converted to dp for the
        // tab width, and the indicator is 40 dp narrower.
        int tabNums = mTitles.length < 4 ? mTitles.length : 4;
        int tabWidth = (ScreenUtils.getScreenWidth(this) - 290) / tabNums;
        tl_3.setTabWidth(ScreenUtils.px2dp(this,tabWidth));
        tl_3.setIndicatorWidth(ScreenUtils.px2dp(this,tabWidth) - 40);
        tl_3.setViewPager(viewPager);

        // A label shows the name alone, or name(nickName) when a nickname is set. A null model
        // clears the label.
        String textStr = "";
        if (startStationModel != null) {
            textStr = TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")";
            startPoiView.setText(textStr);
        } else {
            startPoiView.setText("");
        }
        if (endStationModel != null) {
            textStr = TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")";
            endPoiView.setText(textStr);
        } else {
            endPoiView.setText("");
        }
    }

    /**
     * Pages over the prebuilt fragmentsList, so getItem hands back the stored instance instead of
     * creating a new one. Titles come from mTitles by position.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }
    }

    /**
     * Last chosen hour and minute. They are seeded from the clock in onCreate and set the picker
     * wheels' start positions each time the popup opens.
     */
    int hourceTime;
    int minuteTime;
    List<DateItem> dateItemList;
    /**
     * Builds the picker data: one DateItem holding 24 hours, each with 60 minutes. Each value is a
     * plain number such as "7", and each caption adds the 时 or 分 suffix, such as 7时.
     */
    void setData(){
        List<HourItem> hourItemList=new ArrayList<>();
        for(int i=0;i<24;i++){
            HourItem item=new HourItem();
            item.setHour(String.valueOf(i));
            item.setContent(i+"时");
            List<MinuteItem> minuteItemList=new ArrayList<>();
            for(int j=0;j<60;j++){
                MinuteItem minuteItem=new MinuteItem();
                minuteItem.setMinute(String.valueOf(j));
                minuteItem.setContent(j+"分");
                minuteItemList.add(minuteItem);
            }
            item.setList(minuteItemList);
            hourItemList.add(item);
        }
        DateItem dateItem=new DateItem();
        dateItem.setList(hourItemList);
        dateItemList=new ArrayList<>();
        dateItemList.add(dateItem);
    }

    /**
     * Receives clicks from the departure-time label, both station labels and the switch icon,
     * which the binding class routes here.
     */
    @OnClick({R.id.tv_departure_time, R.id.start_poi_view, R.id.end_poi_view, R.id.switch_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_departure_time:
                showSelectTimePopWindow();
                break;
            case R.id.start_poi_view:
                // Sends both current endpoints to the address picker. The chosen station comes
                // back through onActivityResult under the matching request code.
                Bundle bundle = new Bundle();
                bundle.putString("flag", Contects.CHOOSE_TRANSFER_START_STATION_FLAG);
                bundle.putSerializable("start", startStationModel);
                bundle.putSerializable("end", endStationModel);
                ArouterJumpUtil.jump("/netcar/SelectAddressActivity", this, bundle, Contects.REQUEST_CHOOSE_START_STATION);
                break;
            case R.id.end_poi_view:
                Bundle bundle1 = new Bundle();
                bundle1.putString("flag", Contects.CHOOSE_TRANSFER_END_STATION_FLAG);
                bundle1.putSerializable("start", startStationModel);
                bundle1.putSerializable("end", endStationModel);
                ArouterJumpUtil.jump("/netcar/SelectAddressActivity", this, bundle1, Contects.REQUEST_CHOOSE_END_STATION);
                break;
            case R.id.switch_btn:
                // Rotates the icon, then swaps the endpoints and redraws both labels at once. Only
                // the visible page is refreshed here; the other pages catch up on selection
                // because isChanged is set.
                startSwitchAnimation((View) switchBtn);
                is_start_to_end_flag = !is_start_to_end_flag;
                SearchResultModel switchModel = startStationModel;
                startStationModel = endStationModel;
                endStationModel=switchModel;

                String textStr = "";
                if (startStationModel == null) {
                    startPoiView.setText("");
                } else {
                    textStr = TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")";
                    startPoiView.setText(textStr);
                }
                if (endStationModel == null) {
                    endPoiView.setText("");
                } else {
                    textStr = TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")";
                    endPoiView.setText(textStr);
                }
                isChanged = true;
                Fragment fragment = fragmentsList.get(currentpage);
                if (fragment instanceof FragmentTransferType) {
                    ((FragmentTransferType)fragment).updateData(startStationModel,endStationModel,startTime,currentpage + 1);
                }

                break;
        }
    }

    public void showSelectTimePopWindow(){
        // Switches the arrow to icon_open and dims the activity to alpha 0.2 while the popup is
        // open. The dismiss listener restores icon_folk and full alpha, whichever button closes
        // the popup.
        tvDepartureTime.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_open), null);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_set_off_time_layout, null);
        final MyPopupWindow window = new MyPopupWindow(this, contentView);
        ViewUtil.setBackgroundAlpha(this, (float) 0.2);
        window.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        window.update();

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvDepartureTime.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_folk), null);
                ViewUtil.setBackgroundAlpha(TransferTypeActivity.this, 1f);
            }
        });


        ImageView dissBtn = contentView.findViewById(R.id.popview_diss_btn);
        dissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null) {
                    window.dismiss();
                }
            }
        });
        TimePicker timePicker = contentView.findViewById(R.id.time_picker);
        // Places the wheels at the last chosen hour and minute before the 24 by 60 data is set.
        timePicker.setIfShowData(false);
        timePicker.setHourcePosition(hourceTime);
        timePicker.setMinutePosition(minuteTime);
        timePicker.setData(dateItemList);
        TextView btn_sure = contentView.findViewById(R.id.sure_btn);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TMLogUtil.i("TimePickerLog", timePicker.getSelectedString());
                // The selection is read as hour:minute and shown with both parts padded to two
                // digits. For example, 7 and 5 give 07:05, 7 and 30 give 07:30, and 14 and 30 give
                // 14:30.
                String[] arr = timePicker.getSelectedString().split(":");
                hourceTime = Integer.parseInt(arr[0]);
                minuteTime = Integer.parseInt(arr[1]);
                if (Integer.parseInt(arr[1]) <= 9) {
                    if (Integer.parseInt(arr[0]) <= 9) {
                        tvDepartureTime.setText("0" + arr[0] + ":" + "0" + arr[1]);
                    } else {
                        tvDepartureTime.setText(arr[0] + ":" + "0" + arr[1]);
                    }
                } else {
                    if (Integer.parseInt(arr[0]) <= 9) {
                        tvDepartureTime.setText("0" + timePicker.getSelectedString());
                    } else {
                        tvDepartureTime.setText(timePicker.getSelectedString());
                    }
                }
                // startTime takes the padded label text, and the visible fragment is refreshed
                // with it. The other pages get it on selection through isChanged.
                startTime = tvDepartureTime.getText().toString();

                Fragment fragment = fragmentsList.get(currentpage);
                if (fragment instanceof FragmentTransferType) {
                    ((FragmentTransferType)fragment).updateData(startStationModel, endStationModel, startTime, currentpage + 1);
                }

                isChanged = true;
                if (window != null) {
                    window.dismiss();
                }
            }
        });
    }

    /**
     * Rotates the icon about its center over 500 ms, from 0 to 180 degrees when btntag is 0 and
     * back otherwise. setFillAfter keeps the final angle, so the next run starts where this one
     * stopped.
     */
    private void startSwitchAnimation(View view) {
        RotateAnimation rotateAnimation = null;

        if (btntag == 0) {
            rotateAnimation = new RotateAnimation(0,180f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(180f,0, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setDuration(500);//动画的执行时间
        rotateAnimation.setRepeatCount(0);//动画重复次数
        rotateAnimation.setFillAfter(true);//动画执行完，保持结束状态
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Because the state flips only at the end, a tap during the 500 ms run rotates in
                // the same direction again.
                btntag = btntag == 0 ? 1:0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotateAnimation);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Contects.RESULT_CHOOSE_START_AND_END_STATION) {
            if (requestCode == Contects.REQUEST_CHOOSE_START_STATION) {
                startStationModel = (SearchResultModel) data.getSerializableExtra("model");
            } else if (requestCode == Contects.REQUEST_CHOOSE_END_STATION) {
                endStationModel = (SearchResultModel) data.getSerializableExtra("model");
            }
            isChanged = true;
            if (startStationModel != null && endStationModel != null) {
                Map<String, SearchResultModel> map = new HashMap<>();
                map.put("start", startStationModel);
                map.put("end", endStationModel);

                // Stores the pair as a search-history entry under the keys start and end before
                // querying.
                StoreSearchTransferHistory.getInstance().saveSearchPoiModel(this, map);
                getTransferTypeData(startStationModel, endStationModel);
            }
        }
    }

    //获取换乘数据
    private void getTransferTypeData(SearchResultModel startStationModel, final SearchResultModel endStationModel) {
        // Chooses the query time. If the label contains 现在出发, the current clock is used and
        // hourceTime and minuteTime are reset to it; otherwise the label text is sent as it is.
        showLoadingProgressBar("加载中...");
        String time = "";
        if (tvDepartureTime.getText().toString().contains("现在出发")) {
            String date = DateTimeUitl.getCurrentDate("HH:mm");
            String[]str=date.split(":");
            hourceTime=Integer.parseInt(str[0]);
            minuteTime=Integer.parseInt(str[1]);
            time= minuteTime<=9?hourceTime+":0"+minuteTime:hourceTime+":"+minuteTime;
        } else {
            time = tvDepartureTime.getText().toString();
        }
        // Queries with both station centers, the time, the fixed count and time options, and
        // transferPreference. closeLoadingProgressBar runs from onFinished, whatever the outcome.
        HttpUtils.getSington().get(ServerBusURL.getTransferTypeParams(
              startStationModel.getCenter(),endStationModel.getCenter(),time, Contects.LESS_COUNT, Contects.LESS_TIME, transferPreference), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
            @Override
            public void onSuccess(String result) {
                // An empty body skips the walking check and goes straight to the refresh below.
                if (!StringUtils.isEmpty(result)) {
                    TransferModel transferModel = new Gson().fromJson(result, TransferModel.class);
                    // When the server suggests walking, the user is handed to AMapUtil's transfer
                    // page with both stations' coordinates and names. The return leaves the labels
                    // and tabs untouched.
                    if (transferModel.isSuggestWalking()) {
                        AMapUtil.jumpToAMapTransferPage(TransferTypeActivity.this, "距离过近，建议步行导航前往",
                                startStationModel.getCenter().getLat(), startStationModel.getCenter().getLng(),startStationModel.getName(),
                                endStationModel.getCenter().getLat(), endStationModel.getCenter().getLng(),endStationModel.getName());
                        return;
                    }
                }

                String textStr = "";
                // Redraws both labels from the activity's current endpoints, using the same
                // name(nickName) rule as initView.
                if (TransferTypeActivity.this.startStationModel != null) {
                    textStr = TextUtils.isEmpty(TransferTypeActivity.this.startStationModel.getNickName()) ? TransferTypeActivity.this.startStationModel.getName() : TransferTypeActivity.this.startStationModel.getName() + "(" + TransferTypeActivity.this.startStationModel.getNickName() + ")";
                    startPoiView.setText(textStr);
                } else {
                    startPoiView.setText("");
                }

                if (TransferTypeActivity.this.endStationModel != null) {
                    textStr = TextUtils.isEmpty(TransferTypeActivity.this.endStationModel.getNickName()) ? TransferTypeActivity.this.endStationModel.getName() : TransferTypeActivity.this.endStationModel.getName() + "(" + TransferTypeActivity.this.endStationModel.getNickName() + ")";
                    endPoiView.setText(textStr);
                } else {
                    endPoiView.setText("");
                }

                // Refreshes the visible fragment, then notifyDataSetChanged makes the pager
                // re-check its pages.
                Fragment fragment = fragmentsList.get(currentpage);
                if (fragment instanceof FragmentTransferType) {
                    ((FragmentTransferType)fragment).updateData(startStationModel, endStationModel, startTime, currentpage + 1);
                }
                mAdapter.notifyDataSetChanged();


            }

            // Errors redraw the labels from the chosen stations and tell the user; cancellation
            // leaves the screen as it was. The loading bar is cleared through onFinished.
            @Override
            public void onCommonError(ErrorResultModel errorModel) {
                onTransferLoadFailed();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onTransferLoadFailed();
            }
        });
    }

    /**
     * Shared by onCommonError and onError. It redraws the labels from the current models, showing
     * an empty label for a null model, and shows a retry toast.
     */
    private void onTransferLoadFailed() {
        startPoiView.setText(startStationModel == null ? "" : (TextUtils.isEmpty(startStationModel.getNickName()) ? startStationModel.getName() : startStationModel.getName() + "(" + startStationModel.getNickName() + ")"));
        endPoiView.setText(endStationModel == null ? "" : (TextUtils.isEmpty(endStationModel.getNickName()) ? endStationModel.getName() : endStationModel.getName() + "(" + endStationModel.getNickName() + ")"));
        ToastUtils.showCSToast("加载失败，请稍后重试");
    }


}
