/*
 * Runs an online annual check for a CPU card. When a card is tapped, readCard fetches the city's
 * read APDU list, runs it through transceiveApdus and keeps the "cardNo" entry, then getInspection
 * shows the holder and expiry. The inspection button posts for a server command and sends it to
 * the card over the same isoDep. confirm then posts the card's reply back, and the info is
 * reloaded. cardNo and the inherited isoDep are shared by every step, so the card must still be in
 * the field when the button is pressed.
 */
package com.belmedor.boardingcode.activity;

import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 老年卡等 CPU 卡的在线年检：贴卡读出卡号，查询年检信息，年检时把服务器的年检指令写入卡片，再确认年检结果。
 */
public class NFCCardInspectionActivity extends NfcCardActivity {

    TextView titleView;
    TextView tvCardNo;
    TextView tvInspectionInfo;

    /**
     * Set only by a successful read and empty until then, which the button handler checks before
     * any write to the card.
     */
    String cardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_card_inspection);
        titleView = (TextView) findViewById(R.id.title_view);
        tvCardNo = (TextView) findViewById(R.id.tv_card_no);
        tvInspectionInfo = (TextView) findViewById(R.id.tv_inspection_info);
        titleView.setText("卡片年检");
        findViewById(R.id.btn_inspection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(cardNo)) {
                    ToastUtils.showCSToast("请将公交卡贴近手机背面");
                    return;
                }
                doInspection();
            }
        });
        // Set after super.onCreate and before onResume, where the base class enables foreground
        // dispatch only when this is non-null; on a device without NFC it stays null and no card
        // is ever read.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void readCard() {
        HttpUtils.getSington().get(ServerCarcodeURL.getCityCardApdus(), new NfcCallback() {
            @Override
            public void onSuccess(String result) {
                Map<String, String> card = transceiveApdus(isoDep, result);
                // A read with no "cardNo" entry counts as failed, even if other APDUs answered.
                if (card == null || card.get("cardNo") == null) {
                    ToastUtils.showCSToast("读卡失败，请将卡片贴紧手机背面");
                    return;
                }
                cardNo = card.get("cardNo");
                tvCardNo.setText(cardNo);
                // The lookup needs the new card number, so it runs only after cardNo has been
                // stored.
                getInspection();
            }
        });
    }

    /**
     * 年检信息：{name 持卡人, validDate 有效期}。
     */
    private void getInspection() {
        HttpUtils.getSington().get(ServerCarcodeURL.getCardInspection(cardNo), new NfcCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optString gives an empty string for a missing key, so a partial reply still
                    // shows both labels; only a body that is not a JSON object reaches the catch.
                    tvInspectionInfo.setText("持卡人：" + object.optString("name") + "\n有效期至：" + object.optString("validDate"));
                } catch (Exception e) {
                    ToastUtils.showCSToast("获取年检信息失败");
                }
            }
        });
    }

    private void doInspection() {
        showLoadingProgressBar("年检中...");
        HttpUtils.getSington().post(ServerCarcodeURL.doCardInspection(cardNo), new NfcCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The command hex goes to the card as one APDU, and the returned data part,
                    // with the status word stripped, is what confirm sends back to the server. A
                    // reply without "command" throws JSONException and shows the generic failure.
                    String response = transceive(isoDep, new JSONObject(result).getString("command"));
                    if (response == null) {
                        ToastUtils.showCSToast("写卡失败，请将卡片贴紧手机背面");
                        return;
                    }
                    confirm(response);
                } catch (Exception e) {
                    ToastUtils.showCSToast("年检失败");
                }
            }
        });
    }

    private void confirm(String response) {
        HttpUtils.getSington().post(ServerCarcodeURL.cardInspectionResult(cardNo, response), new NfcCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("年检成功");
                // Reloads so the screen shows the validity date as it stands after the check.
                getInspection();
            }
        });
    }
}
