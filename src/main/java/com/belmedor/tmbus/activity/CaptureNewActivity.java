/*
 * Reuses the boarding-code QR scanner, adding a default config and returning results in the form
 * the home page expects.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belmedor.base.widget.ScanView.QrConfig;
import com.belmedor.boardingcode.scan.QRCodeActivity;

/**
 * 首页的扫一扫：乘车码的扫码页（相机预览、ZXing 解码），扫到的内容以结果码 101、extra
 * "qr_scan_result" 交回。
 */
public class CaptureNewActivity extends QRCodeActivity {

    public static final int RESULT_SCAN = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A default QrConfig is added only when the caller passed none, and it is placed before
        // super.onCreate runs.
        if (!getIntent().hasExtra("extra_this_config")) {
            getIntent().putExtra("extra_this_config", new QrConfig());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 扫到的内容以首页认的结果码 101 和 extra "qr_scan_result" 交回。
     */
    @Override
    protected void onScanned(String text) {
        Intent intent = new Intent();
        intent.putExtra("qr_scan_result", text);
        setResult(RESULT_SCAN, intent);
        finish();
    }
}
