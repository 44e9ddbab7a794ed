/*
 * Builds one radio button per feedback type, decoded from the "FeedBackType" intent extra, then
 * posts the chosen type's id together with the typed text. Each button's id is its position plus
 * one, which is how submit maps the checked id back into types. A missing or empty extra leaves
 * types empty, so no buttons are shown. Success shows a toast and closes the screen, while errors
 * show a toast and leave it open.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.FeedBackTypeModel;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：类型列表是服务器原样返回的 JSON（"FeedBackType"），选一个类型、填写内容后提交。
 */
public class FeedBackActivity extends BaseActivity {

    RadioGroup rgFeedBackType;
    EditText edFeedBackContent;
    /**
     * Starts as an empty list so that the loop below runs zero times when no extra arrives.
     */
    List<FeedBackTypeModel> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.title_view)).setText("意见反馈");
        rgFeedBackType = (RadioGroup) findViewById(R.id.rg_feedback_type);
        edFeedBackContent = (EditText) findViewById(R.id.ed_feedback_content);
        String json = getIntent().getStringExtra("FeedBackType");
        if (!StringUtils.isEmpty(json)) {
            types = new Gson().fromJson(json, new TypeToken<ArrayList<FeedBackTypeModel>>() {
            }.getType());
        }
        for (int i = 0; i < types.size(); i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1 because RadioGroup reports -1 when nothing is checked. The button for
            // types.get(0) gets id 1, so submit subtracts 1 to index back into the list.
            button.setId(i + 1);
            button.setText(types.get(i).getName());
            rgFeedBackType.addView(button);
        }
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        int checked = rgFeedBackType.getCheckedRadioButtonId();
        String content = edFeedBackContent.getText().toString();
        // Checks run in order, type first and then content, and the request is sent only when both
        // are present. Example: checked id 3 with some text posts types.get(2).getId().
        if (checked == -1) {
            ToastUtils.showCSToast("请选择反馈类型");
        } else if (StringUtils.isEmpty(content)) {
            ToastUtils.showCSToast("请输入反馈内容");
        } else {
            showLoadingProgressBar("提交中...");
            HttpUtils.getSington().post(ServerAppURL.getSendFeedBackParams(types.get(checked - 1).getId(), content), new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showCSToast("提交成功");
                    finish();
                }

                @Override
                public void onCommonError(ErrorResultModel errorResultModel) {
                    // Concatenating with "" turns a null message into the text "null" before it
                    // reaches the toast.
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showCSToast("提交失败，请检查网络后重试");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    closeLoadingProgressBar();
                }
            });
        }
    }
}
