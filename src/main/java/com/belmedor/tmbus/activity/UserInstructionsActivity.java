/*
 * Lists four agreement documents. Each row's click passes a fixed HttpUrl address and a page title
 * through openWeb to WebActivity.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.tmbus.R;

/**
 * 用户须知：用户协议、隐私政策、支付协议和免密支付协议，各在 WebActivity 中打开。
 */
public class UserInstructionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_instructions);
        ((TextView) findViewById(R.id.title_view)).setText("用户须知");
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_pay_agreement).setOnClickListener(this);
        findViewById(R.id.tv_deduction_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than the four rows do nothing here beyond what super.onClick does.
        if (v.getId() == R.id.tv_user_agreement) {
            openWeb(HttpUrl.url_agree_index, "用户协议");
        } else if (v.getId() == R.id.tv_privacy_policy) {
            openWeb(HttpUrl.url_privacy_policy_service, "隐私政策");
        } else if (v.getId() == R.id.tv_pay_agreement) {
            openWeb(HttpUrl.url_pay_service, "支付协议");
        } else if (v.getId() == R.id.tv_deduction_agreement) {
            openWeb(HttpUrl.url_deduction_service, "免密支付协议");
        }
    }

    /**
     * Sends the extras under the keys "url" and "title", which WebActivity has to read under the
     * same names.
     */
    private void openWeb(String url, String title) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
