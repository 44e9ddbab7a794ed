/*
 * Collects a real name and an ID number, checks them locally and posts them to the server. On
 * success it marks the cached user as verified, returns RESULT_OK and closes.
 * PersonalInformationActivity then shows the new state from the cache as soon as it resumes,
 * before its own refetch.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

/**
 * 实名认证：姓名和 18 位身份证号，成功后缓存的用户记为已认证（identityState 1）并返回 RESULT_OK。
 */
public class VerifiedActivity extends BaseActivity {

    EditText etName;
    EditText etIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        ((TextView) findViewById(R.id.title_view)).setText("实名认证");
        etName = (EditText) findViewById(R.id.et_name);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other clicks stop here after the base class has handled them.
        if (v.getId() != R.id.tv_submit) {
            return;
        }
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCSToast("请输入真实姓名");
        } else if (idCard.length() != 18) {
            ToastUtils.showCSToast("请输入18位身份证号");
        } else {
            HttpUtils.getSington().post(ServerAppURL.getUserVerifiedParams(name, idCard), new LoginByCodeActivity.Back() {
                @Override
                public void onSuccess(String result) {
                    UserModel userModel = AppCacheUtil.getUserModel();
                    // With no cached user, the server call still counts as success, but nothing
                    // changes locally.
                    if (userModel != null) {
                        userModel.setIdentityState(1);
                        AppCacheUtil.setUserModel(userModel);
                    }
                    ToastUtils.showCSToast("实名认证成功");
                    // RESULT_OK is set only here, so leaving the page any other way gives the
                    // caller the default cancelled result.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
