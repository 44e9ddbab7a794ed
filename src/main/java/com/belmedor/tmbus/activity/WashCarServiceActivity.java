/*
 * Loads the car-wash page from the server once, in onCreate, behind a loading indicator. The
 * parsed model fills an HTML description, the address, the video cover and a photo. It stays in a
 * field for onViewClicked: the play button swaps the cover for the video view and starts
 * streaming, and the route button hands the current location and the car-wash coordinates to
 * AMapUtil. Until a model has loaded, both buttons do nothing.
 */
package com.belmedor.tmbus.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.widget.MyVideoView;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.WashCarModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

/**
 * 洗车服务：介绍视频（点播放键才播）、介绍、图片和地址；“去这里”在高德地图中打开到洗车点的路线。
 */
public class WashCarServiceActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.mVideoView)
    MyVideoView mVideoView;
    @BindView(R.id.image_layout)
    FrameLayout imageLayout;
    @BindView(R.id.tv_info)
    WebView tvInfo;
    @BindView(R.id.image_wash)
    ImageView imageWash;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.data_layout)
    LinearLayout dataLayout;

    /**
     * Stays null until a non-empty response parses, and onViewClicked ignores clicks while it is
     * null.
     */
    WashCarModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_car_service);
        ButterKnife.bind(this);
        titleView.setText("洗车服务");
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getWashCarData(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body never makes data_layout visible, so only the indicator closes.
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                model = new Gson().fromJson(result, WashCarModel.class);
                // The content area is revealed only once there is data to fill it.
                dataLayout.setVisibility(View.VISIBLE);
                // The description is rendered from an HTML string, not loaded from a URL.
                tvInfo.loadDataWithBaseURL(null, model.getContent(), "text/html", "utf-8", null);
                tvAddress.setText(model.getAddress());
                Glide.with(WashCarServiceActivity.this).load(getUrl(model.getVideoImg())).into(videoImage);
                Glide.with(WashCarServiceActivity.this).load(getUrl(model.getImgUrl())).into(imageWash);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closing the indicator here, not in onSuccess, also dismisses it on the error,
                // cancellation and empty-body paths.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }
        });
    }

    /**
     * Null or empty input becomes "". Values starting with "http" (which includes "https") are
     * kept as they are. Anything else is prefixed, so "/img/a.jpg" becomes UrlApi.url_base +
     * "/img/a.jpg".
     */
    private String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.startsWith("http") ? url : UrlApi.url_base + url;
    }

    public void onViewClicked(View view) {
        // Both buttons need server data, the video URL and the coordinates, so they are ignored
        // until the model has loaded.
        if (model == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_start_play:
                // Hides the play button itself along with the cover, so playback can only be
                // started once per screen.
                view.setVisibility(View.GONE);
                videoImage.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.setVideoURI(Uri.parse(getUrl(model.getVideoUrl())));
                mVideoView.start();
                break;
            case R.id.iv_go_these:
                // A route needs the user's position. Without a cached location it shows a toast
                // and stops.
                if (LocationUtil.getLocationModel() == null) {
                    ToastUtils.showCSToast("暂未获取到您的位置");
                    return;
                }
                // Arguments run from origin to destination: the current latitude, longitude and
                // POI name first, then the car wash's latitude, longitude and its address as the
                // name.
                AMapUtil.jumpToAMapTransferPage(this, LocationUtil.getLocationModel().getLat(),
                        LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(),
                        model.getLat(), model.getLng(), model.getAddress());
                break;
        }
    }
}
