/*
 * Shows a recharge message passed in the intent extra "bean". Price, time and state come from the
 * message's extra map, and the card and pay numbers are cut out of its content text. The content
 * is split on full-width periods into segments, and each number is the part of its segment after
 * the first ASCII colon, up to any next colon.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.MessageModel;

public class CarcodeNewsDetailRechargeActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_pay_no)
    TextView tvPayNo;
    @BindView(R.id.layout_cardno)
    LinearLayout layoutCard;

    MessageModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcode_news_detail_recharge);
        ButterKnife.bind(this);
        model = (MessageModel) getIntent().getSerializableExtra("bean");
        titleView.setText("详情");
        if (model != null){
            tvPayType.setText(model.getExtraMap().getState());
            // The price is shown as it is returned, with only a currency sign prepended.
            tvPayMoney.setText("¥" + model.getExtraMap().getPrice());
            tvPayTime.setText(model.getExtraMap().getTime());
            // Example: content "x。k:123。p:456" splits into three segments, giving card number 123
            // and pay number 456; when the second segment is missing or empty, the whole card row
            // is hidden.
            if (model.getContent().split("。").length > 1 && !StringUtils.isEmpty(model.getContent().split("。")[1])){
                tvCardNo.setText(model.getContent().split("。")[1].split(":").length > 1 ? model.getContent().split("。")[1].split(":")[1] : "");
                // If there is no third segment or it has no ":", the pay-number row is hidden.
                if (model.getContent().split("。").length <= 2 || model.getContent().split("。")[2].split(":").length <= 1){
                    tvPayNo.setVisibility(View.GONE);
                }else{
                    tvPayNo.setVisibility(View.VISIBLE);
                    tvPayNo.setText(model.getContent().split("。")[2].split(":")[1]);
                }
            }else{
                layoutCard.setVisibility(View.GONE);
            }
        }
    }
}
