/*
 * Runs a scripted chat. messages is the single list behind the adapter, and every entry goes
 * through add, which appends it, re-sets the list and scrolls to the end. On open the screen adds
 * a greeting and then loads the question list. The phone list is requested from that request's
 * onFinished, so the two arrive in that order. Tapping a question either shows its embedded
 * content or asks the server for answers, and tapping a phone opens the dialer. Back reports
 * errors from every request as chat messages, not toasts.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.ChatMsgViewAdapter;
import com.belmedor.tmbus.model.ChatMsgEntity;
import com.belmedor.tmbus.model.PhoneModel;
import com.belmedor.tmbus.model.QuestionModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能客服：开场先列出常见问题和客服电话；点一个问题即向服务器问它的答案，一个答案直接显示，
 * 多个答案列出来再选；点电话打开拨号。
 */
public class IntelligentCustomerServiceActivity extends BaseActivity implements ChatMsgViewAdapter.ItemClick {

    ListView chatListview;
    ChatMsgViewAdapter adapter;
    /**
     * Holds all chat entries in display order, and the adapter receives this same list on every
     * add.
     */
    List<ChatMsgEntity> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_customer_service);
        ((TextView) findViewById(R.id.title_view)).setText("智能客服");
        chatListview = (ListView) findViewById(R.id.chat_listview);
        adapter = new ChatMsgViewAdapter(this);
        adapter.setItemClick(this);
        chatListview.setAdapter(adapter);
        // Text entries use second argument 2. The first argument is true for entries from the
        // service side and false for the user's own words, as questionOnClisk shows.
        addText(true, "您好，我是智能客服，请问有什么可以帮您？");
        getQuestionList();
    }

    private void getQuestionList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getQuestionList(), new Back() {
            @Override
            public void onSuccess(String result) {
                List<QuestionModel> list = questions(result);
                // questions() returns an empty list for an empty body, and in that case no
                // question entry is added.
                if (list.size() > 0) {
                    ChatMsgEntity entity = new ChatMsgEntity(true, 0);
                    entity.setQuestionList(list);
                    add(entity);
                }
            }

            @Override
            public void onFinished() {
                // Calling super keeps the indicator closing. The phone request is chained here so
                // it starts after the question request ends, whether that request succeeded or
                // failed.
                super.onFinished();
                getPhoneList();
            }
        });
    }

    private void getPhoneList() {
        HttpUtils.getSington().get(ServerAppURL.getPhoneList(), new Back() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                List<PhoneModel> list = new Gson().fromJson(result, new TypeToken<ArrayList<PhoneModel>>() {
                }.getType());
                ChatMsgEntity entity = new ChatMsgEntity(true, 1);
                entity.setPhoneList(list);
                add(entity);
            }
        });
    }

    /**
     * 用户点了一个问题（或答案列表中的一项）：先显示用户的提问；带着答案的直接显示答案，否则问服务器。
     */
    @Override
    public void questionOnClisk(QuestionModel model) {
        addText(false, model.getTitle());
        // Items taken from an answer list can already carry content, and then no request is made.
        if (!StringUtils.isEmpty(model.getContent())) {
            addText(true, model.getContent());
            return;
        }
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getAnswerList(model.getId()), new Back() {
            @Override
            public void onSuccess(String result) {
                List<QuestionModel> list = questions(result);
                // Three outcomes by count. With 0 an apology text is added. With 1 that answer's
                // content is added as text. With 2 or more an entry with second argument 3 holds
                // the list, and tapping one of its items comes back into this method.
                if (list.size() == 0) {
                    addText(true, "抱歉，暂时没有找到答案，您可以拨打客服电话咨询");
                } else if (list.size() == 1) {
                    addText(true, list.get(0).getContent());
                } else {
                    ChatMsgEntity entity = new ChatMsgEntity(true, 3);
                    entity.setQuestionList(list);
                    add(entity);
                }
            }
        });
    }

    @Override
    public void phoneOnClisk(PhoneModel model) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getPhone()));
        startActivity(intent);
    }

    /**
     * Never returns null: an empty body and a JSON null both become an empty list, so callers can
     * call size() directly.
     */
    private List<QuestionModel> questions(String result) {
        if (StringUtils.isEmpty(result)) {
            return new ArrayList<>();
        }
        List<QuestionModel> list = new Gson().fromJson(result, new TypeToken<ArrayList<QuestionModel>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private void addText(boolean comMeg, String content) {
        ChatMsgEntity entity = new ChatMsgEntity(comMeg, 2);
        entity.setContent(content);
        add(entity);
    }

    private void add(ChatMsgEntity entity) {
        messages.add(entity);
        adapter.setList(messages);
        // Scrolls to the newest entry, which is always the last one because add only appends.
        chatListview.setSelection(adapter.getCount() - 1);
    }

    /**
     * 出错时说明一句，其余回调不用。
     */
    private abstract class Back implements HttpUtils.HttpCallback {

        @Override
        public void onCommonError(ErrorResultModel errorResultModel) {
            // Status 70001 replaces the server message with the app's generic error string, while
            // any other status shows the server's message as a chat line.
            addText(true, errorResultModel.getStatus() == 70001 ? getString(R.string.get_data_error_tips)
                    : errorResultModel.getMessage());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            addText(true, getString(R.string.get_data_error_tips));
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
