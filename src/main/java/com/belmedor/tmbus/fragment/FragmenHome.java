/*
 * Builds the home tab: a banner carousel, a grid of four shortcuts, a news list, up to two
 * notices, a title bar that fades in as the page scrolls, and a QR-scan entry point. onCreateView
 * binds the views and first draws whatever banner, news and notices are already in mCache, then
 * starts three HTTP requests whose callbacks refresh mCache and redraw. Banner data reaches the
 * screen through setBanner, which posts message 1001 to mHandler; the handler then configures and
 * starts the Banner widget. Scanning checks the camera permission first, starts CaptureNewActivity
 * for a result, and opens any scanned http link in WebActivity.
 */
package com.belmedor.tmbus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.ObserveScrollView;
import com.belmedor.bus.activity.SearchPoiAndLineActivity;
import com.belmedor.bus.activity.TransferMainActivity;
import com.belmedor.bus.activity.WaitingForAttentionActivity;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.model.BannerModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ActivityAnnouncementActivity;
import com.belmedor.tmbus.activity.BusNewsListActivity;
import com.belmedor.tmbus.activity.CaptureNewActivity;
import com.belmedor.tmbus.activity.IntelligentCustomerServiceActivity;
import com.belmedor.tmbus.activity.MainActivity;
import com.belmedor.tmbus.adapter.HomeNewsListAdapter;
import com.belmedor.tmbus.model.ActivityAnnouncementModel;
import com.belmedor.tmbus.model.BusNoticeListModel;
import com.belmedor.tmbus.model.HomeNewsListModel;
import com.belmedor.tmbus.model.NewsModel;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * 首页Tab
 */
