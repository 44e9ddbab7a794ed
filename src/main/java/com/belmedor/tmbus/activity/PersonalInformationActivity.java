/*
 * Shows and edits the signed-in user's profile. On every resume it first paints the cached
 * UserModel from AppCacheUtil, so the screen fills at once. It then fetches fresh data, writes it
 * back to the cache and repaints. Choosing an avatar through PhotoActivity uploads the image, and
 * saving a nickname sends it to the server; both refetch the profile afterwards instead of editing
 * the local model.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.PhotoActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

/**
 * 个人信息：头像（相册或拍照，经 PhotoActivity）、昵称、手机号和实名认证状态，每次进入都从服务器刷新。
 */
public class PersonalInformationActivity extends BaseActivity {

    /**
     * This request code is matched in onActivityResult to recognise the avatar picker's reply.
     */
    private static final int REQUEST_PHOTO = 1;

    CircularImage ivUserPhoto;
    EditText etNickname;
    TextView tvMobile;
    TextView tvVerified;
    /**
     * Shared by showUser and the click handler. It is replaced by each cache read in onResume and
     * by each server response.
     */
    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ((TextView) findViewById(R.id.title_view)).setText("个人信息");
        ivUserPhoto = (CircularImage) findViewById(R.id.iv_user_photo);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvVerified = (TextView) findViewById(R.id.tv_verified);
        ivUserPhoto.setOnClickListener(this);
        tvVerified.setOnClickListener(this);
        findViewById(R.id.tv_save_nickname).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If nothing is cached, the fields stay as the layout left them until getUserInfo returns.
        userModel = AppCacheUtil.getUserModel();
        if (userModel != null) {
            showUser();
        }
        getUserInfo();
    }

    private void showUser() {
        etNickname.setText(userModel.getNickname());
        tvMobile.setText("手机号：" + userModel.getMobile());
        // Only state 1 counts as verified. Any other value shows the unverified text.
        tvVerified.setText(userModel.getIdentityState() == 1 ? "实名认证：已认证" : "实名认证：未认证");
        // If the image fails to load, Glide shows the default avatar icon from mipmap.
        Glide.with(this).load(UrlApi.photo_base + userModel.getImgUrl())
                .error(R.mipmap.person_center_touxiang_icon).into(ivUserPhoto);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_user_photo) {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("dimmedlayer", true);
            startActivityForResult(intent, REQUEST_PHOTO);
        } else if (v.getId() == R.id.tv_verified) {
            // The verification page opens only when the state is exactly 0. A null model, a
            // verified user or any other state makes the tap do nothing.
            if (userModel != null && userModel.getIdentityState() == 0) {
                startActivity(new Intent(this, VerifiedActivity.class));
            }
        } else if (v.getId() == R.id.tv_save_nickname) {
            String nickname = etNickname.getText().toString().trim();
            // The text is trimmed before this check, so whitespace-only input counts as empty and
            // is never sent.
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showCSToast("请输入昵称");
                return;
            }
            HttpUtils.getSington().put(ServerAppURL.getChangeNicknameParams(nickname), new LoginByCodeActivity.Back() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showCSToast("昵称已修改");
                    // Refetching keeps the screen and the cache on whatever the server actually
                    // stored.
                    getUserInfo();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without data, is ignored.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            LocalMedia media = data.getParcelableExtra("path");
            if (media == null) {
                return;
            }
            // The compressed file wins over the cropped one, and the cropped one over the
            // original. So an image that was both cropped and compressed uploads the compressed
            // path.
            String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
            HttpUtils.getSington().post(ServerAppURL.getUpUserImgParams(new File(path)), new LoginByCodeActivity.Back() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showCSToast("头像已更新");
                    getUserInfo();
                }
            });
        }
    }

    /**
     * Only the success path is overridden here. On success, the field, the cache and the screen
     * all take the server's copy, in that order, because showUser reads the field.
     */
    private void getUserInfo() {
        HttpUtils.getSington().get(ServerAppURL.getUserInfo(), new LoginByCodeActivity.Back() {
            @Override
            public void onSuccess(String result) {
                userModel = new Gson().fromJson(result, UserModel.class);
                AppCacheUtil.setUserModel(userModel);
                showUser();
            }
        });
    }
}
