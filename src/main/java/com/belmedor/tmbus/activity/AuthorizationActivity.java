/*
 * Shows a permission and agreement screen whose texts are filled in with the app name. Parts of
 * the texts are styled, and two ranges of the second paragraph become links that open the user
 * agreement and privacy policy pages in WebActivity. Tapping tv_again records acceptance in the
 * inherited cache under IS_AGREEMENT, returns RESULT_OK and closes the screen. Tapping tv_out
 * exits the app through AppManager. The first back press never reaches the default handling, so
 * the user has to pick one of the two buttons.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.tmbus.R;

public class AuthorizationActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.tv_content3)
    TextView tvContent3;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_out)
    TextView tvOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.app_name) + "向你申请以下权限");
        tvContent1.setText("同时," + getString(R.string.app_name) + "采用严格的数据安全措施保护您的个人信息安全。");
        tvContent3.setText("您也可以选择[退出并关闭APP]，" + getString(R.string.app_name) + "将无法为你提供产品或服务。");

        // The offsets below (4 to 9 bold, 23 to 29 and 30 to 36 as links) index into tv_content2's
        // text from the layout. That text must be at least 36 characters long or setSpan throws
        // IndexOutOfBoundsException, and the offsets must move whenever the text changes.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tvContent2.getText().toString());
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 4, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_090504)), 0, tvContent2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AuthorizationActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_agree_index);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.title_bar_color));
            }
        }, 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(AuthorizationActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_privacy_policy_service);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.title_bar_color));
            }
        }, 30, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the flash drawn on tap.
        tvContent2.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent2.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvContent2.setText(ssb);
        SpannableStringBuilder ssb3 = new SpannableStringBuilder(tvContent3.getText().toString());
        // These offsets index the text set at the start of onCreate. Index 6 is the opening
        // bracket, so characters 7 to 14 (退出并关闭APP) turn bold and both brackets stay plain.
        ssb3.setSpan(new StyleSpan(Typeface.BOLD), 7, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent3.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent3.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvContent3.setText(ssb3);


    }


    @OnClick({R.id.tv_again, R.id.tv_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_again:

                // The flag is written before the result is returned, so it is already stored when
                // the caller receives RESULT_OK.
                mCache.put(Contects.IS_AGREEMENT,"true");
                Intent intent=new Intent();
                setResult(RESULT_OK,intent);
               finish();
                break;
            case R.id.tv_out:
                AppManager.getAppManager(this).AppExit();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press that is not a repeat returns false here and skips the superclass handling.
        // Repeated events from a held key still go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
