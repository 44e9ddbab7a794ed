/*
 * Tests the ride-code screen, which shows a list of server codes as a QR image. The code shown is
 * picked by the time elapsed since the list was fetched, plus the number of taps, both kept in a
 * cache together with the list. When the index runs past the last code's time, or when a fetch
 * fails or comes back empty, the list is fetched again. Tests advance the main looper with tick,
 * because the screen advances by timed messages and its fetches answer on HTTP threads. A status
 * extra of "1" refuses the code; the other statuses tried are allowed.
 */
package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.belmedor.boardingcode.BoardingTesting;
import com.belmedor.boardingcode.R;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ride code shows the server's codes in turn as a QR image; a tap shows the next; the
 * menu opens the service screen to close it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeRideActivityTest {

    /**
     * Five codes with times 30 to 150 seconds in 30-second steps; the last time, 150, bounds the
     * index.
     */
    private static final String CODES = "[{\"time\":30,\"code\":\"C0\"},{\"time\":60,\"code\":\"C1\"},{\"time\":90,\"code\":\"C2\"},"
            + "{\"time\":120,\"code\":\"C3\"},{\"time\":150,\"code\":\"C4\"}]";

    /**
     * Each test gets a fresh server, which tearDown stops.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        BoardingTesting.signIn(0);
        BoardingTesting.carcodeService(2000, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The text of the QR code that the screen shows. */
    static String shownCode(ScanCodeRideActivity activity) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Advances the main looper's clock by one second, which runs any messages due in that time.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theServersCodesShowInTurnAndATapShowsTheNext() throws Exception {
        server.route("GET", "/fusions/getQrcodeData", 200, CODES);
        ScanCodeRideActivity activity = Robolectric.buildActivity(ScanCodeRideActivity.class).setup().get();
        // The first tick lets the screen start its fetch.
        tick();
        ImageView code = (ImageView) activity.findViewById(R.id.iv_qr_code);
        // The image is set only after the fetch answers on another thread, so ticking continues
        // until a drawable appears.
        Server.await(() -> {
            tick();
            return code.getDrawable() != null;
        });
        assertEquals("C0", shownCode(activity));

        // A tap moves to the next code at once, without waiting for a tick.
        BoardingTesting.click(activity.findViewById(R.id.iv_qr_code));
        assertEquals("C1", shownCode(activity));

        BoardingTesting.click(activity.findViewById(R.id.right_btn));
        BoardingTesting.tapInDialog("关闭乘车服务");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenAndCloseServiceActivity.class.getName(), intent.getComponent().getClassName());
        // Type 2 opens the service screen in its close state.
        assertEquals(2, intent.getIntExtra("type", 0));
    }

    @Test
    public void theIndexCountsElapsedSlotsPlusTaps() throws Exception {
        // Cached codes fetched 65 s ago, one tap made since: 65 / 30 + 1 = 3.
        CacheUtils cache = CacheUtils.get(AppContext.getInstance());
        // Puts the code list in the cache under qrcode7, so the screen uses it without fetching;
        // the request log stays empty until the list runs out.
        cache.put("qrcode7", CODES);
        // The fetch time is stored as formatted text, 65 seconds in the past.
        cache.put("qrcodeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 65_000)));
        // The tap count is stored as a string.
        cache.put("number", "1");
        ScanCodeRideActivity activity = Robolectric.buildActivity(ScanCodeRideActivity.class).setup().get();
        tick();
        // 65 / 30 = 2, plus 1 tap, gives index 3, so C3 is shown.
        assertEquals("C3", shownCode(activity));
        BoardingTesting.click(activity.findViewById(R.id.iv_qr_code));
        assertEquals("C4", shownCode(activity));
        // The cached list was enough, so no fetch was made.
        assertTrue(server.requests().isEmpty());

        // One more tap runs past the last code's time (66 + 3 * 30 > 150): a new list is fetched and
        // counting starts again.
        server.route("GET", "/fusions/getQrcodeData", 200, CODES.replace("C", "N"));
        BoardingTesting.click(activity.findViewById(R.id.iv_qr_code));
        Server.await(() -> {
            tick();
            // A tap count reset to "0" marks the new list as taken in.
            return !server.requests().isEmpty() && "0".equals(cache.getAsString("number"));
        });
        tick();
        // Index 0 of the new list.
        assertEquals("N0", shownCode(activity));
    }

    /**
     * Counts the GET requests to the code path in the server log.
     */
    private int fetches() {
        return to(server, "GET", "/fusions/getQrcodeData").size();
    }

    @Test
    public void anEmptyOrFailedFetchIsTriedAgainUntilTheScreenIsLeft() {
        // An empty list triggers another fetch.
        server.route("GET", "/fusions/getQrcodeData", 200, "[]");
        ActivityController<ScanCodeRideActivity> controller = Robolectric.buildActivity(ScanCodeRideActivity.class).setup();
        Server.await(() -> {
            tick();
            return fetches() >= 2;
        });
        // A 500 answer also triggers another fetch; the count taken next is the base for the two
        // further fetches awaited.
        server.route("GET", "/fusions/getQrcodeData", 500, "down");
        int failed = fetches();
        Server.await(() -> {
            tick();
            return fetches() >= failed + 2;
        });

        // Left while a fetch runs: its answer starts no further fetch.
        Server.openClickFilter();
        controller.get().findViewById(R.id.iv_qr_code).performClick();
        // Leaves the screen by pausing, stopping and destroying it.
        controller.pause().stop().destroy();
        // Gives any in-flight fetch time to answer before the count is taken.
        for (int i = 0; i < 3; i++) {
            tick();
            Server.idle(100);
        }
        int left = fetches();
        // Three more rounds must add no fetch.
        for (int i = 0; i < 3; i++) {
            tick();
            Server.idle(100);
        }
        assertEquals(left, fetches());
    }

    @Test
    public void onlyTheAllowedStatusesMayUseTheCode() {
        // Status "1" shows the account-problem dialog, and confirming it closes the screen.
        ScanCodeRideActivity refused = Robolectric.buildActivity(ScanCodeRideActivity.class,
                new Intent().putExtra("status", "1")).setup().get();
        assertTrue(BoardingTesting.dialogText().contains("账户存在异常"));
        BoardingTesting.tapInDialog("确定");
        assertTrue(refused.isFinishing());
        // A tick after the refusal still starts no fetch.
        tick();
        assertTrue(server.requests().isEmpty());

        for (String status : new String[]{null, "", "2", "3"}) {
            // Clears the latest dialog so each status is checked on its own.
            ShadowDialog.reset();
            Robolectric.buildActivity(ScanCodeRideActivity.class, new Intent().putExtra("status", status)).setup();
            assertTrue(ShadowDialog.getLatestDialog() == null);
        }
        // The loop never calls tick, and no request is logged for these screens.
        assertTrue(server.requests().isEmpty());
    }
}
