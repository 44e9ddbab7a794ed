/*
 * Shows one trade's details for the order id passed in the "orderId" extra. onCreate looks up the
 * views and then requests the details. The reply is parsed into model, which fills the amount,
 * ticket count, status, plate, time and trade number fields. model stays null until that reply
 * arrives, so the refund-record row checks it before opening TradeRefundDetailsActivity with the
 * refund list. The title bar's right button opens the help page in WebActivity.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.TradeDetailsModel;
import com.belmedor.netcar.utils.ServerNetCarURL;

import java.io.Serializable;

/**
 * 交易详情
 */
public class TradeDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    private ImageView back_view;

    /**
     * 标题
     */
    private TextView title_view;
    /**
     * 客服中心
     */
    private TextView right_btn;

    /**
     * 实付金额
     */
    private TextView payamount_value_view;

    /**
     * 下单数量
     */
    private TextView ticket_counts_value_view;
    /**
     * 订单金额
     */
    private TextView order_amount_value_view;
    /**
     * 已享优惠
     */
    private TextView preferential_amount_value_view;

    /**
     * 退款记录
     */
    private RelativeLayout refund_record_main_view;

    /**
     * 退款张数与金额
     */
    private TextView refund_tickets_value_view;

    /**
     * 车牌号
     */
    private RelativeLayout plate_no_main_view;

    /**
     * 车牌号
     */
    private TextView plate_no_value_view;

    /**
     * 乘车时间
     */
    private TextView start_time_value_view;

    /**
     * 交易状态
     */
    private TextView status_value_view;

    /**
     * 下单时间
     */
    private TextView order_time_value_view;

    /**
     * 交易号
     */
    private TextView trade_no_value_view;


    /**
     * 交易详情实体
     */
    private TradeDetailsModel model = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_details_layout);

        initView();
        // A missing extra gives null, which is passed to the URL builder as is.
        String order_id = getIntent().getStringExtra("orderId");
        //获取交易详情
        getTradeDetails(order_id);

    }

    private void initView() {
        //返回
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);

        title_view = (TextView) findViewById(R.id.title_view);
        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        title_view.setText("交易详情");
        right_btn.setText("客服中心");
        right_btn.setVisibility(View.VISIBLE);

        //实付金额
        payamount_value_view = (TextView) findViewById(R.id.payamount_value_view);
        //下单数量
        ticket_counts_value_view = (TextView) findViewById(R.id.ticket_counts_value_view);
        //订单金额
        order_amount_value_view = (TextView) findViewById(R.id.order_amount_value_view);
        //已享优惠
        preferential_amount_value_view = (TextView) findViewById(R.id.preferential_amount_value_view);

        //退款详情
        refund_record_main_view = (RelativeLayout) findViewById(R.id.refund_record_main_view);
        refund_record_main_view.setOnClickListener(this);
        //退款张数与金额
        refund_tickets_value_view = (TextView) findViewById(R.id.refund_tickets_value_view);

        //车牌号
        plate_no_main_view = (RelativeLayout) findViewById(R.id.plate_no_main_view);
        plate_no_value_view = (TextView) findViewById(R.id.plate_no_value_view);
        //乘车时间
        start_time_value_view = (TextView) findViewById(R.id.start_time_value_view);
        //交易状态
        status_value_view = (TextView) findViewById(R.id.status_value_view);
        //下单时间
        order_time_value_view = (TextView) findViewById(R.id.order_time_value_view);
        //交易号
        trade_no_value_view = (TextView) findViewById(R.id.trade_no_value_view);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.refund_record_main_view) {//进入退款列表
            // Both checks show the same toast. model is null until getTradeDetails succeeds, and
            // an empty refund list leaves nothing to show.
            if (model == null) {
                ToastUtils.showCSToast("没有获取到退款信息");
                return;
            }
            if (model.getRefundList().size() == 0) {
                ToastUtils.showCSToast("没有获取到退款信息");
                return;
            }
            Intent refundDetailsIntent = new Intent();
            refundDetailsIntent.setClass(this, TradeRefundDetailsActivity.class);
            // The list is cast to Serializable for the extra, so its runtime type must implement
            // Serializable or the cast throws.
            refundDetailsIntent.putExtra("list", (Serializable) model.getRefundList());
            startActivity(refundDetailsIntent);
        } else if (id == R.id.right_btn) {//客服中心
            Intent helpIntent = new Intent(this, WebActivity.class);
            helpIntent.putExtra("url", HttpUrl.url_help_service);
            helpIntent.putExtra("title", "客服中心");
            startActivity(helpIntent);
        }
    }

    /**
     * 获得订单详情
     *
     * @param orderId
     */
    private void getTradeDetails(String orderId) {
        String url = ServerNetCarURL.getTradeDetailsParams(orderId);
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                // Parses the whole body as one TradeDetailsModel. The same model is read again
                // later by the refund-row click.
                model = new Gson().fromJson(result, TradeDetailsModel.class);
                // Status 3 shows as paid with the refund row hidden. Every other status shows the
                // row with the refunded ticket count and amount.
                if (model.getOrderStatus() == 3) {//已支付
                    refund_record_main_view.setVisibility(View.GONE);
                    status_value_view.setText("已支付");
                } else {
                    refund_record_main_view.setVisibility(View.VISIBLE);
                    // Amounts arrive in cents and are shown with two decimals. For example,
                    // refundTickets 2 and refundAmount 1250 give "退2张票,退12.50元".
                    refund_tickets_value_view.setText("退" + model.getRefundTickets() + "张票" + ",退"
                            + StringUtils.getFomartNumber((model.getRefundAmount() / 100.00), "0.00") + "元");

                    // Statuses other than 4, 5, 6, 8 and 10 leave status_value_view's text as it
                    // was.
                    if (model.getOrderStatus() == 4) {//已支付
                        status_value_view.setText("已支付");
                    } else if (model.getOrderStatus() == 5) {//已退款
                        status_value_view.setText("已退款");
                    } else if (model.getOrderStatus() == 6) {//系统退款
                        status_value_view.setText("系统退款");
                    } else if (model.getOrderStatus() == 8) {//退款失败
                        status_value_view.setText("退款失败");
                    } else if (model.getOrderStatus() == 10) {//已退出
                        status_value_view.setText("已退出");
                    }
                }
                //实付金额
                payamount_value_view.setText("¥" + StringUtils.getFomartNumber(model.getRealAmount() / 100.00, "0.00") + "元");
                //下单数量
                ticket_counts_value_view.setText(model.getTicketCount() + "张");
                //订单金额
                order_amount_value_view.setText("¥" + StringUtils.getFomartNumber(model.getOrderAmount() / 100.00, "0.00") + "元");
                //已享优惠
                preferential_amount_value_view.setText("¥" + StringUtils.getFomartNumber(model.getPreferentialAmount() / 100.00, "0.00") + "元");

                // Only a null plate hides the row; an empty string still shows the row, blank.
                if (model.getPlateNo() != null) {
                    //车牌号
                    plate_no_main_view.setVisibility(View.VISIBLE);
                    plate_no_value_view.setText(model.getPlateNo());
                } else {
                    plate_no_main_view.setVisibility(View.GONE);
                }

                //乘车时间
                start_time_value_view.setText("" + DateTimeUitl.stringToStringFomart(model.getStartTime(),
                        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                //下单时间
                order_time_value_view.setText("" + model.getOrderTime());
                //交易号
                trade_no_value_view.setText("" + model.getTradeNo());

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }
        });
    }


}
