/*
 * Drives the notice list, its detail, and the typed bus news list against a local server, pulling
 * to refresh and load more through shared helpers. Both lists ask for page and size in the query
 * and count the next page in the activity's number field. That field is 2 after the first page and
 * advances only when a page brings rows. Rows in the pull-to-refresh list sit one position past
 * their data index, and the adapter counts two rows more than the data, so positions and counts
 * below carry that offset.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.belmedor.base.activity.WebActivity;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.belmedor.boardingcode.BoardingTesting.click;
import static com.belmedor.charge.Charge.drag;
import static com.belmedor.charge.Charge.open;
import static com.belmedor.charge.Charge.text;
import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notices, paged by ten, open their detail; the bus news of a type, paged the
 * same way, open their link.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndNewsTest {

    private static final String NOTICES = "/user/public/notice/list";
    private static final String NEWS = "/user/public/news/list";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one page of notices numbered from 'from'; the day digit is i % 9 + 1, so notice 10
     * gets day 2, which the detail's time shows later.
     */
    private static String notices(int from, int count) {
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (int i = from; i < from + count; i++) {
            json.append(i == from ? "" : ",").append("{\"id\":\"N").append(i).append("\",\"title\":\"公告")
                    .append(i).append("\",\"instime\":\"2026-12-0").append(i % 9 + 1).append(" 08:00\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * The pull-to-refresh wrapper holds the ListView whose adapter and positions the tests read.
     */
    private static ListView list(PullToRefreshListView pull) {
        return pull.getRefreshableView();
    }

    @Test
    public void noticesArePagedByTenAndOpenTheirDetail() {
        server.route("GET", NOTICES, 200, notices(0, 10));
        ActivityAnnouncementActivity activity = open(ActivityAnnouncementActivity.class, null);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_listView);
        // number reaching 2 marks the first page as loaded.
        Server.await(() -> activity.number == 2);
        assertEquals("活动公告", text(activity, R.id.title_view));
        assertTrue(to(server, "GET", NOTICES).get(0).query.contains("page=1&size=10"));
        // Position 1 is the first notice, notice 0, because of the leading row.
        View row = list(pull).getAdapter().getView(1, null, list(pull));
        assertEquals("公告0", text(row, R.id.tv_title));
        assertEquals("2026-12-01 08:00", text(row, R.id.tv_time));

        server.route("GET", NOTICES, 200, notices(10, 10));
        // Ten rows overflow the screen: scroll to the end before pulling up.
        drag(pull, 0);
        list(pull).scrollListBy(5000);
        // A negative drag pulls up at the end of the list, which asks for the next page.
        drag(pull, -600);
        Server.await(() -> activity.number == 3);
        assertTrue(to(server, "GET", NOTICES).get(1).query.contains("page=2&size=10"));
        // Twenty notices from both pages, plus the two extra rows.
        assertEquals(20 + 2, list(pull).getAdapter().getCount());

        // Position 11 is data index 10, so the detail for N10 is the one opened.
        list(pull).performItemClick(null, 11, 11);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAnnouncementDetailActivity.class.getName(), started.getComponent().getClassName());

        server.route("GET", "/user/public/notice/N10", 200, "{\"id\":\"N10\",\"content\":\"<p>春节停运安排</p>\"}");
        ActivityAnnouncementDetailActivity detail = open(ActivityAnnouncementDetailActivity.class, started);
        assertEquals("公告10", text(detail, R.id.notice_title));
        // The detail's time comes from the clicked row, with a label in front, not from the detail
        // reply.
        assertEquals("发布时间:2026-12-02 08:00", text(detail, R.id.notice_time));
        WebView web = (WebView) detail.findViewById(R.id.notice_webview);
        Server.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The notice content is loaded wrapped in a body element.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body><p>春节停运安排</p></body>"));
    }

    /** An empty later page keeps the list and the page; an empty or failing first page shows the tip. */
    @Test
    public void emptyAndFailingPagesOfNotices() {
        server.route("GET", NOTICES, 200, notices(0, 3));
        ActivityAnnouncementActivity activity = open(ActivityAnnouncementActivity.class, null);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_listView);
        Server.await(() -> activity.number == 2);
        // An empty later page shows the no-more toast and changes neither the page counter nor the
        // rows.
        server.route("GET", NOTICES, 200, "{\"list\":[]}");
        drag(pull, -600);
        Server.await(() -> ShadowToast.showedToast("没有更多数据"));
        assertEquals(2, activity.number);
        assertEquals(3 + 2, list(pull).getAdapter().getCount());

        // A positive drag pulls down to refresh from the first page, which now also comes back
        // empty, so the empty panel and its tip appear.
        drag(pull, 600);
        Server.await(() -> activity.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无公交消息", text(activity, R.id.tips_view));

        // A failing reply after refresh shows the data-error tip and hides the list.
        server.route("GET", NOTICES, 500, "{\"status\":70001,\"message\":\"登录已过期\"}");
        click(activity.findViewById(R.id.refresh_btn));
        Server.await(() -> text(activity, R.id.tips_view).equals(activity.getString(R.string.get_data_error_tips)));
        assertEquals(View.GONE, pull.getVisibility());

        // A fresh activity whose first reply cannot be parsed shows the same error tip.
        server.route("GET", NOTICES, 200, "<html>");
        ActivityAnnouncementActivity unread = open(ActivityAnnouncementActivity.class, null);
        Server.await(() -> unread.findViewById(R.id.no_result_data_view).getVisibility() == View.VISIBLE);
        assertEquals(unread.getString(R.string.get_data_error_tips), text(unread, R.id.tips_view));
    }

    @Test
    public void busNewsOfATypeArePagedAndOpenTheirLink() {
        // The second news item has no link, so clicking it is expected to start nothing.
        server.route("GET", NEWS, 200, "{\"list\":[{\"title\":\"新线路开通\",\"simpleDesc\":\"8路延伸\",\"imgUrl\":\"/img/8.png\","
                + "\"link\":\"http://127.0.0.1/news/8\"},{\"title\":\"站点调整\",\"simpleDesc\":\"东站迁移\"}]}");
        // The type extra is passed through as the type query parameter and the title extra fills
        // the title bar.
        Intent intent = new Intent().putExtra("type", "GJXW").putExtra("title", "公交新闻");
        BusNewsListActivity activity = open(BusNewsListActivity.class, intent);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_listView);
        Server.await(() -> activity.number == 2);
        assertEquals("公交新闻", text(activity, R.id.title_view));
        assertTrue(to(server, "GET", NEWS).get(0).query.contains("page=1&size=10&type=GJXW"));
        View row = list(pull).getAdapter().getView(1, null, list(pull));
        assertEquals("新线路开通", text(row, R.id.tv_title));
        // A news row shows simpleDesc in the view that holds the time on notice rows.
        assertEquals("8路延伸", text(row, R.id.tv_time));

        list(pull).performItemClick(null, 2, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Position 1 is the first item, whose link and title are handed to the web screen.
        list(pull).performItemClick(null, 1, 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news/8", web.getStringExtra("url"));
        assertEquals("新线路开通", web.getStringExtra("title"));

        server.route("GET", NEWS, 200, "{\"list\":[]}");
        drag(pull, -600);
        Server.await(() -> ShadowToast.showedToast("没有更多数据"));
        // An empty second page leaves number at 2 and the two news rows as they were.
        assertTrue(to(server, "GET", NEWS).get(1).query.contains("page=2"));
        assertEquals(2, activity.number);
        assertEquals(2 + 2, list(pull).getAdapter().getCount());
    }
}
