/*
 * Robolectric tests for the feedback screens against a stub server, with a user (id U1, nickname
 * 小明) cached before each test. The first checks the send form, whose type buttons come from a JSON
 * intent extra. The second walks from the list of my feedback into a conversation, sends a reply
 * and sees the conversation reloaded. The last two check the reply bar by state and the empty and
 * error panels of the list. feedbackRequests keeps only the list and detail calls, so the checks
 * can count them in order.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending feedback of a server-given type, the list of my feedback and a conversation with
 * a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /**
     * Used both for reading my feedback (GET) and for sending a reply (POST).
     */
    private static final String LIST = "/user/feedbacks";
    private static final String DETAIL = "/user/feedbacks/detail/F1";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        UserModel user = new UserModel();
        user.setId("U1");
        user.setNickname("小明");
        // The cached nickname is what the conversation shows on the user's own replies.
        AppCacheUtil.setUserModel(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The feedback requests, without the avatar loads of the conversation rows. */
    private List<StandInServer.Request> feedbackRequests() {
        List<StandInServer.Request> requests = new ArrayList<>();
        for (StandInServer.Request r : server.requests()) {
            // Keeps only the list and detail calls; the send endpoint's path has "feedback" in the
            // singular and is not matched.
            if (r.path.contains("/feedbacks")) {
                requests.add(r);
            }
        }
        return requests;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aTypeAndTextAreRequiredAndTheFeedbackIsSent() {
        server.route("POST", "/user/public/feedback", 200, "");
        // The type choices come as a JSON string in the FeedBackType extra, one radio button per
        // entry, in order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra("FeedBackType", "[{\"id\":\"T1\",\"name\":\"线路问题\"},{\"id\":\"T2\",\"name\":\"支付问题\"}]");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        RadioGroup types = (RadioGroup) activity.findViewById(R.id.rg_feedback_type);
        assertEquals(2, types.getChildCount());
        assertEquals("支付问题", ((TextView) types.getChildAt(1)).getText().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        types.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Neither failed check sends anything.
        assertTrue(server.requests().isEmpty());

        ((EditText) activity.findViewById(R.id.ed_feedback_content)).setText("扫码失败");
        activity.findViewById(R.id.btn_submit).performClick();
        Server.await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String body = server.requests().get(0).body;
        // The type sent is the id of the chosen button (T2), not its label.
        assertTrue(body, body.contains("\"type\":\"T2\"") && body.contains("\"content\":\"扫码失败\""));
    }

    @Test
    public void myFeedbackOpensItsConversationAndAReplyIsSentAndReloaded() {
        // F1 has one reply and F2 has none, so the list shows the reply's content for F1 and 暂未回复
        // for F2.
        server.route("GET", LIST, 200, "[{\"id\":\"F1\",\"state\":1,\"content\":\"扫码失败\",\"replyList\":"
                + "[{\"userType\":0,\"content\":\"已处理\"}]},{\"id\":\"F2\",\"state\":2,\"content\":\"发票\",\"replyList\":[]}]");
        server.route("GET", DETAIL, 200, "{\"id\":\"F1\",\"content\":\"扫码失败\",\"replyList\":[{\"userType\":0,"
                + "\"content\":\"已处理\",\"createTime\":\"12-01 10:00\"},{\"userType\":1,\"content\":\"谢谢\"}]}");
        server.route("POST", LIST, 200, "");
        MyFeedBackListActivity list = Robolectric.buildActivity(MyFeedBackListActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.pull_refresh_listView);
        Server.await(() -> listView.getAdapter().getCount() == 2);
        assertEquals("回复：已处理", text(listView.getAdapter().getView(0, null, listView), R.id.notice_content));
        assertEquals("回复：暂未回复", text(listView.getAdapter().getView(1, null, listView), R.id.notice_content));

        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedBackDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("F1", open.getStringExtra("id"));
        // The row's state goes with the id; it decides whether the reply bar is shown.
        assertEquals(1, open.getIntExtra("state", -1));

        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, open).setup().get();
        ListView chat = (ListView) detail.findViewById(R.id.listview_view);
        Server.await(() -> chat.getAdapter().getCount() == 2);
        assertEquals("扫码失败", text(detail.getWindow().getDecorView(), R.id.tv_feedback_content));
        View staff = chat.getAdapter().getView(0, null, chat);
        // A reply with userType 0 is drawn on the left and one with userType 1 on the right, under
        // the cached nickname.
        assertEquals(View.VISIBLE, staff.findViewById(R.id.left_msg_layout).getVisibility());
        assertEquals(View.GONE, staff.findViewById(R.id.right_msg_layout).getVisibility());
        assertEquals("已处理", text(staff, R.id.left_msg));
        View mine = chat.getAdapter().getView(1, null, chat);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.right_msg_layout).getVisibility());
        assertEquals("谢谢", text(mine, R.id.right_msg));
        assertEquals("小明", text(mine, R.id.tv_user_name));

        ((EditText) detail.findViewById(R.id.ed_reply)).setText("好的");
        detail.findViewById(R.id.btn_send).performClick();
        // Four calls in all: the list, the first detail load, the reply POST to the list path and
        // a second detail load; so the reply is at index 2 and the reload at index 3.
        Server.await(() -> feedbackRequests().size() == 4);
        StandInServer.Request reply = feedbackRequests().get(2);
        assertEquals("POST", reply.method);
        assertTrue(reply.body, reply.body.contains("\"id\":\"F1\"") && reply.body.contains("\"content\":\"好的\""));
        assertEquals(DETAIL, feedbackRequests().get(3).path);
        // The input is emptied once the reply has been sent.
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.ed_reply));
    }

    /** A closed feedback (state 2) has no reply bar; an empty reply is not sent. */
    @Test
    public void closedFeedbackHasNoReplyAndEmptyRepliesAreNotSent() {
        server.route("GET", DETAIL, 200, "{\"id\":\"F1\",\"content\":\"扫码失败\",\"replyList\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackDetailActivity.class)
                .putExtra("id", "F1").putExtra("state", 2);
        FeedBackDetailActivity closed = Robolectric.buildActivity(FeedBackDetailActivity.class, intent).setup().get();
        assertEquals(View.GONE, closed.findViewById(R.id.reply_layout).getVisibility());

        FeedBackDetailActivity open = Robolectric.buildActivity(FeedBackDetailActivity.class,
                intent.putExtra("state", 1)).setup().get();
        assertEquals(View.VISIBLE, open.findViewById(R.id.reply_layout).getVisibility());
        open.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // Two detail loads, one per activity; waiting for both makes sure that no POST follows the
        // empty send.
        Server.await(() -> feedbackRequests().size() == 2);
        for (StandInServer.Request r : server.requests()) {
            assertFalse(r.method.equals("POST"));
        }
    }

    /** My feedback: an empty list and a 70001 error show their panels. */
    @Test
    public void feedbackListEmptyAndErrorPanels() {
        server.route("GET", LIST, 200, "[]");
        MyFeedBackListActivity list = Robolectric.buildActivity(MyFeedBackListActivity.class).setup().get();
        Server.await(() -> list.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无反馈消息", text(list.getWindow().getDecorView(), R.id.tips_view));

        // The error panel is shown for a 400 reply whose body carries status 70001.
        server.route("GET", LIST, 400, "{\"status\":70001,\"message\":\"服务忙\"}");
        list.findViewById(R.id.refresh_btn).performClick();
        // The wait also needs the tip text to change, since the empty-list text is still shown
        // until the second reply is handled.
        Server.await(() -> server.requests().size() == 2
                && !text(list.getWindow().getDecorView(), R.id.tips_view).equals("暂无反馈消息"));
        assertEquals(list.getString(R.string.get_data_error_tips), text(list.getWindow().getDecorView(), R.id.tips_view));
    }
}
