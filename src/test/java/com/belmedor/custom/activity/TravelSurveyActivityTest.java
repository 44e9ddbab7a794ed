/*
 * Tests the travel survey form: stations are picked in SelectStationActivity, which lists streets
 * from the server and offers a picker wheel for the tapped street's stations, and the pick is
 * handed back to the survey by the test. Times and travel type use the same wheel and 完成 button on
 * the survey itself. Local checks must refuse bad input with a toast before any request reaches
 * the submit path, and a refused or failed submission must leave the form open. setUp starts the
 * server and then builds the survey for each test.
 */
package com.belmedor.custom.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belmedor.custom.R;
import com.belmedor.custom.Ui;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The travel survey, its stations picked street by street, its checks and its submission.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelSurveyActivityTest {

    /**
     * Submit path; submits counts only requests to it, so other requests do not affect the checks.
     */
    private static final String SUBMIT = "/dzgj/interface/shuttleBus!merge.php";

    private StandInServer server;
    private TravelSurveyActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        activity = Robolectric.buildActivity(TravelSurveyActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks the station of the street at row street (the list's header row is 0) through SelectStationActivity. */
    private void pickStation(int viewId, int street, int station) {
        // Tapping the address view starts the picker for a result; that Intent is taken and used
        // to build the picker so it gets the same extras.
        Ui.click(activity.findViewById(viewId));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        SelectStationActivity select = Robolectric.buildActivity(SelectStationActivity.class, asked.intent).setup().get();
        ListView streets = ((PullToRefreshListView) select.findViewById(R.id.pull_refresh_listView)).getRefreshableView();
        // More than 2 rows means the streets have arrived, beyond the rows the pull list adds.
        Server.await(() -> streets.getCount() > 2);
        streets.performItemClick(null, street, street);
        choose(select, station);
        ShadowActivity result = shadowOf(select);
        assertTrue(select.isFinishing());
        // receiveResult passes the picker's result code and Intent back to the survey as the
        // answer to its request, which fills the tapped address view.
        shadowOf(activity).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
    }

    /** Turns the shown picker to index and taps 完成. */
    private static void choose(Activity screen, int index) {
        // The wheel is searched from the window's whole decor view, not only from the content
        // layout.
        NumberPicker wheel = findWheel(screen.getWindow().getDecorView());
        wheel.setValue(index);
        Ui.click(screen.findViewById(R.id.tv_finish));
    }

    /**
     * Depth-first search that scans children from last to first, so the most recently added wheel
     * is found first when several exist; returns null if there is none.
     */
    private static NumberPicker findWheel(android.view.View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                NumberPicker found = findWheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills every field with values that pass all checks, so each case in the check test breaks
     * only the field it sets: start and end differ, the phone has 11 digits and the remark is
     * empty.
     */
    private void fillAll() {
        ((TextView) activity.findViewById(R.id.start_address_view)).setText("火车站");
        ((TextView) activity.findViewById(R.id.end_address_view)).setText("高新区");
        ((TextView) activity.findViewById(R.id.tv_start_time)).setText("8:00");
        ((TextView) activity.findViewById(R.id.tv_end_time)).setText("5:30");
        ((TextView) activity.findViewById(R.id.tv_travel_type)).setText("公交");
        type(R.id.ed_people_number, "2");
        type(R.id.ed_user_name, "张三");
        type(R.id.ed_user_phone, "13800138000");
        type(R.id.ed_remark, "");
    }

    private int submits() {
        int n = 0;
        for (StandInServer.Request r : server.requests()) {
            n += r.path.equals(SUBMIT) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aFilledSurveyWithPickedStationsIsSubmitted() {
        server.route("GET", "/dzgj/interface/shuttleBus!streetList.php", 200,
                "[{\"street\":\"人民路\",\"stations\":[\"火车站\",\"人民广场\"]},{\"street\":\"科技路\",\"stations\":[\"高新区\"]}]");
        server.route("GET", SUBMIT, 200, "{\"state\":true,\"message\":\"提交成功\"}");
        // Row 1 is the first street and wheel index 1 its second station; row 2 with index 0 is
        // the second street's only station.
        pickStation(R.id.start_address_view, 1, 1);
        pickStation(R.id.end_address_view, 2, 0);
        assertEquals("人民广场", text(R.id.start_address_view));
        assertEquals("高新区", text(R.id.end_address_view));

        // Index 2 on the start wheel gives 8:30 and index 4 on the end wheel gives 6:30, so the
        // two time wheels list different values.
        Ui.click(activity.findViewById(R.id.tv_start_time));
        choose(activity, 2);
        Ui.click(activity.findViewById(R.id.tv_end_time));
        choose(activity, 4);
        assertEquals("8:30", text(R.id.tv_start_time));
        assertEquals("6:30", text(R.id.tv_end_time));
        Ui.click(activity.findViewById(R.id.tv_travel_type));
        choose(activity, 2);
        assertEquals("自驾", text(R.id.tv_travel_type));
        type(R.id.ed_people_number, "3");
        // The name is typed with spaces around it; the sent userName has them trimmed.
        type(R.id.ed_user_name, " 李四 ");
        type(R.id.ed_user_phone, "13800138000");
        type(R.id.ed_remark, "早班");
        Ui.click(activity.findViewById(R.id.save_btn));

        Server.await(() -> activity.isFinishing());
        assertEquals("提交成功", Ui.toast());
        // The submit is the last request; its query is parsed through an absolute URL so Uri
        // decodes each parameter.
        StandInServer.Request sent = server.requests().get(server.requests().size() - 1);
        Uri query = Uri.parse("http://x/?" + sent.query);
        assertEquals("人民广场", query.getQueryParameter("startAddress"));
        assertEquals("高新区", query.getQueryParameter("endAddress"));
        assertEquals("8:30", query.getQueryParameter("startTime"));
        assertEquals("6:30", query.getQueryParameter("endTime"));
        assertEquals("自驾", query.getQueryParameter("travelType"));
        assertEquals("3", query.getQueryParameter("peopleNumber"));
        assertEquals("李四", query.getQueryParameter("userName"));
        assertEquals("13800138000", query.getQueryParameter("userPhone"));
        assertEquals("早班", query.getQueryParameter("remark"));
    }

    @Test
    public void eachCheckRefusesItsFieldBeforeAnythingIsSent() {
        // Each case names the field it breaks, the value it sets and the toast expected. The end
        // case repeats the start station, the name has 21 characters counting its trailing space,
        // the phone has 10 digits, and the remark is 51 copies of 备 made by replacing the nul
        // chars of a new 51-char array.
        String[][] cases = {
                {"start", "", "请选择出发地"},
                {"end", "火车站", "出发地和目的地不能相同"},
                {"type", "", "请选择出行方式"},
                {"people", "0", "乘车人数必须大于0"},
                {"name", "一二三四五六七八九十一二三四五六七八九十 ", "您的姓名长度不能超过20位"},
                {"phone", "1380013800", "请填写正确的手机号"},
                {"remark", new String(new char[51]).replace('\0', '备'), "备注信息长度不能超过50位"},
        };
        // fillAll before each case undoes the previous case's change, so cases run on one survey
        // without affecting each other.
        for (String[] c : cases) {
            fillAll();
            switch (c[0]) {
                case "start": ((TextView) activity.findViewById(R.id.start_address_view)).setText(c[1]); break;
                case "end": ((TextView) activity.findViewById(R.id.end_address_view)).setText(c[1]); break;
                case "type": ((TextView) activity.findViewById(R.id.tv_travel_type)).setText(c[1]); break;
                case "people": type(R.id.ed_people_number, c[1]); break;
                case "name": type(R.id.ed_user_name, c[1]); break;
                case "phone": type(R.id.ed_user_phone, c[1]); break;
                default: type(R.id.ed_remark, c[1]); break;
            }
            Ui.click(activity.findViewById(R.id.save_btn));
            // The case name is the assertion message, so a failure shows which check did not fire.
            assertEquals(c[0], c[2], Ui.toast());
        }
        // None of the refused taps reached the submit path, and the survey is still open.
        assertEquals(0, submits());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedOrFailedSubmissionKeepsTheForm() {
        // An answer with state false and a 500 answer both show the same failure toast, not the
        // server's message, and keep the survey open.
        server.route("GET", SUBMIT, 200, "{\"state\":\"false\",\"message\":\"重复提交\"}");
        fillAll();
        Ui.click(activity.findViewById(R.id.save_btn));
        Server.await(() -> submits() == 1 && "线路征集失败，请稍后再试".equals(Ui.toast()));

        server.route("GET", SUBMIT, 500, "{\"status\":500,\"message\":\"error\"}");
        // The toast count taken before the second tap tells a new toast apart from the earlier one
        // with the same text.
        int shown = ShadowToast.shownToastCount();
        Ui.click(activity.findViewById(R.id.save_btn));
        Server.await(() -> submits() == 2 && ShadowToast.shownToastCount() > shown);
        assertEquals("线路征集失败，请稍后再试", Ui.toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noStreetsOrAnErrorShowTheirTipAndATapRetries() {
        // The picker is built without an Intent; an empty street list shows its own tip, and a 500
        // afterwards shows the generic error tip.
        server.route("GET", "/dzgj/interface/shuttleBus!streetList.php", 200, "[]");
        SelectStationActivity select = Robolectric.buildActivity(SelectStationActivity.class).setup().get();
        TextView tips = (TextView) select.findViewById(R.id.tips_view);
        Server.await(() -> tips.getText().length() > 0);
        assertEquals(select.getString(R.string.get_data_null_tips_select_street_and_station), tips.getText().toString());

        server.route("GET", "/dzgj/interface/shuttleBus!streetList.php", 500, "{\"status\":500,\"message\":\"error\"}");
        Ui.click(select.findViewById(R.id.no_result_data_view));
        Server.await(() -> tips.getText().toString().equals(select.getString(R.string.get_data_error_tips)));
        // Exactly two requests: the first load and the retry from tapping the no-result view; the
        // survey built in setUp sent none.
        assertEquals(2, server.requests().size());
    }
}
