/*
 * Shared base for the screens that talk to a tapped card. While the activity is resumed,
 * foreground dispatch routes IsoDep tags back to this same activity. onNewIntent stores the IsoDep
 * in isoDep and calls the subclass's readCard. The static helpers turn server-supplied hex APDUs
 * into card exchanges, and NfcCallback gives subclasses an HTTP callback where only onSuccess must
 * be written.
 */
package com.belmedor.boardingcode.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 贴卡页面（充值、年检）共用：页面在前台时接收贴近的 IsoDep 卡片，交给 readCard 读卡；
 * 按服务器给出的 APDU 指令与卡片交互。
 */
public abstract class NfcCardActivity extends BaseActivity {

    /**
     * Set by each subclass in onCreate; when it is null, dispatch is never enabled or disabled.
     */
    NfcAdapter nfcAdapter;
    /**
     * Replaced on each tap and used by every later exchange, so an exchange after the card has
     * left ends in IOException and yields null.
     */
    IsoDep isoDep;

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // SINGLE_TOP makes the tag intent come back to this running instance through
            // onNewIntent instead of starting a new one.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            // A null intent-filter array with an IsoDep tech list means only tags offering IsoDep
            // are dispatched here.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, new String[][]{{IsoDep.class.getName()}});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Dispatch must be turned off before the activity leaves the foreground; onResume
            // turns it on again each time.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            isoDep = IsoDep.get(tag);
            if (isoDep == null) {
                ToastUtils.showCSToast("暂不支持该卡片");
                return;
            }
            readCard();
        }
    }

    /**
     * 卡片已贴近（isoDep 已取得）：读卡。
     */
    protected abstract void readCard();

    /**
     * 依次发送服务器给出的 APDU 指令（[{type, apdu}]），返回各类型应答的数据部分（十六进制，去掉状态字 9000）；
     * 任一指令失败返回 null。
     */
    static Map<String, String> transceiveApdus(IsoDep isoDep, String apdus) {
        try {
            JSONArray array = new JSONArray(apdus);
            Map<String, String> card = new HashMap<>();
            // APDUs run in array order, and a later "type" overwrites an earlier entry with the
            // same key. An empty array gives an empty map, which callers treat as failed because
            // "cardNo" is missing.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String data = transceive(isoDep, object.getString("apdu"));
                if (data == null) {
                    return null;
                }
                card.put(object.getString("type"), data);
            }
            return card;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 发送一条 APDU（十六进制），应答以 9000 结尾时返回其数据部分，否则返回 null。
     */
    static String transceive(IsoDep isoDep, String apdu) {
        try {
            // Connects on the first exchange and reuses the open connection after that.
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            byte[] response = isoDep.transceive(hexToBytes(apdu));
            if (response == null || response.length < 2
                    || response[response.length - 2] != (byte) 0x90 || response[response.length - 1] != 0x00) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // Each data byte becomes two upper-case hex digits, so the reply bytes 12 34 90 00
            // give "1234".
            for (int i = 0; i < response.length - 2; i++) {
                sb.append(String.format("%02X", response[i]));
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Two characters per byte, parsed base 16 and then narrowed: "A4" parses to 164 and is
            // stored as (byte) -92.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 只需处理成功的回调：服务器报错时提示其消息，结束时关闭加载框。
     */
    abstract class NfcCallback implements HttpUtils.HttpCallback {
        /**
         * Network errors and cancellation show nothing; only errors the server reports reach the
         * user, through onCommonError.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
            closeLoadingProgressBar();
        }

        @Override
        public void onCommonError(ErrorResultModel error) {
            // Concatenating with "" shows "null" instead of throwing when the message is missing.
            ToastUtils.showCSToast("" + error.getMessage());
        }
    }
}
