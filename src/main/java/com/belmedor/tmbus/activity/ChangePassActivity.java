/*
 * Validates the change-password form and sends it. The checks run in a fixed order: old password
 * not empty, new password length, then confirmation equal to the new password. Only the first
 * failure is shown as a toast. The request is sent only when all pass, and success closes the
 * page.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

/**
 * 修改密码：原密码、新密码（6 到 16 位）和确认，两次新密码一致才提交。
 */
public class ChangePassActivity extends BaseActivity {

    EditText etOldPass;
    EditText etNewPass;
    EditText etConfirmPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        ((TextView) findViewById(R.id.title_view)).setText("修改密码");
        etOldPass = (EditText) findViewById(R.id.et_old_pass);
        etNewPass = (EditText) findViewById(R.id.et_new_pass);
        etConfirmPass = (EditText) findViewById(R.id.et_confirm_pass);
        // The activity itself is the listener; onClick passes every view to the base class first,
        // then ignores anything other than submit.
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.tv_submit) {
            return;
        }
        String oldPass = etOldPass.getText().toString();
        String newPass = etNewPass.getText().toString();
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtils.showCSToast("请输入原密码");
        } else if (newPass.length() < 6 || newPass.length() > 16) {
            ToastUtils.showCSToast("新密码为6到16位");
        } else if (!newPass.equals(etConfirmPass.getText().toString())) {
            ToastUtils.showCSToast("两次输入的新密码不一致");
        } else {
            // The old password is only checked for being non-empty here, and the server judges it.
            // Only onSuccess is overridden; the other outcomes follow LoginByCodeActivity.Back.
            HttpUtils.getSington().put(ServerAppURL.getUpdatePassParams(oldPass, newPass), new LoginByCodeActivity.Back() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showCSToast("密码修改成功");
                    finish();
                }
            });
        }
    }
}
