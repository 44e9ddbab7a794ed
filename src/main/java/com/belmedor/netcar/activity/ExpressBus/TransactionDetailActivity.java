/*
 * Shows one express-bus order's details and is the entry point for refunding it. onResume calls
 * getTradeDetails each time the screen becomes visible, so returning from RefundActivity refreshes
 * the amounts and refund records. A successful load stores the parsed order in model and its
 * purchased days in ticketsDays, and the refund button depends on both. If they are missing it
 * reloads the order. Otherwise getRefunDay asks the server for refundable dates and opens
 * RefundActivity with them and the tickets-per-day figure. Tapping the refund-record row opens
 * RefundListActivity with the order's refund list.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.DateModel;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.RefundDaysModel;
import com.belmedor.netcar.model.TradeDetailsModel;
import com.belmedor.netcar.utils.ServerNetCarURL;

import org.xutils.common.Callback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TransactionDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_view;
    private ImageView back_view;
    private TextView tv_transaction_pay_money, tv_boarding_time, tv_transaction_lineno, tv_order_type, tv_trade_no, tv_order_time;
    private TextView tv_tickets_purchased_days, tv_tickets_purchased_number, tv_refund_number;
    private TextView tv_order_money, tv_offer_money, tv_refund_money;
    private TextView right_btn;

    private KCalendar calendar;
    private ImageView last_month_btn;
    private ImageView next_month_btn;
    private TextView date_info;
    private LinearLayout refund_list_layout;

    String orderId;
    /**
     * Purchased days from the last load; its length is the divisor for tickets per day in
     * getRefunDay.
     */
    String ticketsDays[];
    String rideTime;
    /**
     * Null until the first successful load; onClick and getRefunDay read it.
     */
    TradeDetailsModel model;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_transaction_detail_layout);
        orderId = getIntent().getStringExtra("orderId");
        // Used only as the boarding time when the server returns none.
        rideTime = getIntent().getStringExtra("rideTime");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the details after a refund screen closes.
        getTradeDetails(orderId);

    }

    /**
     * 加载订单详情
     *
     * @param orderId 订单号
     */
    private void getTradeDetails(String orderId) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getTradeDetailsParams(orderId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                model = new Gson().fromJson(result, TradeDetailsModel.class);
                // Amounts are integer cents; for example realAmount 3600 shows as "¥36.00元".
                tv_transaction_pay_money.setText("¥" + StringUtils.getFomartNumber((double) model.getRealAmount() / 100, "0.00") + "元");
                tv_tickets_purchased_number.setText(String.valueOf(model.getTicketCount()));
                tv_order_money.setText(StringUtils.getFomartNumber((double) model.getOrderAmount() / 100, "0.00"));
                tv_offer_money.setText(StringUtils.getFomartNumber((double) model.getPreferentialAmount() / 100, "0.00"));

                // The refund summary and its tappable row are shown only when at least one ticket
                // was refunded.
                if (model.getRefundTickets() > 0) {
                    tv_refund_number.setText(String.valueOf(model.getRefundTickets()));
                    tv_refund_money.setText(StringUtils.getFomartNumber((double) model.getRefundAmount() / 100, "0.00") + "元");
                    refund_list_layout.setVisibility(View.VISIBLE);
                } else {
                    refund_list_layout.setVisibility(View.GONE);
                }
                tv_transaction_lineno.setText(model.getLineNo());
                // Prefers the server's boarding time and falls back to rideTime. Either value is
                // reformatted from yyyy-MM-dd HH:mm:ss to drop the seconds.
                tv_boarding_time.setText(DateTimeUitl.stringToStringFomart(StringUtils.isEmpty(model.getBoardingTime()) ? rideTime : model.getBoardingTime(),
                        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

                // Only statuses 3, 4, 5, 6 and 10 get a label; any other status leaves the view's
                // existing text.
                if (model.getOrderStatus() == 3 || model.getOrderStatus() == 4) {
                    tv_order_type.setText("已支付");
                } else if (model.getOrderStatus() == 5) {
                    tv_order_type.setText("已退款");
                } else if (model.getOrderStatus() == 6) {
                    tv_order_type.setText("系统退款");
                } else if (model.getOrderStatus() == 10) {
                    tv_order_type.setText("已退出");
                }

                tv_order_time.setText(model.getOrderTime());
                tv_trade_no.setText(model.getTradeNo());

                // buyDate is a comma-separated list of days. Its pieces drive the calendar, the
                // day count and the tickets-per-day division.
                ticketsDays = model.getBuyDate().split(",");


                List<String> dates = new ArrayList<>();
                //可选日期
                Collections.addAll(dates, ticketsDays);
                // Same date comparator as RefundActivity: unparseable entries compare as equal.
                Collections.sort(dates, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date start = sdf.parse(o1);
                            Date end = sdf.parse(o2);
                            if (start.getTime() > end.getTime()) {
                                return 1;
                            } else if (start.getTime() < end.getTime()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
                if (dates.size() > 0) {
                    String start_date = dates.get(0); //开始时间
                    // Assumes yyyy-MM-dd, with the year at characters 0–3 and the month at 5–6, to
                    // open the calendar on the earliest purchased month.
                    int year = Integer.parseInt(start_date.substring(0, 4));
                    int month = Integer.parseInt(start_date.substring(5, 7));
                    calendar.showCalendar(year, month);
                }
                date_info.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

                // Purchased days is the number of comma-separated entries, including duplicates.
                tv_tickets_purchased_days.setText(String.valueOf(dates.size()));
                List<DateModel> selectedbaskets = new ArrayList<>();
                selectedbaskets.clear();
                for (String dateStr : dates) {
                    selectedbaskets.add(new DateModel(dateStr));
                }
                calendar.setContinuity(true);
                // Purchased days are marked as selected for display only. This screen registers no
                // click listener on the calendar, so they cannot be toggled.
                calendar.setSelectData(selectedbaskets);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                if (model.getStatus() == 70001) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                // Closes the loader opened by getTradeDetails after success or failure.
                closeLoadingProgressBar();
            }
        });

    }

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        right_btn = (TextView) findViewById(R.id.right_btn);
        // The title bar's right button serves as the refund entry; onClick routes it by id.
        right_btn.setOnClickListener(this);

        title_view.setText("交易详情");
        right_btn.setText("退票");
        right_btn.setVisibility(View.VISIBLE);


        tv_transaction_pay_money = (TextView) findViewById(R.id.tv_transaction_pay_money);
        tv_tickets_purchased_number = (TextView) findViewById(R.id.tv_tickets_purchased_number);
        tv_tickets_purchased_days = (TextView) findViewById(R.id.tv_tickets_purchased_days);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_offer_money = (TextView) findViewById(R.id.tv_offer_money);
        tv_refund_number = (TextView) findViewById(R.id.tv_refund_number);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_transaction_lineno = (TextView) findViewById(R.id.tv_transaction_lineno);
        tv_boarding_time = (TextView) findViewById(R.id.tv_boarding_time);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_trade_no = (TextView) findViewById(R.id.tv_trade_no);

        refund_list_layout = (LinearLayout) findViewById(R.id.refund_list_layout);
        last_month_btn = (ImageView) findViewById(R.id.last_month_btn);
        date_info = (TextView) findViewById(R.id.date_info);
        calendar = (KCalendar) findViewById(R.id.calendar);
        next_month_btn = (ImageView) findViewById(R.id.next_month_btn);

        last_month_btn.setOnClickListener(this);
        next_month_btn.setOnClickListener(this);
        // The refund summary row is clickable, but it opens the list only when records exist.
        refund_list_layout.setOnClickListener(this);

        date_info.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            @Override
            public void onCalendarDateChanged(int year, int month) {
                TMLogUtil.i("MSG", "选择的日期是" + year + "-" + month);
                date_info.setText(
                        DateTimeUitl.addZero(year, 4) + "年" + DateTimeUitl.addZero(month, 2) + "月");
            }
        });
    }

    /**
     * 监听器
     *
     * @param view 事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.right_btn) {
            // Before the first successful load, a tap only reloads the order, and the user must
            // tap again to start a refund.
            if (model == null || ticketsDays == null) {
                getTradeDetails(orderId);
            } else {
                getRefunDay();
            }
        } else if (id == R.id.last_month_btn) {
            calendar.lastMonth();
        } else if (id == R.id.next_month_btn) {
            calendar.nextMonth();
        } else if (id == R.id.refund_list_layout) {
            // Opens the list only for a non-empty refund list; otherwise it shows a "no records"
            // toast.
            if (model != null && model.getRefundList() != null && model.getRefundList().size() != 0) {
                Intent intent = new Intent(TransactionDetailActivity.this, RefundListActivity.class);
                // The list is cast to Serializable for the extra, so its runtime type must
                // implement it.
                intent.putExtra("refundlist", (Serializable) model.getRefundList());
                startActivity(intent);
            } else {
                ToastUtils.showCSToast("暂无退票记录");
            }
        }

    }


    /**
     * 获取退票信息
     */
    void getRefunDay() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getRefunDaysParams(orderId), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(String result) {
                // This local model hides the order field, which is why the order is read below as
                // TransactionDetailActivity.this.model.
                RefundDaysModel model = new Gson().fromJson(result, RefundDaysModel.class);
                // Default message shown when the response parses to null or has no refundable
                // dates and no message of its own.
                String msg="已过退票时间,无法进行退票";
                if (model != null) {
                    if (model.getValidDateList()!=null&&model.getValidDateList().size()>0)  {
                        Intent intent = new Intent(TransactionDetailActivity.this, RefundActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("buyDate", (Serializable) model.getValidDateList());
                        // Tickets per day is total tickets divided by purchased days, using
                        // integer division: 6 tickets over 3 days gives 2, and 7 over 3 also gives
                        // 2.
                        intent.putExtra("persontimes", TransactionDetailActivity.this.model.getTicketCount() / ticketsDays.length);
                        // Passes on the refund description that this screen itself received.
                        intent.putExtra("refundDesc", getIntent().getStringExtra("refundDesc"));
                        startActivity(intent);
                    } else {
                        // A non-empty server message replaces the default text.
                        msg= !StringUtils.isEmpty(model.getMsg()) ? model.getMsg():msg;
                        ToastUtils.showCSToast(msg);
                    }
                } else {
                    ToastUtils.showCSToast(msg);
                }

            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                // Server errors and network errors both show the same fixed message.
                ToastUtils.showCSToast("获取退票信息失败");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("获取退票信息失败");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });

    }

}
