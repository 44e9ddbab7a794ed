/*
 * Shows one transaction record passed in the intent extra "bean". onCreate inflates the layout,
 * binds the views and reads the bean before initView. initView writes the amounts, line, times and
 * order numbers, then adjusts the layout by trade type. Trade types 0 and 6 keep every row, and
 * any other type hides the ride-only rows.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.boardingcode.model.CarcodeOrderBean;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;

public class CarcodeOderDetailActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.ll_pay_money)
    RelativeLayout relPayMoneyLayout;
    @BindView(R.id.pay_money)
    TextView tvPayMoney;
    @BindView(R.id.pay_status)
    TextView tvPayStatus;
    @BindView(R.id.get_on_line)
    TextView tvLineNo;
    @BindView(R.id.get_on_time)
    TextView tvGetOnTime;
    @BindView(R.id.pay_time)
    TextView tvPayTime;
    @BindView(R.id.get_on_order)
    TextView tvGetOnOrder;
    @BindView(R.id.pay_order)
    TextView tvPayOrder;
    @BindView(R.id.free_layout)
    LinearLayout freeLayout;
    @BindView(R.id.order_money)
    TextView tvOrderMoney;
    @BindView(R.id.free_money)
    TextView tvFreeMoney;
    @BindView(R.id.free_message)
    TextView tvFreeMsg;
    @BindView(R.id.layout_get_on_line)
    RelativeLayout layoutGetOnLine;
    @BindView(R.id.layout_get_on_time)
    RelativeLayout layoutGetOnTime;
    @BindView(R.id.layout_get_on_order)
    RelativeLayout layoutGetOnOrder;

    CarcodeOrderBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcode_oder_detail);
        ButterKnife.bind(this);
        // initView reads bean without a null check, so the extra must carry a CarcodeOrderBean.
        bean = (CarcodeOrderBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        titleView.setText("交易详情");
        // Each amount is divided by 100.00 before it is formatted with the pattern "0.00"; for
        // example, a fare of 250 is passed as 2.5.
        tvPayMoney.setText("¥" + StringUtils.getFomartNumber(bean.getTRADEFARE() / 100.00, "0.00"));
        tvLineNo.setText(bean.getLINECODE());
        tvGetOnTime.setText(bean.getTRADETIME());
        tvPayTime.setText(bean.getPAYTIME());
        tvGetOnOrder.setText(bean.getTRADENO());
        tvPayOrder.setText(bean.getTRANSACTIONNUMBER());
        tvOrderMoney.setText("¥" + StringUtils.getFomartNumber(bean.getORDERMONEY() / 100.00, "0.00"));
        tvFreeMoney.setText("¥" + StringUtils.getFomartNumber(bean.getPREFERENCEMONEY() / 100.00, "0.00"));

        // When StringUtils.isEmpty reports the pay type as empty, the label gets "" instead of the
        // raw value.
        tvFreeMsg.setText(StringUtils.isEmpty(bean.getCONSUMEPAYTYPE()) ? "" : bean.getCONSUMEPAYTYPE());
        // Trade types 0 and 6 get the same ride label and keep all rows; any other value, such as
        // 1, gets the service-fee label and hides the order amount, the discount block and the
        // line, time and trade-number rows.
        if (bean.getTradeType() == 0){
            tvPayStatus.setText("公交乘车");
        }else if (bean.getTradeType() == 6){
            tvPayStatus.setText("公交乘车");
        }else {
            tvPayStatus.setText("服务费扣款");
            tvOrderMoney.setVisibility(View.GONE);
            freeLayout.setVisibility(View.GONE);
            layoutGetOnLine.setVisibility(View.GONE);
            layoutGetOnTime.setVisibility(View.GONE);
            layoutGetOnOrder.setVisibility(View.GONE);
        }
    }
}
