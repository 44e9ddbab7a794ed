/*
 * Shows the personal-center screen. On each resume it picks between two states. The logged-in
 * state is drawn first from the cached user model and then refreshed from the server; the
 * logged-out state shows a placeholder. Taps on the header and menu entries all go through
 * onViewClicked. Entries that need an account send a user without a login token to the login
 * screen for a result, while the rest open their screens directly. The share entry opens a popup
 * with two WeChat targets that builds a link card and hands it to the Umeng share SDK, whose
 * callbacks only log. userModel is the state shared by onResume, getUserInfo and setUserMessage.
 */
package com.belmedor.tmbus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.activity.MyCouponEnableActivity;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.LoginByCodeActivity;
import com.belmedor.tmbus.activity.MyNewsListActivity;
import com.belmedor.tmbus.activity.MyOrderListActivity;
import com.belmedor.tmbus.activity.MyWalletActivity;
import com.belmedor.tmbus.activity.PersonalInformationActivity;
import com.belmedor.tmbus.activity.SettingActivity;
import com.belmedor.tmbus.activity.UserInstructionsActivity;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 个人中心我的Fragment
 */
public class FragmenMine extends BaseFragment implements View.OnClickListener {


    /**
     * Filled by the generated binding during ButterKnife.bind in onCreateView; these fields are
     * null before that and after the binding is unbound.
     */
    @BindView(R.id.iv_user_photo)
    CircularImage ivUserPhoto;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_edit_phone)
    ImageView ivEditPhone;
    @BindView(R.id.head_user_layout)
    FrameLayout headUserLayout;

    /**
     * Returned by ButterKnife.bind; calling its unbind clears the view fields and click listeners
     * set up by the binding.
     */
    Unbinder unbinder;
    /**
     * Last known user profile, read from the cache in onResume or parsed from the server reply;
     * setUserMessage reads it and needs it to be non-null.
     */
    UserModel userModel;

    public FragmenMine() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery, not here.
        View viewRoot = inflater.inflate(R.layout.fragment_mine_layout, container, false);
        // Binding must come before any use of headUserLayout or the other view fields, including
        // the sizing call on the next line.
        unbinder = ButterKnife.bind(this, viewRoot);
        // Sizes the header from the screen width together with the pair 1125 and 663, so its size
        // follows the device width instead of a fixed layout value.
        ViewUtil.setWidthHeightWithRatio(headUserLayout, ScreenUtils.getScreenWidth(getContext()), 1125, 663);
        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counting as logged in needs both a login token and a cached phone number; if either is
        // empty, the placeholder branch runs.
        if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan()) && !TextUtils.isEmpty(AppCacheUtil.getUserPhone())) {
            // The cached model is drawn at once so the header is filled while getUserInfo is in
            // flight. If the cache returns null, only the server reply fills the header.
            userModel = AppCacheUtil.getUserModel();
            ivEditPhone.setVisibility(View.VISIBLE);
            if (userModel != null) {
                setUserMessage();
            }
            // Runs on every resume, so profile changes made on other screens show up when the user
            // comes back here.
            getUserInfo();
        } else {
            // Text and avatar are reset explicitly because the same view instances survive across
            // resumes and could still show a previous user.
            tvPhone.setText("您好！请登录");
            ivUserPhoto.setImageResource(R.mipmap.person_center_touxiang_icon);
            //未登录情况下不显示修改手机号按钮
            ivEditPhone.setVisibility(View.GONE);
        }
    }

    void setUserMessage() {
        // Shows the nickname when it is set, otherwise falls back to the mobile number.
        if (StringUtils.isEmpty(userModel.getNickname())) {
            tvPhone.setText(userModel.getMobile());
        } else {
            tvPhone.setText(userModel.getNickname());
        }
        // The avatar URL is the photo base joined with the stored image path. If the load fails,
        // Glide shows the default avatar. DiskCacheStrategy.ALL keeps both the source and the
        // resized image on disk.
        Glide.with(getActivity())
                .load(UrlApi.photo_base + userModel.getImgUrl())
                .centerCrop()
                .error(R.mipmap.person_center_touxiang_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivUserPhoto);
    }

    /**
     * All nine ids share this handler and are told apart by view id; an id that matches no case
     * does nothing.
     */
    @OnClick({R.id.head_user_layout, R.id.tv_my_integral, R.id.tv_my_wallet, R.id.tv_my_order,
            R.id.tv_message, R.id.tv_share_app, R.id.tv_kefu, R.id.tv_user_instructions, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With no stored token the header opens login for a result, without the toast the
            // other entries show; with a token it opens the profile screen. Only the token is
            // checked here, while onResume also requires the phone number.
            case R.id.head_user_layout://点击头像
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(intent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
                    startActivity(intent);
                }
                break;
            // This entry and the next three follow one pattern. With no token, they show a toast
            // and start login for a result with REQUEST_PERSONAL_CENTER_TO_LOGIN; otherwise they
            // start their screen directly.
            case R.id.tv_my_integral:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(intent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                } else {
                    Intent myCouponIntent = new Intent(getActivity(), MyWalletActivity.class);
                    startActivity(myCouponIntent);
                }

                break;
            case R.id.tv_my_wallet:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(intent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                } else {
                    Intent myCouponIntent = new Intent(getActivity(), MyCouponEnableActivity.class);
                    startActivity(myCouponIntent);
                }
                break;
            case R.id.tv_my_order:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(intent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), MyOrderListActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_message:
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginByCodeActivity.class);
                    startActivityForResult(intent, Contects.REQUEST_PERSONAL_CENTER_TO_LOGIN);
                } else {
                    Intent intent = new Intent(getActivity(), MyNewsListActivity.class);
                    startActivity(intent);
                }

                break;
            // Sharing, customer service, instructions and settings open with no login check.
            case R.id.tv_share_app:
                sharePlatformPopWindow();
                break;
            case R.id.tv_kefu:
                // Opens the shared web screen, passing the help-center URL and its title as extras
                // named url and title.
                Intent helpService = new Intent(getActivity(), WebActivity.class);
                helpService.putExtra("url", HttpUrl.url_help_service);
                helpService.putExtra("title", "客服中心");
                startActivity(helpService);
                break;
            // The braces give each of these two cases its own scope, so both can declare a
            // variable named intent without a clash.
            case R.id.tv_user_instructions: {//用户须知
                Intent intent = new Intent(getActivity(), UserInstructionsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_setting: {//设置
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    private void getUserInfo() {
        // Fetches the profile from the server. Only onSuccess acts; errors and cancellations are
        // ignored, leaving whatever the header already shows.
        HttpUtils.getSington().get(ServerAppURL.getUserInfo(), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(String result) {
                // The reply is parsed into a UserModel, cached for the next onResume and then
                // drawn; text that is not valid JSON makes Gson throw here.
                Gson gson = new Gson();
                userModel = gson.fromJson(result, UserModel.class);
                AppCacheUtil.setUserModel(userModel);
                setUserMessage();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 功能描述：分享app路径弹出框
     */
    public void sharePlatformPopWindow() {
        //未安装微信给与提示
        if (!AMapUtil.isWeixinAvilible(getActivity())) {//未安装微信
            // Both share targets are WeChat, so when the WeChat app is missing the method shows a
            // notice and opens no popup.
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return;
        }

        // Inflated without a parent because it becomes the popup's content view.
        View viewRoot = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share_platform_layout, null);
        final MyPopupWindow platformWindow = new MyPopupWindow(getActivity(), viewRoot);
        // Dims the host window to 0.2 alpha while the popup is open. The dismiss listener below
        // restores full opacity, so every way of closing the popup undims the screen, including
        // the cancel button and a platform tap.
        ViewUtil.setBackgroundAlpha(getActivity(), 0.2f);
        platformWindow.showAtLocation(viewRoot, 0, 0, 0);
        platformWindow.update();
        platformWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        ImageView ivCancel = (ImageView) viewRoot.findViewById(R.id.popview_diss_btn);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (platformWindow != null) {
                    platformWindow.dismiss();
                }
            }
        });

        // The click handler switches on getPlatType and expects only 0 or 1, matching the two
        // entries built here; the layout is set to two columns, one per entry.
        List<SharePlatformModel> platformModelList = new ArrayList<SharePlatformModel>();
        MyGridView gv = (MyGridView) viewRoot.findViewById(R.id.city_gridview);
        //设置GridView列数
        gv.setNumColumns(2);
        //加载数据
        final SharePlatformListAdapter adapter = new SharePlatformListAdapter(getActivity());
        platformModelList.clear();
        platformModelList.add(new SharePlatformModel("001", 0, "微信好友", R.drawable.umeng_socialize_wechat));
        platformModelList.add(new SharePlatformModel("002", 1, "微信朋友圈", R.drawable.umeng_socialize_wxcircle));

        adapter.setList(platformModelList);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position is cast to SharePlatformModel, so the
                // adapter must hand back the models set above.
                SharePlatformModel model = (SharePlatformModel) parent.getItemAtPosition(position);
                TMLogUtil.i("MSG", "#" + model.getPlatRes() + "#");
                // Closing the popup first also restores the window alpha through the dismiss
                // listener.
                if (platformWindow != null) {
                    platformWindow.dismiss();
                }
                // Both link cards share this thumbnail, the same page URL, and the same title and
                // description built from Contects.getShareName; a separate UMWeb object is built
                // for each target.
                UMImage image = new UMImage(getActivity(), R.mipmap.share_gjx_logo_big);

                String httpUrl = UrlApi.url_base + "/public/shareapp/index.html";
                UMWeb umWeb = new UMWeb(httpUrl);
                umWeb.setTitle("好友邀请你使用" + Contects.getShareName() + "开启公交之旅!");
                umWeb.setThumb(image);
                umWeb.setDescription("好友邀请你使用" + Contects.getShareName() + "开启公交之旅!");

                UMWeb friendWeb = new UMWeb(httpUrl);
                friendWeb.setTitle("好友邀请你使用" + Contects.getShareName() + "开启公交之旅!");
                friendWeb.setThumb(image);
                friendWeb.setDescription("好友邀请你使用" + Contects.getShareName() + "开启公交之旅!");
                // Type 0 shares to a WeChat chat and type 1 to WeChat moments; any other type
                // shares nothing. Each share gets a fresh ShareCallBackListener.
                switch (model.getPlatType()) {
                    case 0: {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(new ShareCallBackListener()).share();
                    }
                    break;
                    case 1: {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(friendWeb).setCallback(new ShareCallBackListener()).share();
                    }
                    break;
                }
            }
        });
    }

    /**
     * Receives Umeng share progress. It logs each stage and shows a toast only when sharing
     * starts, so errors and cancellations reach the log but not the user.
     */
    private class ShareCallBackListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onStart====");
            ToastUtils.showCSToast("分享操作正在后台操作...");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onResult====");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            TMLogUtil.i("UMLog_Social", "====onError====");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onCancel====");
        }
    }
}
