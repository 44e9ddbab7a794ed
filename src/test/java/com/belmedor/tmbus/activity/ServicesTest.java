/*
 * Exercises three screens under Robolectric against a local HTTP server that each test starts
 * fresh and stops afterwards. The civilized and wash-car tests route canned JSON to the paths the
 * screens request, open the activity, wait with Server.await for the asynchronous load to land in
 * the views, then assert on text, WebView data and visibility. The custom-line test checks that
 * the grouped response becomes one ViewPager tab per group, each with its own list. The scanner
 * test bypasses the camera hardware: it fires the surface callbacks, builds a YUV preview frame
 * with a QR code drawn into it, and checks that the activity finishes with result code 101 and the
 * decoded text.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import server.StandInServer;

import static com.belmedor.boardingcode.BoardingTesting.click;
import static com.belmedor.charge.Charge.open;
import static com.belmedor.charge.Charge.text;
import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The civilized and wash-car services, the custom lines in
 * their tabs, and the scan handed back as the home tab reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Replaced in every setUp, so routes registered by one test never answer another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void civilizedAndWashCarServicesShowWhatTheServerGives() {
        // Routes are registered before the activity opens so its first requests find an answer.
        server.route("GET", "/user/public/civilization", 200, "{\"content\":\"<p>先下后上</p>\"}");
        server.route("GET", "/user/public/civilizationNotice", 200, "[{\"id\":\"c1\",\"title\":\"文明乘车月\",\"instime\":\"2026-12-01\"}]");
        CivilizedServiceActivity civilized = open(CivilizedServiceActivity.class, null);
        WebView web = (WebView) civilized.findViewById(R.id.civilized_webview);
        ListView notices = (ListView) civilized.findViewById(R.id.notice_listview);
        // The page content and the notice list come from separate requests, so the wait needs both
        // before either assertion can run.
        Server.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && notices.getAdapter().getCount() == 1);
        assertEquals("<p>先下后上</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Passing null as the convertView makes the adapter inflate a fresh row, whose title is
        // then read.
        assertEquals("文明乘车月", text(notices.getAdapter().getView(0, null, notices), R.id.tv_title));

        // Added to the same server while the earlier routes stay in place.
        server.route("GET", "/user/public/carwash", 200, "{\"videoUrl\":\"/v/wash.mp4\",\"content\":\"<p>精洗30元</p>\","
                + "\"address\":\"东风路88号\",\"lat\":28.2,\"lng\":112.9}");
        WashCarServiceActivity wash = open(WashCarServiceActivity.class, null);
        // The data layout turning visible is the sign that the response has been applied to the
        // views.
        Server.await(() -> wash.findViewById(R.id.data_layout).getVisibility() == View.VISIBLE);
        assertEquals("洗车服务", text(wash, R.id.title_view));
        assertEquals("东风路88号", text(wash, R.id.tv_address));
        assertEquals("<p>精洗30元</p>", shadowOf((WebView) wash.findViewById(R.id.tv_info)).getLastLoadDataWithBaseURL().data);
        click(wash.findViewById(R.id.iv_start_play));
        // Starting playback shows the video view and hides the still image that stood in its
        // place.
        assertEquals(View.VISIBLE, wash.findViewById(R.id.mVideoView).getVisibility());
        assertEquals(View.GONE, wash.findViewById(R.id.video_image).getVisibility());
    }

    @Test
    public void customLinesFillOneTabPerGroup() {
        // Two groups: the first has two lines, the second of which has no stations or times; the
        // second group has no lines at all.
        server.route("GET", "/waitbus/public/line/list", 200, "[{\"name\":\"通勤专线\",\"lines\":[{\"lineNo\":\"D1\",\"lineName\":\"定制1线\","
                + "\"firstStation\":\"高铁站\",\"lastStation\":\"科技园\",\"firstTime\":\"06:00\",\"lastTime\":\"22:00\"},"
                + "{\"lineNo\":\"D2\",\"lineName\":\"定制2线\"}]},{\"name\":\"旅游专线\",\"lines\":[]}]");
        CustomHomeActivity activity = open(CustomHomeActivity.class, null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.bus_viewpager);
        // Two fragments are expected because the response has two groups.
        Server.await(() -> pager.getAdapter() != null && activity.getSupportFragmentManager().getFragments().size() == 2);
        assertEquals("定制服务", text(activity, R.id.title_view));
        // The list request must carry type=special in its query.
        assertTrue(to(server, "GET", "/waitbus/public/line/list").get(0).query.contains("type=special"));
        assertEquals(2, pager.getAdapter().getCount());

        View first = activity.getSupportFragmentManager().getFragments().get(0).getView();
        ListView lines = (ListView) first.findViewById(R.id.bus_lines_listview);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("定制1线", text(line, R.id.tv_lines_name));
        // First and last station are joined with an arrow.
        assertEquals("高铁站 → 科技园", text(line, R.id.tv_lines_start_end));
        assertEquals("运营时间:06:00-22:00", text(line, R.id.tv_operation_time));
        // A line without first and last times hides its operating-time row.
        assertEquals(View.GONE, lines.getAdapter().getView(1, null, lines).findViewById(R.id.tv_operation_time).getVisibility());
        View second = activity.getSupportFragmentManager().getFragments().get(1).getView();
        // The group with an empty line list shows its no-result view.
        assertEquals(View.VISIBLE, second.findViewById(R.id.no_result_data_view).getVisibility());
    }

    @Test
    public void theHomeScannerAnswers101WithTheText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureNewActivity.class);
        CaptureNewActivity scanner = Robolectric.buildActivity(CaptureNewActivity.class, intent).setup().get();
        SurfaceView surface = (SurfaceView) scanner.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        // Robolectric never creates the surface itself, so every registered callback is told by
        // hand; iterating an array copy keeps the loop independent of any change the callbacks
        // make to the list.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // The camera is opened by the surface callback and held privately, so reflection reaches
        // it through the cameraOperation field.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "cameraOperation"), "camera");
        ShadowCamera shadowCamera = Shadow.extract(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A square of the shorter side fits wholly inside the preview, so no part of the code is
        // cut off.
        int side = Math.min(size.width, size.height);
        BitMatrix matrix = new QRCodeWriter().encode("http://127.0.0.1/line/8", BarcodeFormat.QR_CODE, side, side);
        // A YUV 4:2:0 frame: width*height luma bytes plus half as many chroma bytes, e.g. 640x480
        // gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma; the luma bytes are overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is drawn: set modules are black (0), everything else
                // including the area outside the square is white (255).
                frame[y * size.width + x] = (byte) (x < side && y < side && matrix.get(x, y) ? 0 : 255);
            }
        }
        // Delivers the frame to the scanner's preview callback as if the camera had captured it.
        shadowCamera.invokePreviewCallback(frame);
        // Decoding runs asynchronously, so the test waits until the scanner finishes itself.
        Server.await(scanner::isFinishing);
        assertEquals(101, shadowOf(scanner).getResultCode());
        assertEquals("http://127.0.0.1/line/8", shadowOf(scanner).getResultIntent().getStringExtra("qr_scan_result"));
    }
}
