/*
 * Runs a decode loop between the camera and a worker thread, one frame at a time. Each preview
 * frame goes to decodeHandler on the "decode" thread, and its result comes back to this
 * main-thread handler. That handler passes decoded text to QRCodeActivity.onScanned or asks for
 * the next frame. No new frame is requested after a success, so scanning stops there.
 */
package com.belmedor.boardingcode.scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.belmedor.base.widget.ScanView.CameraOperation;

/**
 * 扫码页的解码处理：逐帧取相机预览，在后台线程用 ZXing 解码；解出内容后作为结果交回并关闭扫码页，
 * 解不出则取下一帧。
 */
public class CommonHandlerCode extends Handler {

    private static final int PREVIEW_FRAME = 1;
    private static final int DECODED = 2;
    private static final int FAILED = 3;

    private final QRCodeActivity activity;
    private final CameraOperation cameraOperation;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Set by quit(); later results are dropped, because a decode that is already running can still
     * post back.
     */
    private boolean quit;

    public CommonHandlerCode(QRCodeActivity activity, CameraOperation cameraOperation) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraOperation = cameraOperation;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // arg1 and arg2 carry the two ints that CameraOperation.decode takes with the
                // frame bytes.
                String text = CameraOperation.decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                if (text != null) {
                    CommonHandlerCode.this.obtainMessage(DECODED, text).sendToTarget();
                } else {
                    CommonHandlerCode.this.sendEmptyMessage(FAILED);
                }
            }
        };
        // The first frame is requested here; each later one is requested only after a failed
        // decode.
        cameraOperation.requestPreviewFrame(decodeHandler, PREVIEW_FRAME);
    }

    @Override
    public void handleMessage(Message msg) {
        if (quit) {
            return;
        }
        if (msg.what == DECODED) {
            activity.onScanned((String) msg.obj);
        } else if (msg.what == FAILED) {
            cameraOperation.requestPreviewFrame(decodeHandler, PREVIEW_FRAME);
        }
    }

    /**
     * 停止解码（扫码页暂停时）。
     */
    public void quit() {
        quit = true;
        removeCallbacksAndMessages(null);
        // A stopped HandlerThread cannot restart, so an instance cannot decode again after quit.
        decodeThread.quit();
    }
}
