/*
 * Walks the trade and refund screens from routed JSON. TRADE is served to both tests and holds a
 * paid order of six tickets with one refund record, REFUND, nested inside it. The express test
 * goes from transaction detail to the refund records and then to the refund screen. The carpool
 * test goes from trade details to refund details. Each next activity is built from the intent the
 * previous one started.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.widget.KCalendar;
import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;
import com.belmedor.netcar.activity.ExpressBus.RefundActivity;
import com.belmedor.netcar.activity.ExpressBus.RefundListActivity;
import com.belmedor.netcar.activity.ExpressBus.TransactionDetailActivity;
import com.belmedor.testing.Server;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail screens: an express-bus order's trade details, its refund records and a
 * refund of chosen days; a carpool order's trade details and its refund details.
 */
public class TradeDetailsTest extends ServerTest {

    /**
     * Amounts are in hundredths: realAmount 1250 appears as ¥12.50元 in the carpool refund row.
     */
    private static final String REFUND = json("{'realAmount':1250,'refundAmount':1300,'serviceFee':50,'ticketCount':2,"
            + "'refundTime':'2027-03-09 10:20:30','status':2,'refundDate':'2027-03-10','serviceFeeList':['0.50']}");
    /**
     * realAmount 3000 shows as ¥30.00元 on the express detail; buyDate joins the three bought days
     * with commas.
     */
    private static final String TRADE = json("{'orderStatus':3,'refundTickets':2,'refundAmount':1250,'realAmount':3000,"
            + "'ticketCount':6,'orderAmount':3000,'preferentialAmount':0,'plateNo':'湘B12345','startTime':'2027-03-10 07:00:00',"
            + "'lineNo':'K1','buyDate':'2027-03-10,2027-03-11,2027-03-12',"
            + "'refundList':[" + REFUND + "]}");

    @Before
    public void setUp() {
        server.route("GET", "/mobile/orders/trade/detail/O1", 200, TRADE);
    }

    @Test
    public void anExpressOrderShowsItsRefundsAndRefundsTheChosenDays() {
        // Only the 12th and 11th are still refundable. The 10th is not listed, so tapping it
        // selects nothing.
        server.route("GET", "/mobile/orders/tradedetail/validticket/O1", 200, json("{'validDateList':['2027-03-12','2027-03-11']}"));
        // The preview's 1000 and 950 become the 10.00 paid and 9.50 refunded on the refund screen.
        server.route("PUT", "/mobile/orders/prerefund", 200, json("{'refundAmount':1000,'realAmount':950}"));
        server.route("PUT", "/mobile/orders/refund", 200, "{}");
        Intent start = intent(TransactionDetailActivity.class)
                .putExtra("orderId", "O1").putExtra("rideTime", "2027-03-10 07:00:00").putExtra("refundDesc", "发车前可退");
        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, start).setup().get();
        TextView paid = detail.findViewById(R.id.tv_transaction_pay_money);
        // The paid amount appears once the trade detail has loaded, so it serves as the load
        // signal.
        Server.await(() -> "¥30.00元".equals(paid.getText().toString()));
        assertEquals("已支付", text(detail, R.id.tv_order_type));
        // The refund records entry is visible here, with one refund record in TRADE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refund_list_layout).getVisibility());

        detail.findViewById(R.id.refund_list_layout).performClick();
        Intent records = shadowOf(detail).getNextStartedActivity();
        assertOpened(RefundListActivity.class, records);
        // The records screen built from that intent lists one row for the single refund.
        RefundListActivity list = Robolectric.buildActivity(RefundListActivity.class, records).setup().get();
        assertEquals(1, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());

        detail.findViewById(R.id.right_btn).performClick();
        // The refund screen opens only after a server reply, so this waits with peek, which leaves
        // the intent for the next read.
        Server.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent refund = shadowOf(detail).getNextStartedActivity();
        assertOpened(RefundActivity.class, refund);
        // 2 is the same count later sent in the refund body.
        assertEquals(2, refund.getIntExtra("persontimes", 0));

        RefundActivity activity = Robolectric.buildActivity(RefundActivity.class, refund).setup().get();
        KCalendar calendar = activity.findViewById(R.id.calendar);
        // The calendar opens on March, the month of the ride time passed in.
        assertEquals(3, calendar.getCalendarMonth());
        day(calendar, 10);
        assertEquals(0, calendar.getSelectData().size());
        // Picking the 12th selects one valid day and asks for a preview.
        day(calendar, 12);
        TextView refundMoney = activity.findViewById(R.id.tv_refund_money);
        Server.await(() -> "9.50".equals(refundMoney.getText().toString()));
        assertEquals("10.00", text(activity, R.id.tv_pay_money));
        assertEquals("已选1天", text(activity, R.id.tv_check_day));
        // Submits the refund; the screen finishes after the success reply.
        activity.findViewById(R.id.login_btn).performClick();
        Server.await(activity::isFinishing);
        assertEquals("退票成功", ShadowToast.getTextOfLatestToast());
        String body = body("/refund");
        // The refund names only the chosen day, 2027-03-12, with the count of 2.
        assertTrue(body, body.contains("\"orderId\":\"O1\"") && body.contains("\"count\":2") && body.contains("\"dates\":[\"2027-03-12\"]"));
    }

    @Test
    public void aCarpoolOrderShowsItsRefundDetails() {
        Intent start = intent(TradeDetailsActivity.class).putExtra("orderId", "O1");
        TradeDetailsActivity detail = Robolectric.buildActivity(TradeDetailsActivity.class, start).setup().get();
        TextView plate = detail.findViewById(R.id.plate_no_value_view);
        // The plate number appears once the trade detail has loaded.
        Server.await(() -> "湘B12345".equals(plate.getText().toString()));
        detail.findViewById(R.id.refund_record_main_view).performClick();
        Intent refunds = shadowOf(detail).getNextStartedActivity();
        assertOpened(TradeRefundDetailsActivity.class, refunds);

        TradeRefundDetailsActivity activity = Robolectric.buildActivity(TradeRefundDetailsActivity.class, refunds).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        // The row shows realAmount 1250 as ¥12.50元, status 2 as 退款成功, and the refund time cut to
        // minutes.
        assertEquals("¥12.50元", text(row, R.id.refund_amount_value_view));
        assertEquals("退款成功", text(row, R.id.status_value_view));
        assertEquals("2027-03-09 10:20", text(row, R.id.ticket_counts_time));
    }
}
