/*
 * Tests that ScanUtil.start launches QRCodeActivity for a result with a QrConfig extra. It also
 * tests that the scanner, once its surface exists, opens the camera, decodes a preview frame and
 * returns the text with RESULT_OK. frame builds the NV21 bytes that a camera would give for a QR
 * code, so the decoder gets real input. The test reaches the camera through the private fields
 * cameraOperation and camera, then feeds a blank frame followed by an encoded one.
 */
package com.belmedor.boardingcode.scan;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belmedor.base.widget.ScanView.CameraOperation;
import com.belmedor.base.widget.ScanView.QrConfig;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.util.ScanUtil;
import com.belmedor.testing.Server;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner opens the camera on its surface, decodes a preview frame and hands the text
 * back as the caller's result.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    /** An NV21 preview frame whose brightness draws a QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is drawn square at the shorter side so it fits the frame; for a 640x480 frame,
        // side is 480 and the code covers the left 480 columns.
        int side = Math.min(width, height);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luma plane followed by an interleaved chroma plane of half that
        // size, hence width*height*3/2; a 640x480 frame needs 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Filling with 128 makes the chroma plane neutral, so only the luma bytes written below
        // carry the image.
        Arrays.fill(data, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x < side && y < side && matrix.get(x, y);
                // Only the first width*height bytes, the luma plane, are written: dark modules
                // become 0 and everything else, including any area right of or below the code,
                // becomes 255.
                data[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return data;
    }

    @Test
    public void aDecodedFrameIsTheCallersResult() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScanUtil.start(caller);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(QRCodeActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(request.intent.getSerializableExtra("extra_this_config") instanceof QrConfig);

        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, request.intent).setup().get();
        SurfaceView surface = (SurfaceView) scanner.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        // Robolectric does not create the surface by itself, so each registered callback is told
        // by hand; the callbacks are copied to an array before the loop calls them.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // The camera is private to the scanner, so it is read by field name; renaming either field
        // breaks this test.
        CameraOperation operation = ReflectionHelpers.getField(scanner, "cameraOperation");
        Camera camera = ReflectionHelpers.getField(operation, "camera");
        ShadowCamera shadowCamera = Shadow.extract(camera);
        assertTrue(shadowCamera.isPreviewing());

        Camera.Size size = camera.getParameters().getPreviewSize();
        // An all-zero frame comes first, so the returned text can only come from the encoded frame
        // that follows.
        shadowCamera.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        shadowCamera.invokePreviewCallback(frame("line:8", size.width, size.height));
        Server.await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("line:8", shadowOf(scanner).getResultIntent().getStringExtra(ScanUtil.RESULT));
    }
}
