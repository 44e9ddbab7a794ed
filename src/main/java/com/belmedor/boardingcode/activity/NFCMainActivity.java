package com.belmedor.boardingcode.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.adapter.RechargeDenominationAdapter;
import com.belmedor.boardingcode.model.RechargeDenominationModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NFC 公交卡充值：把卡贴近手机读出卡号和余额（本城市的 APDU 指令），选面额后从账户下单，
 * 取服务器的充值指令写入卡片。
 */
public class NFCMainActivity extends BaseActivity {

    TextView titleView;
    TextView tvCardNo;
    TextView tvBalance;
    GridView gvDenomination;
    RechargeDenominationAdapter adapter;

    NfcAdapter nfcAdapter;
    IsoDep isoDep;
    String cardNo;
    /** 卡上余额（分） */
    int balance = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_main);
        titleView = (TextView) findViewById(R.id.title_view);
        tvCardNo = (TextView) findViewById(R.id.tv_card_no);
        tvBalance = (TextView) findViewById(R.id.tv_card_balance);
        gvDenomination = (GridView) findViewById(R.id.gv_denomination);
        titleView.setText("NFC充值");
        TextView rightBtn = (TextView) findViewById(R.id.right_btn);
        rightBtn.setText("说明");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NFCMainActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_nfc_recharge_illustration);
                intent.putExtra("title", "NFC充值说明");
                startActivity(intent);
            }
        });
        adapter = new RechargeDenominationAdapter(this);
        gvDenomination.setAdapter(adapter);
        gvDenomination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(cardNo)) {
                    ToastUtils.showCSToast("请将公交卡贴近手机背面");
                    return;
                }
                if (adapter.getCount() == 0) {
                    ToastUtils.showCSToast("请选择充值金额");
                    return;
                }
                recharge(adapter.getItem(adapter.getClickTemp()).getPrice());
            }
        });
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        getDenominations();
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

    /**
     * 取本城市的读卡指令并读出卡号、余额。
     */
    private void readCard() {
        HttpUtils.getSington().get(ServerCarcodeURL.getCityCardApdus(), new NfcCallback() {
            @Override
            public void onSuccess(String result) {
                Map<String, String> card = transceiveApdus(isoDep, result);
                if (card == null || card.get("cardNo") == null) {
                    ToastUtils.showCSToast("读卡失败，请将卡片贴紧手机背面");
                    return;
                }
                cardNo = card.get("cardNo");
                tvCardNo.setText(cardNo);
                if (card.get("balance") != null) {
                    balance = Integer.parseInt(card.get("balance"), 16);
                    tvBalance.setText(StringUtils.getFomartNumber(balance / 100.0, "0.00") + "元");
                }
            }
        });
    }

    private void getDenominations() {
        HttpUtils.getSington().get(ServerCarcodeURL.getRechargeableMoney(), new NfcCallback() {
            @Override
            public void onSuccess(String result) {
                List<RechargeDenominationModel> list = new Gson().fromJson(result, new TypeToken<ArrayList<RechargeDenominationModel>>() {
                }.getType());
                if (list != null) {
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 从账户下单，再取充值指令写卡。
     */
    private void recharge(String money) {
        showLoadingProgressBar("充值中...");
        HttpUtils.getSington().post(ServerCarcodeURL.nfcAccRecharge(cardNo, money), new NfcCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    String orderNo = new JSONObject(result).getString("orderNo");
                    writeCard(orderNo);
                } catch (Exception e) {
                    ToastUtils.showCSToast("充值失败");
                }
            }
        });
    }

    private void writeCard(String orderNo) {
        showLoadingProgressBar("写卡中...");
        HttpUtils.getSington().post(ServerCarcodeURL.getNfcRechargeCommand(orderNo, cardNo, String.valueOf(balance)), new NfcCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    String command = new JSONObject(result).getString("command");
                    if (transceive(isoDep, command) != null) {
                        ToastUtils.showCSToast("充值成功");
                        readCard();
                    } else {
                        ToastUtils.showCSToast("写卡失败，请将卡片贴紧手机背面");
                    }
                } catch (Exception e) {
                    ToastUtils.showCSToast("充值失败");
                }
            }
        });
    }

    /**
     * 依次发送服务器给出的 APDU 指令（[{type, apdu}]），返回各类型应答的数据部分（十六进制，去掉状态字 9000）；
     * 任一指令失败返回 null。
     */
    static Map<String, String> transceiveApdus(IsoDep isoDep, String apdus) {
        try {
            JSONArray array = new JSONArray(apdus);
            Map<String, String> card = new HashMap<>();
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
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            byte[] response = isoDep.transceive(hexToBytes(apdu));
            if (response == null || response.length < 2
                    || response[response.length - 2] != (byte) 0x90 || response[response.length - 1] != 0x00) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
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
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 只需处理成功的回调：服务器报错时提示其消息，结束时关闭加载框。
     */
    abstract class NfcCallback implements HttpUtils.HttpCallback {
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