public class FragmenHome extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Holds the ButterKnife binding created in onCreateView so that onDestroyView can release it.
     */
    Unbinder unbinder;
    /**
     * Starts empty and is replaced on each banner load. The handler's 1001 case and the banner
     * click listener both read this field, so a click position always indexes the list that was
     * last loaded.
     */
    List<BannerModel> bannerList = new ArrayList<BannerModel>();
    @BindView(R.id.keyword_view)
    TextView keywordView;
    Banner bannerView;
    /**
     * Request code for the scanner launch; onActivityResult matches on it.
     */
    final int REQ_QR_CODE = 10010;
    MyGridView trafficGridView;
    MyListView homeBusNotice;
    HomeNewsListAdapter adapter;
    MainActivity mActivity;
    @BindView(R.id.tv_notice_title1)
    TextView tvNoticeTitle1;
    @BindView(R.id.tv_notice_time1)
    TextView tvNoticeTime1;
    @BindView(R.id.tv_notice_title2)
    TextView tvNoticeTitle2;
    @BindView(R.id.tv_notice_time2)
    TextView tvNoticeTime2;
    ImageView idToTop;
    ObserveScrollView scrollView;
    LinearLayout titleMainLayout;
    @BindView(R.id.notice_layout1)
    LinearLayout noticeLayout1;
    @BindView(R.id.notice_layout2)
    LinearLayout noticeLayout2;
    /**
     * The length of this array sets the number of grid items. The string array zhengzhou_home must
     * have at least this many entries, and the click switch in initView depends on this order.
     */
    private int[] imageArray = new int[]{
            R.mipmap.image_gv_image1, R.mipmap.image_gv_image2,
            R.mipmap.image_gv_image5, R.mipmap.image_gv_image7};

    /**
     * Only the camera is requested; getPermissions and onPermissionsGranted both check the whole
     * array before they launch the scanner.
     */
    public static String[] PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA};
    LinearLayout notice_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        // Binding must come before the data calls, because setNotice writes to the @BindView
        // fields.
        unbinder = ButterKnife.bind(this, view);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        mActivity = (MainActivity) getActivity();
        // initView creates the news adapter, and setBusNews below needs it, so this call must stay
        // ahead of setBusNews.
        initView(view);
        getBannerList();
        getNewsList();
        getNoticeList();
        // These two draw data cached by earlier sessions right away. The requests started above
        // overwrite the cache and redraw once they succeed.
        setNotice();
        setBusNews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cached user each time the tab becomes visible, so changes made on other
        // screens are picked up.
        userModel = AppCacheUtil.getUserModel();
    }

    private void initView(View view) {
        bannerView = (Banner) view.findViewById(R.id.banner);
        trafficGridView = (MyGridView) view.findViewById(R.id.traffic_GridView);
        homeBusNotice = (MyListView) view.findViewById(R.id.home_bus_notice);
        idToTop = (ImageView) view.findViewById(R.id.id_to_top);
        scrollView = (ObserveScrollView) view.findViewById(R.id.scrollview);
        titleMainLayout = (LinearLayout) view.findViewById(R.id.title_main_layout);
        notice_layout = (LinearLayout) view.findViewById(R.id.notice_layout);
        setHeight(titleMainLayout);

        adapter = new HomeNewsListAdapter(mActivity);
        homeBusNotice.setAdapter(adapter);
        homeBusNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items with a non-empty link open WebActivity, with the link and the title
                // passed as extras; other items ignore the tap.
                NewsModel newsModel = adapter.getItem(position);
                if (!StringUtils.isEmpty(newsModel.getLink())) {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("url", newsModel.getLink());
                    intent.putExtra("title", newsModel.getTitle());
                    startActivity(intent);
                }
            }
        });

        String[] home = getResources().getStringArray(R.array.zhengzhou_home);
        // Each map pairs an icon with the label at the same index. SimpleAdapter copies the
        // ItemImage and ItemText keys into the views with the matching ids.
        ArrayList<HashMap<String, Object>> data_list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < imageArray.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", imageArray[i]);
            map.put("ItemText", home[i]);
            data_list.add(map);
        }
        SimpleAdapter sim_adapter = new SimpleAdapter(getActivity(), data_list,
                R.layout.item_home_gridview_item, new String[]{"ItemImage",
                "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});
        trafficGridView.setAdapter(sim_adapter);
        trafficGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of imageArray and zhengzhou_home: 0 transfer, 1
                // WaitingForAttentionActivity, 2 customer service, 3 bus news of type GJXW. A
                // position with no case does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), TransferMainActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), WaitingForAttentionActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), IntelligentCustomerServiceActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(mActivity, BusNewsListActivity.class);
                        intent.putExtra("type", "GJXW");
                        intent.putExtra("title", "公交新闻");
                        startActivity(intent);
                        break;
                }
            }
        });

        // The fade range is 150 dp in pixels. For example, if 150 dp converts to 450 px, a scroll
        // of 225 px gives alpha 0.5, and any scroll past 450 px gives 1.
        int h = ScreenUtils.dp2px(mActivity, 150);
        scrollView.setScrollListener(new ObserveScrollView.ScrollListener() {
            @Override
            public void scrollOritention(int l, int t, int oldl, int oldt) {
                // The back-to-top button appears only after a scroll of more than 400 px, measured
                // in raw pixels and not in dp.
                if (t > 400) {
                    idToTop.setVisibility(View.VISIBLE);
                } else {
                    idToTop.setVisibility(View.INVISIBLE);
                }
                if (t <= 0) {// 滑动距离小于等于0 表示动画未开始,透明度设为0
                    titleMainLayout.setAlpha(0);

                } else if (t > 0 && t <= h) {// 滑动距离在渐变范围内 设置渐变透明度
                    // Alpha is the scroll distance divided by h, so it rises from 0 to 1 across
                    // the fade range. Beyond h the bar is fully opaque.
                    titleMainLayout.setAlpha(t / (float) h);
                } else {// 滑动距离大于我们设置的渐变距离 直接设置不透明
                    titleMainLayout.setAlpha(1);
                }
            }
        });
    }

    @OnClick({R.id.notice_layout, R.id.keyword_view, R.id.keyword_view1, R.id.id_to_top, R.id.id_message, R.id.id_message1, R.id.tv_bus_news_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notice_layout:
                Intent intent = new Intent(mActivity, ActivityAnnouncementActivity.class);
                startActivity(intent);
                break;
            case R.id.keyword_view:
            case R.id.keyword_view1:
                intent = new Intent(mActivity, SearchPoiAndLineActivity.class);
                startActivity(intent);
                break;
            case R.id.id_to_top:
                // Jumps straight back to the top of the page without animation.
                scrollView.scrollTo(0, 0);
                break;
            case R.id.id_message:
            case R.id.id_message1:
                getPermissions();
                break;
            case R.id.tv_bus_news_more:
                intent = new Intent(mActivity, BusNewsListActivity.class);
                intent.putExtra("type", "GJXW");
                intent.putExtra("title", "公交新闻");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the @BindView fields. For that reason the notice callback checks
        // tvNoticeTitle1 for null before it draws.
        unbinder.unbind();
    }

    /**
     * Fetches banners from the server at most once every 21600 seconds (6 hours) and otherwise
     * uses the cached JSON. For example, with a stored time of 1000, a current time of 22600 is
     * 21600 seconds later and triggers a fetch, while 22599 reads the cache.
     */
    private void getBannerList() {
        //6小时 从接口获取，其他历史实现
        String tim = mCache.getAsString("fragmenHomeRequestTime");

        long time = System.currentTimeMillis() / 1000;

        // The stored time is in seconds, as is the current time. onSuccess writes it with
        // String.valueOf, so Long.parseLong gets a decimal number.
        if (TextUtils.isEmpty(tim) || time - Long.parseLong(tim) >= 21600) {
            // The count sent with the request is the number of setBanner calls that setBanner
            // itself records. It defaults to "0" when nothing has been stored yet.
            String num = mCache.getAsString("homeBanCount");
            if (num == null || TextUtils.isEmpty(num)) {
                num = "0";
            }
            HttpUtils.getSington().get(ServerBaseURL.getBannerListParams("2", "1", null, num), new HttpUtils.HttpCallback() {

                @Override
                public void onSuccess(String loginResult) {
                    if (!StringUtils.isEmpty(loginResult)) {
                        // The response is a JSON array that Gson turns into a list of BannerModel.
                        bannerList = new Gson().fromJson(loginResult,
                                new TypeToken<ArrayList<BannerModel>>() {
                                }.getType());

                        // Only a non-empty list is cached and restarts the 6-hour timer. After an
                        // empty reply the next creation of this view fetches again.
                        if (bannerList.size() > 0) {
                            mCache.put("fragmenHomeBanner", loginResult);
                            //请求时间从响应返回成功开始计时
                            mCache.put("fragmenHomeRequestTime", String.valueOf(System.currentTimeMillis() / 1000));

                        } else {
                            // An empty list gets one blank slide, so the carousel still shows. Its
                            // empty URL becomes an empty string in getUrl, and the image then
                            // falls back to image_banner_empty.
                            BannerModel bannerModel = new BannerModel();
                            bannerModel.setImgUrl("");
                            bannerModel.setTitle("");
                            bannerList.add(bannerModel);
                        }

                        setBanner(bannerList);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a network error the last cached banners are used whatever their age. With
                    // no cache the banner is left unconfigured.
                    if (!StringUtils.isEmpty(mCache.getAsString("fragmenHomeBanner"))) {
                        bannerList = new Gson().fromJson(mCache.getAsString("fragmenHomeBanner"),
                                new TypeToken<ArrayList<BannerModel>>() {
                                }.getType());
                        setBanner(bannerList);
                    }
                }

                @Override
                public void onCommonError(ErrorResultModel errorResult) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // Inside the 6-hour window no request is made; the cached JSON is parsed and shown.
            if (!StringUtils.isEmpty(mCache.getAsString("fragmenHomeBanner"))) {
                bannerList = new Gson().fromJson(mCache.getAsString("fragmenHomeBanner"),
                        new TypeToken<ArrayList<BannerModel>>() {
                        }.getType());
                setBanner(bannerList);
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment. Posting
     * 1001 therefore runs the Banner setup from that looper's queue, whichever thread called
     * setBanner.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Titles are collected in the same order as bannerList, so title i goes with
                    // image i.
                    List<String> stringList = new ArrayList<String>();
                    for (BannerModel bannerModel : bannerList) {
                        stringList.add(bannerModel.getTitle());
                    }
                    bannerView.requestFocus();
                    bannerView.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // The Banner library hands each element of the setImages list to
                            // displayImage, so path is always a BannerModel.
                            BannerModel bannerModel = (BannerModel) path;
                            String url = getUrl(bannerModel.getImgUrl());
                            imageView.requestFocus();

                            // The same drawable serves as placeholder and error image, so a failed
                            // or empty URL still fills the slot.
                            RequestOptions options = new RequestOptions()
                                    .fitCenter()
                                    .error(R.mipmap.image_banner_empty)
                                    .placeholder(R.mipmap.image_banner_empty)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);

                            Glide.with(FragmenHome.this.getActivity())
                                    .load(url)
                                    .apply(options)
                                    .into(imageView);
                        }
                    }).setBannerStyle(1).setIndicatorGravity(6).setDelayTime(3000)
                            .setImages(bannerList)
                            .setBannerTitles(stringList)
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // The click is reported before the link is checked, so every
                                    // tap is counted, even on slides with no link. Only links
                                    // starting with "http", which includes https, open
                                    // WebActivity; other links are ignored.
                                    BannerModel bannerModel = bannerList.get(position);
                                    saveBannnerOnClick(bannerModel.getId(), HttpUrl.url_save_banner_onclick_num);
                                    if (StringUtils.isEmpty(bannerModel.getLink())) {
                                        return;
                                    }
                                    if (bannerModel.getLink().startsWith("http")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("url", bannerModel.getLink());
                                        intent.putExtra("title", bannerModel.getTitle());
                                        intent.setClass(FragmenHome.this.getActivity(), WebActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }).start();
                    break;
            }
        }
    };

    /**
     * Returns "" for a null or empty URL. A URL containing "http:" or "https:" anywhere is used as
     * is; anything else is prefixed with UrlApi.url_base. For example, "/img/a.png" becomes
     * url_base followed by "/img/a.png".
     */
    private String getUrl(String url) {
        String url_ = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http:") || url.contains(
                    "https:")) {
                url_ = url;
            } else {
                url_ = UrlApi.url_base + url;
            }
        }
        return url_;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 is handled, so any other result, including a cancelled scan, is
        // ignored. Inside that case only REQ_QR_CODE is handled.
        switch (resultCode) {
            case 101:
                switch (requestCode) {
                    case REQ_QR_CODE:
                        if (data == null) {
                            return;
                        }
                        Bundle extras = data.getExtras();
                        // The scanned text comes from the qr_scan_result extra. An empty result
                        // and a non-http result each show a toast, and only an http(s) result
                        // opens WebActivity.
                        String result = extras.getString("qr_scan_result");
                        if (StringUtils.isEmpty(result)) {
                            ToastUtils.showCSToast("二维码扫描内容为空");
                            return;
                        }
                        if (result.startsWith("http")) {
                            Intent intent = new Intent(mActivity, WebActivity.class);
                            intent.putExtra("url", result);
                            intent.putExtra("title", "内容");
                            startActivity(intent);
                        } else {
                            ToastUtils.showCSToast("二维码内容不是有效的链接");
                        }
                        break;
                }
                break;
        }

    }

    /**
     * Devices on API 23 or later must hold the camera permission at run time. When it is missing,
     * request code 10003 is used, and the answer returns through onRequestPermissionsResult to the
     * EasyPermissions callbacks. Older devices launch the scanner directly.
     */
    public void getPermissions() {
        // Android6.0及以上版本，需要动态申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            if (!EasyPermissions.hasPermissions(this.getActivity(),
                    PERMISSIONS)) {//是否有这个权限，有的话返回true
                PermissionHelper.newInstance(this).directRequestPermissions(10003, PERMISSIONS);
            } else {
                Intent intent = new Intent(mActivity, CaptureNewActivity.class);
                startActivityForResult(intent, REQ_QR_CODE);
            }
        } else {
            Intent intent = new Intent(mActivity, CaptureNewActivity.class);
            startActivityForResult(intent, REQ_QR_CODE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Logs the granted list as JSON for debugging.
        TMLogUtil.i("PERMISSION111", "onPermissionsGranted:" + new Gson().toJson(list));
        // 申请成功
        if (EasyPermissions.hasPermissions(this.getActivity(),
                PERMISSIONS)) {
            Intent intent = new Intent(mActivity, CaptureNewActivity.class);
            startActivityForResult(intent, REQ_QR_CODE);
        }
    }

    //拒绝权限申请
    @Override
    public void onPermissionsDenied(final int requestCode, List<String> list) {
        TMLogUtil.i("MSG", new Gson().toJson(list));
        // Any denial, whatever the request code, shows a dialog that sends the user to the app
        // settings, with the camera rationale and title strings.
        new AppSettingsDialog.Builder(this).setRationale(R.string.permission_camera)
                .setTitle(R.string.permission_title).build().show();
    }

    //系统界面交互后触发的方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied; without this line neither would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void getNewsList() {
        // The raw response is stored under homeGJXW without being parsed, and setBusNews parses
        // it. Errors are ignored, so the list keeps its earlier cached content.
        HttpUtils.getSington().get(ServerAppURL.getHomeNewListByType(1, 5, "GJXW"), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String loginResult) {
                mCache.put("homeGJXW", loginResult);
                setBusNews();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getNoticeList() {
        // The second argument sets how many notices the server returns, and at most two are shown.
        HttpUtils.getSington().get(ServerAppURL.getNoticeList(1, 2), new HttpUtils.HttpCallback() {


            @Override
            public void onSuccess(String loginResult) {
                if (!StringUtils.isEmpty(loginResult)) {
                    ActivityAnnouncementModel model = new Gson().fromJson(loginResult, ActivityAnnouncementModel.class);
                    // A model is cached only when its list is non-empty, so an empty reply leaves
                    // the previous notices in place.
                    if (model.getList().size() > 0) {
                        mCache.put("homeNotice", model);
                        if (tvNoticeTitle1 != null) {
                            setNotice();
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // Runs after the request ends, whether it succeeded or failed.
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }


        });
    }

    /**
     * The banner's aspect ratio comes from the first item's width and height. Each defaults to 750
     * and 464 when missing or not positive, and the screen width is passed as the banner width.
     */
    public void setBanner(List<BannerModel> bannerList) {
        int w = 750;
        int h = 464;
        if (bannerList.size() > 0) {
            if (bannerList.get(0).getWidth() > 0) {
                w = bannerList.get(0).getWidth();
            }
            if (bannerList.get(0).getHeight() > 0) {
                h = bannerList.get(0).getHeight();
            }
        }
        ViewUtil.setWidthHeightWithRatio(bannerView, ScreenUtils.getScreenWidth(getContext()), w, h);
        // Configuring the Banner is deferred to mHandler instead of done inline.
        mHandler.sendEmptyMessage(1001);
        //缓存当前使用次数
        String num = mCache.getAsString("homeBanCount");
        if (num != null && !TextUtils.isEmpty(num)) {
            num = (Integer.parseInt(num) + 1) + "";
            mCache.put("homeBanCount", num);
        } else {
            mCache.put("homeBanCount", "1");
        }

    }

    public void setNotice() {

        // Reads the model that getNoticeList cached. Each list element is cast to
        // BusNoticeListModel, and its time is shown in the pattern "MM-dd HH:mm" instead of
        // "yyyy-MM-dd HH:mm:ss".
        ActivityAnnouncementModel activityAnnouncementModel = (ActivityAnnouncementModel) mCache.getAsObject("homeNotice");
        // With no cached notices both rows are hidden. One notice shows only the first row, and
        // two or more show both rows while any extras are ignored.
        if (activityAnnouncementModel != null && activityAnnouncementModel.getList().size() > 0) {
            if (activityAnnouncementModel.getList().size() > 1) {
                tvNoticeTitle2.setText(((BusNoticeListModel) activityAnnouncementModel.getList().get(1)).getTitle());
                tvNoticeTime2.setText(DateTimeUitl.StringToStringFomart(((BusNoticeListModel) activityAnnouncementModel.getList().get(1)).getInstime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
                noticeLayout2.setVisibility(View.VISIBLE);
            } else {
                noticeLayout2.setVisibility(View.GONE);
            }
            tvNoticeTitle1.setText(((BusNoticeListModel) activityAnnouncementModel.getList().get(0)).getTitle());
            tvNoticeTime1.setText(DateTimeUitl.StringToStringFomart(((BusNoticeListModel) activityAnnouncementModel.getList().get(0)).getInstime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
            noticeLayout1.setVisibility(View.VISIBLE);
        } else {
            noticeLayout1.setVisibility(View.GONE);
            noticeLayout2.setVisibility(View.GONE);
        }
    }

    public void setBusNews() {

        // Parses the JSON that getNewsList cached. The adapter must already exist, so this runs
        // only after initView.
        if (!StringUtils.isEmpty(mCache.getAsString("homeGJXW"))) {
            HomeNewsListModel hmodel = new Gson().fromJson(mCache.getAsString("homeGJXW"), HomeNewsListModel.class);
            adapter.setList(hmodel.getList());
        }
    }
}
