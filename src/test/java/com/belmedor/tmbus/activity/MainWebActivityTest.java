/*
 * Launches the web screen with a url, a title and the tomain flag, then plays the page's events
 * through the WebView shadow. It covers the JS bridge registration, a tel: link, a download, a
 * back key with web history, and the back button with no history. The first-load flag is cached as
 * "false" beforehand.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash's web page with its JS bridge, tel: links and downloads, back through
 * the web history, then on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {

    @Test
    public void pageBridgeTelAndDownloadThenBackThroughHistoryAndOnToTheMainScreen() {
        CacheUtils.get(AppContext.getInstance()).put(Contects.ISFIRSTLOAD, "false");
        // The url is loaded as is, the title goes to the title bar, and tomain accompanies the
        // exit to the main screen checked at the end.
        Intent intent = new Intent(AppContext.getInstance(), MainWebActivity.class)
                .putExtra("url", "http://127.0.0.1/a1.html").putExtra("title", "春运").putExtra("tomain", true);
        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1/a1.html", shadow.getLastLoadedUrl());
        assertEquals("春运", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        assertNotNull(shadow.getJavascriptInterface("JsInteraction"));

        // A tel: link returns true, which keeps the WebView from loading it, and brings up a
        // confirm dialog first.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:0731-12345"));
        // Confirming the dialog dials the same tel: URI with ACTION_DIAL.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_pos).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0731-12345", dial.getDataString());

        // A download is passed on as an activity whose data is the download url.
        shadow.getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "", "", "application/vnd.android.package-archive", 1);
        assertEquals("http://127.0.0.1/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // With history available, the back key calls goBack once and leaves the screen open.
        shadow.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadow.setCanGoBack(false);
        // Without history, the back view opens the main screen and finishes this one.
        activity.findViewById(R.id.back_view).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
