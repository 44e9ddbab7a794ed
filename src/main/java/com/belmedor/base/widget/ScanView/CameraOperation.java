/*
 * Owns a single android.hardware.Camera. open binds it to a SurfaceHolder and starts the preview,
 * requestPreviewFrame sets a one-shot callback that posts the next frame to a Handler, and the
 * static decode runs ZXing on such a frame. A caller must request again for each frame it wants.
 * close releases the camera and resets the flash flag. All instance methods lock on this object,
 * and every instance method except open does nothing while the camera is closed.
 */
package com.belmedor.base.widget.ScanView;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码用的相机（系统 android.hardware.Camera）：打开并预览到 SurfaceHolder、关闭、开关闪光灯，
 * 取一帧预览数据交给 Handler，以及用 ZXing 从一帧预览数据中解码。
 */
public class CameraOperation {

    /**
     * Null whenever the camera is closed: open creates it, and close releases it and clears it.
     */
    private Camera camera;
    /**
     * Tracks the torch state here and never reads it back from the camera; close resets it so the
     * next open starts with the flag off.
     */
    private boolean flashOn = false;

    /**
     * 打开后置相机并开始预览；没有相机或打不开时抛出 IOException。
     */
    public synchronized void open(SurfaceHolder holder) throws IOException {
        // Calling open on a camera that is already open skips Camera.open and only rebinds the
        // preview surface and restarts the preview.
        if (camera == null) {
            try {
                // Camera.open() with no argument opens the first back-facing camera and returns
                // null when the device has none, which the check below turns into an IOException.
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("无法打开相机", e);
            }
            if (camera == null) {
                throw new IOException("没有可用的相机");
            }
        }
        // setPreviewDisplay can throw IOException, and it is passed on unchanged.
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public synchronized void close() {
        if (camera != null) {
            // The one-shot callback is cleared before stopping, so a pending frame request cannot
            // fire during shutdown.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            flashOn = false;
        }
    }

    /**
     * 开 / 关闪光灯。
     */
    public synchronized void setFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Each call flips the state: the first call turns the torch on and the second turns it
        // off.
        flashOn = !flashOn;
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * 取下一帧预览：handler 收到 what 消息，arg1、arg2 为宽高，obj 为 NV21 数据（byte[]）。
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null) {
            return;
        }
        // The callback fires for the next preview frame only, so every decode attempt needs a new
        // request.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The size is read when the frame arrives, so the width and height sent with the
                // data describe that preview.
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /**
     * 从一帧 NV21 预览数据中解码二维码 / 条码，解不出时返回 null。
     */
    public static String decode(byte[] data, int width, int height) {
        // Reads the whole frame, with offset 0,0, full width and height, and no horizontal flip;
        // ZXing takes luminance from the leading Y plane of NV21 data.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Tells ZXing to read the text payload as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap, hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
