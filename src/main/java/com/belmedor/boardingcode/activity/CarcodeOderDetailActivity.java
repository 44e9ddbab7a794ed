/*
 * Displays the details of one transaction, passed in the Intent as a serializable CarcodeOrderBean
 * under "bean". initView copies the bean's fields into the bound views, turns amounts stored in
 * cents into yuan strings, and picks the status label from the trade type. For trade type 11 it
 * also hides the order amount, the discount block and the boarding line, time and trade-number
 * rows.
 */
package com.belmedor.boardingcode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.CarcodeOrderBean;
import com.belmedor.library.util.utils.StringUtils;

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
    @BindView(R.id.get_on_bus_no)
    TextView tvBusNo;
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
        // initView dereferences bean directly, so the launching Intent must carry this extra.
        bean = (CarcodeOrderBean) getIntent().getSerializableExtra("bean");

        initView();
    }

    private void initView() {
        titleView.setText("交易详情");
        // Amounts are in cents: a TRADEFARE of 250 becomes 2.5 and is formatted with the "0.00"
        // pattern as "¥2.50". Casting to double before dividing keeps the fraction.
        tvPayMoney.setText("¥" + StringUtils.getFomartNumber((double) bean.getTRADEFARE() / 100, "0.00"));
        tvLineNo.setText(bean.getLINECODE());
        tvBusNo.setText(bean.getVEHICLECODE());
        tvGetOnTime.setText(bean.getTRADETIME());
        tvPayTime.setText(bean.getPAYTIME());
        tvGetOnOrder.setText(bean.getTRADENO());
        tvPayOrder.setText(bean.getTRANSACTIONNUMBER());
        tvOrderMoney.setText("¥" + StringUtils.getFomartNumber((double) bean.getORDERMONEY() / 100, "0.00"));
        tvFreeMoney.setText("¥" + StringUtils.getFomartNumber((double) bean.getPREFERENCEMONEY() / 100, "0.00"));
        // The payment-type text is shown only when StringUtils.isEmpty finds it non-empty;
        // otherwise the label is set to an empty string.
        tvFreeMsg.setText(StringUtils.isEmpty(bean.getCONSUMEPAYTYPE()) ? "" : bean.getCONSUMEPAYTYPE());

        // Type 6, type 0 and any unlisted type all get the bus-ride label, 13 gets the face-scan
        // ride label and 11 the monthly-fee deduction label.
        if (bean.getTradeType() != 0) {
            if (bean.getTradeType() == 6) {
                tvPayStatus.setText("公交乘车");
            } else if (bean.getTradeType() == 13) {
                tvPayStatus.setText("刷脸乘车");
            } else if (bean.getTradeType() == 11) {
                tvPayStatus.setText("月费扣款");
                // For a monthly fee only the pay amount, status, bus number, pay time and payment
                // number stay visible.
                tvOrderMoney.setVisibility(View.GONE);
                freeLayout.setVisibility(View.GONE);
                layoutGetOnLine.setVisibility(View.GONE);
                layoutGetOnTime.setVisibility(View.GONE);
                layoutGetOnOrder.setVisibility(View.GONE);
            } else {
                tvPayStatus.setText("公交乘车");
            }
        } else {
            tvPayStatus.setText("公交乘车");
        }
    }
}
