/*
 * Opens the order status screen on order O1 and waits until the drawer view is visible before
 * asserting. The order JSON comes from order(), where only the line type, order status and line
 * status vary. The tests click the refund and ticket entries, read values from the latest popup
 * window, follow started intents and check the bodies and queries sent to the server. The
 * controller is kept so tearDown, and the loop in the status test, can pause, stop and destroy
 * each screen.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.belmedor.netcar.activity.ExpressBus.TransactionDetailActivity;
import com.belmedor.netcar.model.LineBusSearchModel;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order's status page: a dispatched carpool order is refunded after its preview and
 * shows its ticket; an express-bus order opens its trade details and books the return trip.
 */
public class OrderStatusActivityTest extends ServerTest {

    private ActivityController<OrderStatusActivity> controller;
    private OrderStatusActivity activity;

    static String order(int type, int orderStatus, int lineStatus) {
        // The start time is two hours ahead of now in the server's date pattern, so the trip has
        // not departed.
        String start = LocalDateTime.now().plusHours(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The same two stations serve as stations and sections. 东站 at lat 28.1 comes first and 西站
        // at 28.3 second, so a return search swaps them.
        String stations = "[{\"station\":{\"name\":\"东站\",\"location\":{\"lat\":28.1,\"lng\":112.9}}},"
                + "{\"station\":{\"name\":\"西站\",\"location\":{\"lat\":28.3,\"lng\":112.9}}}]";
        // Amounts are in hundredths: payAmount 2000 shows as ¥20.00.
        return "{\"id\":\"O1\",\"status\":" + orderStatus + ",\"count\":2,\"currentCount\":2,\"payAmount\":2000,\"refoundCount\":0,"
                + "\"line\":{\"id\":\"L1\",\"type\":" + type + ",\"status\":" + lineStatus + ",\"name\":\"K1\",\"startTime\":\"" + start
                + "\",\"refundRuleDesc\":\"发车前退票收5%手续费\",\"people\":2,\"validPeople\":2,\"length\":12340,\"time\":1500,"
                + "\"realPrice\":1000,\"price\":1000,\"bus\":{\"palteNo\":\"湘B12345\",\"driverName\":\"王师傅\"},"
                + "\"stations\":" + stations + ",\"sections\":" + stations + "}}";
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void open(String order) {
        server.route("GET", "/mobile/orders/O1", 200, order);
        Intent intent = intent(OrderStatusActivity.class).putExtra("orderId", "O1");
        controller = Robolectric.buildActivity(OrderStatusActivity.class, intent).setup();
        activity = controller.get();
        // The drawer becomes visible once the order response has been applied.
        Server.await(() -> activity.findViewById(R.id.drawer).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private PopupWindow popup() {
        // The popup appears only after a server reply, so this waits until one exists.
        Server.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void aDispatchedCarpoolOrderIsRefundedAfterItsPreviewAndShowsItsTicket() {
        // The preview for two tickets returns realAmount 1900, which shows as ¥19.00 to refund.
        server.route("PUT", "/mobile/orders/prerefund", 200, json("{'ticketCount':2,'refundAmount':2000,'serviceFee':100,'realAmount':1900}"));
        server.route("PUT", "/mobile/orders/refund", 200, "{}");
        server.route("GET", "/mobile/orders/O1/tickets", 200, json("{'plateNo':'湘B12345','people':2,'command':'上车'}"));
        open(order(1, 1, 20));
        assertEquals("湘B12345", text(R.id.bus_char_no_view));

        activity.findViewById(R.id.select_yhq_view).performClick();
        PopupWindow refund = popup();
        assertEquals("2", text(refund, R.id.ride_counts_view));
        assertEquals("¥20.00", text(refund, R.id.total_pay_view));
        assertEquals("¥19.00", text(refund, R.id.total_refund_view));
        // The preview request carries the line id, the order id and the full count of 2.
        String preview = body("/prerefund");
        assertTrue(preview, preview.contains("\"lineId\":\"L1\"") && preview.contains("\"orderId\":\"O1\"") && preview.contains("\"count\":2"));

        // Re-routed before the minus press, because lowering the count to 1 asks for a new
        // preview.
        server.route("PUT", "/mobile/orders/prerefund", 200, json("{'ticketCount':1,'refundAmount':1000,'serviceFee':50,'realAmount':950}"));
        refund.getContentView().findViewById(R.id.minus_btn).performClick();
        // The new preview's 950 and 1000 show as ¥9.50 and ¥10.00.
        Server.await(() -> "¥9.50".equals(text(refund, R.id.total_refund_view)));
        assertEquals("¥10.00", text(refund, R.id.total_pay_view));
        refund.getContentView().findViewById(R.id.refund_btn).performClick();
        Server.await(() -> "退票成功".equals(ShadowToast.getTextOfLatestToast()));
        String done = body("/refund");
        // The refund itself is sent with the reduced count of 1.
        assertTrue(done, done.contains("\"lineId\":\"L1\"") && done.contains("\"orderId\":\"O1\"") && done.contains("\"count\":1"));

        activity.findViewById(R.id.join_btn).performClick();
        // The refund popup stays the latest one until the ticket popup opens, so this waits for a
        // different window.
        Server.await(() -> !popup().equals(refund));
        PopupWindow ticket = popup();
        assertEquals("湘B12345", text(ticket, R.id.bus_char_no_view));
        assertEquals("上车", text(ticket, R.id.travel_voucher_idiom_view));
    }

    @Test
    public void anExpressOrderOpensItsTradeDetailsAndBooksTheReturnTrip() {
        // One matching line, K2, is returned by the return-trip search.
        server.route("GET", "/mobile/public/fastlines/search", 200,
                json("{'fastLineList':[{'id':'F2','lineNo':'K2','upStation':{'id':'w'},'downStation':{'id':'e'}}]}"));
        open(order(2, 1, 40));
        assertEquals("订购返程", text(R.id.right_btn));

        // For an express order this entry opens trade details and passes on the line's refund rule
        // text.
        activity.findViewById(R.id.select_yhq_view).performClick();
        Intent trade = shadowOf(activity).getNextStartedActivity();
        assertOpened(TransactionDetailActivity.class, trade);
        assertEquals("O1", trade.getStringExtra("orderId"));
        assertEquals("发车前退票收5%手续费", trade.getStringExtra("refundDesc"));

        activity.findViewById(R.id.right_btn).performClick();
        // The search reply arrives later, so peek waits without consuming the intent read on the
        // next line.
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertOpened(SearchLineBusActivity.class, back);
        assertEquals("K2", ((LineBusSearchModel) back.getSerializableExtra("bean")).getFastLineList().get(0).getLineNo());
        String search = server.requests().stream().filter(r -> r.path.endsWith("/search")).findFirst().get().query;
        // The return trip starts at the order's last station (lat 28.3) and ends at its first (lat
        // 28.1).
        assertTrue(search, search.contains("startLat=28.3") && search.contains("endLat=28.1"));
    }

    @Test
    public void theOrderStatusWinsOverTheLineStatusAndEachStateHasItsTitle() {
        // Each row holds the line type, order status, line status and expected title. Order status
        // 10 or 5 decides the title whatever the line status, e.g. 5 with line status 50 reads as
        // refunded, not in progress.
        String[][] cases = {
                {"1", "1", "10", "已成团,待派车"}, {"1", "1", "50", "行程中"}, {"1", "1", "94", "未拼成"},
                {"1", "1", "99", "行程已结束"}, {"1", "1", "95", "已取消"},
                {"1", "10", "20", "已退出拼车"}, {"1", "5", "50", "行程已退款"},
                {"2", "5", "40", "行程已退款"}, {"2", "1", "50", "行程中"}, {"2", "1", "99", "行程已结束"}};
        for (String[] c : cases) {
            open(order(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2])));
            assertEquals(String.join(",", c), c[3], text(R.id.title_view));
            // Each screen is destroyed before the next open replaces the controller; tearDown
            // handles the last one.
            controller.pause().stop().destroy();
        }
        // With line status 50 the refund entry only toasts, and no preview request is sent.
        open(order(1, 1, 50));
        activity.findViewById(R.id.select_yhq_view).performClick();
        assertEquals("已过退票时间，无法进行退票", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/prerefund")));
    }
}
