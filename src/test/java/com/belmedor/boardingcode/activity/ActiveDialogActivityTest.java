/*
 * Checks two boardingcode dialogs under Robolectric. ShowDialogService, started with an image URL
 * and content, must launch ActiveDialogActivity carrying them, and closing that activity must stop
 * the service, seen as the next stopped service. VerifiedDialog's builder must show its title, and
 * a tap on its button must run the listener and dismiss the dialog.
 */
package com.belmedor.boardingcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.dialog.VerifiedDialog;
import com.belmedor.boardingcode.service.ShowDialogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity dialog that its service opens and that stops the service when it closes,
 * and the real-name prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveDialogActivityTest {

    @Test
    public void theServiceOpensTheDialogWhichStopsTheServiceWhenClosed() {
        // Only the content is asserted later; the image URL just has to be present in the start
        // intent.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShowDialogService.class)
                .putExtra("imageUrl", "http://127.0.0.1:1/a.png").putExtra("content", "乘车立减1元");
        // Calling create and then startCommand runs the service's start path, which must start the
        // activity.
        Robolectric.buildService(ShowDialogService.class, start).create().startCommand(0, 1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActiveDialogActivity.class.getName(), opened.getComponent().getClassName());

        // Building the activity from the recorded intent gives it the same extras the service
        // sent.
        org.robolectric.android.controller.ActivityController<ActiveDialogActivity> controller =
                Robolectric.buildActivity(ActiveDialogActivity.class, opened).setup();
        ActiveDialogActivity dialog = controller.get();
        // The content extra must appear in tv_num.
        assertEquals("乘车立减1元", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        dialog.findViewById(R.id.active_cancel).performClick();
        assertTrue(dialog.isFinishing());
        // The lifecycle runs through to destroy before the stopped service is read, so the check
        // covers any closing step that stops it.
        controller.pause().stop().destroy();
        assertEquals(ShowDialogService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theVerifiedPromptClosesAndRunsItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the click, because locals captured by a
        // lambda must be effectively final.
        boolean[] clicked = {false};
        new VerifiedDialog(activity).builder().setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
                .setBtnStr("一键认证").setIvType(R.mipmap.image_more).setOnClickListener(v -> clicked[0] = true).show();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("您尚未开启实名认证", ((TextView) shown.findViewById(R.id.verified_title)).getText().toString());
        shown.findViewById(R.id.verified_btn).performClick();
        assertTrue(clicked[0]);
        // The same tap must both run the listener and dismiss the dialog.
        assertFalse(shown.isShowing());
    }
}
