package com.belmedor.boardingcode.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.Map;

/**
 * 老年卡等 CPU 卡的在线年检：贴卡读出卡号，查询年检信息，年检时把服务器的年检指令写入卡片，再确认年检结果。
 */
public class NFCCardInspectionActivity extends BaseActivity {

    TextView titleView;
    TextView tvCardNo;
    TextView tvInspectionInfo;

    NfcAdapter nfcAdapter;
    IsoDep isoDep;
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
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, new String[][]{{IsoDep.class.getName()}});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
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

    private void readCard() {
        HttpUtils.getSington().get(ServerCarcodeURL.getCityCardApdus(), new InspectionCallback() {
            @Override
            public void onSuccess(String result) {
                Map<String, String> card = NFCMainActivity.transceiveApdus(isoDep, result);
                if (card == null || card.get("cardNo") == null) {
                    ToastUtils.showCSToast("读卡失败，请将卡片贴紧手机背面");
                    return;
                }
                cardNo = card.get("cardNo");
                tvCardNo.setText(cardNo);
                getInspection();
            }
        });
    }

    /**
     * 年检信息：{name 持卡人, validDate 有效期}。
     */
    private void getInspection() {
        HttpUtils.getSington().get(ServerCarcodeURL.getCardInspection(cardNo), new InspectionCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    tvInspectionInfo.setText("持卡人：" + object.optString("name") + "\n有效期至：" + object.optString("validDate"));
                } catch (Exception e) {
                    ToastUtils.showCSToast("获取年检信息失败");
                }
            }
        });
    }

    private void doInspection() {
        showLoadingProgressBar("年检中...");
        HttpUtils.getSington().post(ServerCarcodeURL.doCardInspection(cardNo), new InspectionCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    String response = NFCMainActivity.transceive(isoDep, new JSONObject(result).getString("command"));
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
        HttpUtils.getSington().post(ServerCarcodeURL.cardInspectionResult(cardNo, response), new InspectionCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("年检成功");
                getInspection();
            }
        });
    }

    abstract class InspectionCallback implements HttpUtils.HttpCallback {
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
            ToastUtils.showCSToast("" + error.getMessage());
        }
    }
}
