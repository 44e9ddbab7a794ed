/*
 * Runs a full-screen QR scanning screen that reads its scan styling from the launching Intent and
 * stretches the camera preview to cover the display. The isShow flag ties the lifecycle to the
 * surface callback: onResume opens the camera at once if the preview surface already exists,
 * otherwise surfaceCreated opens it. onPause stops the decode handler and the camera. A decoded
 * text goes back to the caller as RESULT_OK through onScanned, while the back button returns 0.
 */
package com.belmedor.boardingcode.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.widget.ScanView.CameraOperation;
import com.belmedor.base.widget.ScanView.QrConfig;
import com.belmedor.base.widget.ScanView.ScanView;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.R2;
import com.belmedor.boardingcode.util.ScanUtil;
import com.belmedor.library.util.utils.ToastUtils;

import java.io.IOException;

public class QRCodeActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.scan_area)
    ScanView scanArea;
    QrConfig options;
    private CameraOperation cameraOperation;
    /**
     * 从图片中扫描
     */
    public static final int REQUEST_CODE_PHOTO = 4371;
    private static final String TAG = "CommonActivity";
    private SurfaceHolder surfaceHolder;
    private SurfaceCallBack surfaceCallBack;
    /**
     * True while the preview surface exists; it decides whether onResume can open the camera
     * straight away.
     */
    private boolean isShow;
    /**
     * 解码处理句柄
     */
    private CommonHandlerCode handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        titleView.setText("二维码扫码");
        // The launching Intent must carry a QrConfig under this key; with no extras at all,
        // getExtras() returns null and this line throws.
        options = (QrConfig) getIntent().getExtras().get("extra_this_config");
        scanArea.setLineColor(options.getLINE_COLOR());
        scanArea.setCornerColor(options.getCORNER_COLOR());
        scanArea.setScanLineStyle(options.getLine_style());
        cameraOperation = new CameraOperation();
        surfaceCallBack = new SurfaceCallBack();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        adjustSurface(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        isShow = false;

    }

    @OnClick({R2.id.iv_flash, R2.id.back_view})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_flash) {
            cameraOperation.setFlash();
        } else if (view.getId() == R.id.back_view) {
            // 0 equals Activity.RESULT_CANCELED, so the caller sees a cancelled scan with no data.
            setResult(0);
            finish();
        }
    }

    /**
     * 针对当前手机设备的尺寸缩放SurfaceView
     */
    private void adjustSurface(SurfaceView surfaceView) {
        float dw, dh;
        FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();

        if (getSystemService(WINDOW_SERVICE) != null) {//获得窗口管理器
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            dw = point.x;
            dh = point.y;

            // Both factors compare the screen to a 1080x1920 reference, and the larger one sets
            // the size, so the preview covers the screen and the overflow is cropped equally on
            // both sides.
            float ddw = dw / 1080f;
            float ddh = dh / 1920f;
            if (ddw > ddh) {
                int tH = (int) (1920f * ddw);
                surfaceParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                surfaceParams.height = tH;
                int offY = (int) (-(tH - dh) / 2f);
                if (offY < 0) surfaceParams.topMargin = offY;

            } else {
                // Example: a 1080x2340 screen gives ddw 1.0 and ddh 1.21875, so tW is 1316 and
                // offX is -(1316-1080)/2 = -118, which shifts the view left to centre it; equal
                // factors also land here with offX 0, leaving the margin untouched.
                int tW = (int) (1080f * ddh);
                surfaceParams.width = tW;
                surfaceParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                int offX = (int) (-(tW - dw) / 2f);
                if (offX < 0) surfaceParams.leftMargin = offX;

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A surface that survived the pause can be used at once; otherwise the camera waits for
        // surfaceCreated.
        if (isShow) {
            initCamera();
        } else {
            surfaceHolder.addCallback(surfaceCallBack);//添加SurfaceView的回调事件
        }
    }

    @Override
    protected void onPause() {
        // The decode handler is stopped before the camera closes, and it is nulled so the next
        // initCamera builds a fresh one.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        cameraOperation.close();
        // The callback stays registered while the surface exists, so surfaceDestroyed can still
        // clear isShow.
        if (!isShow) {
            surfaceHolder.removeCallback(surfaceCallBack);
        }
        super.onPause();
    }

    /**
     * 初始化相机操作类
     */
    private void initCamera() {
        // If open throws IOException a warning is logged, the user is told and no handler is created.
        try {
            cameraOperation.open(surfaceHolder);//打开摄像头并设置预览的SurfaceHolder
            //当前handler为空时
            if (handler == null) {
                handler = new CommonHandlerCode(this, cameraOperation);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            ToastUtils.showCSToast("相机打开失败");
        }
    }

    /**
     * 解出内容：作为结果（extra ScanUtil.RESULT）交回并关闭扫码页。
     */
    protected void onScanned(String text) {
        Intent intent = new Intent();
        intent.putExtra(ScanUtil.RESULT, text);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * SurfaceView的回调方法
     */
    class SurfaceCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The guard stops a repeated surfaceCreated from opening the camera a second time
            // while the flag is still set.
            if (!isShow) {
                isShow = true;
                initCamera();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing the flag makes the next onResume wait for a new surface instead of opening
            // the camera on one that is gone.
            isShow = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
