/*
 * Starts the scanner with a default QrConfig under the extra key "extra_this_config". Callers must
 * match REQUEST_CODE in onActivityResult to read the scanned text.
 */
package com.belmedor.boardingcode.util;

import android.app.Activity;
import android.content.Intent;

import com.belmedor.base.widget.ScanView.QrConfig;
import com.belmedor.boardingcode.scan.QRCodeActivity;

/**
 * 打开扫码页；扫到的内容作为 REQUEST_CODE 的结果（extra RESULT）交回调用的 Activity。
 */
public class ScanUtil {

    public static final int REQUEST_CODE = 0x1001;
    public static final String RESULT = "result";

    public static void start(Activity activity) {
        QrConfig config = new QrConfig();
        Intent intent = new Intent(activity, QRCodeActivity.class);
        intent.putExtra("extra_this_config", config);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
