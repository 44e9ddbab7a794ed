/*
 * Shows one feedback item, looked up by the "id" extra, with its replies as a chat list. The user
 * can post a reply unless the "state" extra is 2. Both the load and the reply go through
 * DetailCallback, whose isReply flag decides what success means. A successful reply clears the
 * input and calls getDetail again, so the list is refreshed from the server rather than appended
 * locally.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.ChatMsgAdapter;
import com.belmedor.tmbus.model.FeedBackModel;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.google.gson.Gson;

import org.xutils.common.Callback;

/**
 * 反馈详情（"id"、"state"）：反馈内容与全部回复按对话显示；反馈未结束（state 不为 2）时可以回复。
 */
public class FeedBackDetailActivity extends BaseActivity {

    TextView tvFeedBackContent;
    ListView listView;
    View replyLayout;
    EditText edReply;
    ChatMsgAdapter adapter;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        ((TextView) findViewById(R.id.title_view)).setText("反馈详情");
        id = getIntent().getStringExtra("id");
        tvFeedBackContent = (TextView) findViewById(R.id.tv_feedback_content);
        listView = (ListView) findViewById(R.id.listview_view);
        replyLayout = findViewById(R.id.reply_layout);
        edReply = (EditText) findViewById(R.id.ed_reply);
        // A missing "state" extra defaults to 0, which keeps the reply box visible; only state 2
        // hides it.
        replyLayout.setVisibility(getIntent().getIntExtra("state", 0) == 2 ? View.GONE : View.VISIBLE);
        adapter = new ChatMsgAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(v -> reply());
        getDetail();
    }

    //获取反馈详情
    private void getDetail() {
        // This load shows no loading indicator of its own; only reply() shows one.
        HttpUtils.getSington().get(ServerAppURL.getFeedBackDetail(id), new DetailCallback(false));
    }

    private void reply() {
        String content = edReply.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showCSToast("请输入回复内容");
            return;
        }
        // Shown here and closed in DetailCallback.onFinished. The getDetail that follows a
        // successful reply runs without an indicator.
        showLoadingProgressBar("发送中...");
        HttpUtils.getSington().post(ServerAppURL.getFeedBackReplyParams(id, content), new DetailCallback(true));
    }

    /**
     * 详情的回答显示对话；回复成功后清空输入框并重新获取详情。
     */
    private class DetailCallback implements HttpUtils.HttpCallback {
        /**
         * True for the reply POST and false for the detail GET, fixed for the life of each
         * request.
         */
        final boolean isReply;

        DetailCallback(boolean isReply) {
            this.isReply = isReply;
        }

        @Override
        public void onSuccess(String result) {
            // A successful reply ignores the response body, because the refreshed detail supplies
            // the new conversation.
            if (isReply) {
                edReply.setText("");
                getDetail();
            } else if (!StringUtils.isEmpty(result)) {
                FeedBackModel model = new Gson().fromJson(result, FeedBackModel.class);
                tvFeedBackContent.setText(model.getContent());
                adapter.setList(model.getReplyList());
            }
        }

        @Override
        public void onCommonError(ErrorResultModel errorResultModel) {
            ToastUtils.showCSToast("" + errorResultModel.getMessage());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The same callback class serves both requests, so isReply picks which failure text to
            // show.
            ToastUtils.showCSToast(isReply ? "回复发送失败，请重试" : "获取反馈详情失败，请重试");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
            closeLoadingProgressBar();
        }
    }
}
