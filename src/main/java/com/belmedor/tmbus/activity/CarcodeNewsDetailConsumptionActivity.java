/*
 * Fills the detail fields from the message passed in, or leaves them as laid out when there is
 * nothing to show.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.MessageModel;

/**
 * 乘车消费消息的详情，消息由 "bean" 传入：金额、优惠、乘车时间与两条流水号都取自 extraMap。
 */
public class CarcodeNewsDetailConsumptionActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_ride_time)
    TextView tvRideTime;
    @BindView(R.id.tv_acquire_flow)
    TextView tvAcquireFlow;
    @BindView(R.id.tv_pay_flow)
    TextView tvPayFlow;

    MessageModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcode_news_detail_consumption);
        ButterKnife.bind(this);
        // Null when the extra is missing; anything under "bean" must be a Serializable
        // MessageModel, or the cast throws.
        model = (MessageModel) getIntent().getSerializableExtra("bean");
        titleView.setText("详情");
        // Without a model or its extraMap only the title is set, and the other fields keep their
        // layout text.
        if (model != null && model.getExtraMap() != null) {
            tvPayMoney.setText("¥" + model.getExtraMap().getPrice());
            tvDiscountMoney.setText("¥" + model.getExtraMap().getDiscountPrice());
            tvRideTime.setText(model.getExtraMap().getTime());
            tvAcquireFlow.setText(model.getExtraMap().getAcquireFlow());
            tvPayFlow.setText(model.getExtraMap().getPayFlow());
        }
    }
}
