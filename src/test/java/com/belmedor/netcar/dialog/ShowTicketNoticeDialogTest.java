/*
 * Builds the ticket notice dialog on a plain Activity, with no screen of the app involved. It
 * checks the title, the HTML passed to its WebView, and that confirm runs the listener and closes
 * the dialog.
 */
package com.belmedor.netcar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmedor.netcar.R;
import com.belmedor.netcar.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ticket notice dialog, a public call that no screen opens: title, HTML notice, and a
 * confirm button that runs the caller's listener and closes it.
 */
public class ShowTicketNoticeDialogTest extends ServerTest {

    @Test
    public void theNoticeIsShownAndConfirmRunsTheListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the click, since a lambda can only capture
        // effectively final locals.
        boolean[] confirmed = {false};
        new ShowTicketNoticeDialog(activity).builder()
                .setTitle("购票须知")
                .setData("<p>每人限购4张</p>")
                .setOnClickListener(v -> confirmed[0] = true)
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("购票须知", ((TextView) dialog.findViewById(R.id.tv_show_title)).getText().toString());
        WebView web = dialog.findViewById(R.id.webView);
        // The WebView shadow records the last loadDataWithBaseURL call. The check shows setData
        // wrapped the fragment in html and body tags.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.startsWith("<html>") && page.contains("<body><p>每人限购4张</p></body>"));

        // Confirm runs the caller's listener and then dismisses the dialog.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
