/*
 * Reads a transit card's number and balance when it is tapped, lists rechargeable amounts from the
 * server, and recharges the card in two server round trips. The chain runs readCard, then on the
 * button recharge, writeCard, transceive and readCard again, with cardNo, balance and the
 * inherited isoDep shared by each step. recharge creates an account order for the selected price.
 * writeCard sends that order number, the card number and the last read balance to get a write
 * command, applies it to the card and rereads the card to show the new balance.
 */
package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.adapter.RechargeDenominationAdapter;
import com.belmedor.boardingcode.model.RechargeDenominationModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * NFC 公交卡充值：把卡贴近手机读出卡号和余额（本城市的 APDU 指令），选面额后从账户下单，
 * 取服务器的充值指令写入卡片。
 */
public class NFCMainActivity extends NfcCardActivity {

    TextView titleView;
    TextView tvCardNo;
    TextView tvBalance;
    GridView gvDenomination;
    RechargeDenominationAdapter adapter;

    /**
     * Both this and balance are set only by readCard; balance keeps -1 while no read has returned
     * a "balance" entry, and writeCard sends whatever value it holds.
     */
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
        // The adapter holds the list from getDenominations and the marked position; a tap only
        // marks a position, and notifyDataSetChanged redraws the highlight.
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
                // The check covers only an empty list; the price sent comes from the item at
                // adapter.getClickTemp().
                if (adapter.getCount() == 0) {
                    ToastUtils.showCSToast("请选择充值金额");
                    return;
                }
                recharge(adapter.getItem(adapter.getClickTemp()).getPrice());
            }
        });
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Denominations load once at start, whether or not a card has been read.
        getDenominations();
    }

    /**
     * 取本城市的读卡指令并读出卡号、余额。
     */
    @Override
    protected void readCard() {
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
                    // The balance entry is hex card data, parsed base 16 as cents: "000003E8"
                    // becomes 1000 and shows as "10.00元".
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
                // The TypeToken keeps the generic ArrayList type, so Gson builds
                // RechargeDenominationModel items rather than maps; if the result maps to null,
                // the list on screen is left as it was.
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
                    // Only the new order's number is used; a reply without "orderNo" throws, shows
                    // 充值失败 and leaves the card untouched.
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
        // balance goes as the decimal string of the cents read earlier, for example "1000",
        // together with this order and card number.
        HttpUtils.getSington().post(ServerCarcodeURL.getNfcRechargeCommand(orderNo, cardNo, String.valueOf(balance)), new NfcCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    String command = new JSONObject(result).getString("command");
                    // Success is judged only by the card answering 9000; readCard then rereads the
                    // number and balance so the screen shows the new amount.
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
}
