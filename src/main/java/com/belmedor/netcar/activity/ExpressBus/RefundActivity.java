/*
 * Lets the user pick which travel days of an order to refund on a calendar, shows a
 * server-computed quote for the current selection, and submits the refund. onCreate reads the
 * intent extras (order id, refundable date strings, refund description and tickets per day) before
 * initView, because initView sorts those dates, opens the calendar at the earliest month and marks
 * them as available. Each tap toggles a day in the calendar's selection. While anything is
 * selected, each tap also calls preRefund for a new quote. The confirm button sends the same
 * selection to refund, which closes the screen on success.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.belmedor.netcar.utils.ServerNetCarURL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class RefundActivity extends BaseActivity implements View.OnClickListener{
    private TextView title_view;
    private ImageView back_view;
    private KCalendar calendar;
    private ImageView last_month_btn;
    private ImageView next_month_btn;
    private TextView date_info;
    private TextView tv_check_day, tv_refund_money, tv_pay_money, tv_refund_desc;
    String orderId;
    List<String> buyDate;
    String refundDesc;
    /**
     * Tickets per day, sent with both requests; it falls back to 0 when the extra is absent.
     */
    int persontimes;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_refund);
        orderId = getIntent().getStringExtra("orderId");
        // Expected to be a list of "yyyy-MM-dd" strings; initView sorts and indexes it without a
        // null check, so the caller must always supply it.
        buyDate = (List<String>) getIntent().getSerializableExtra("buyDate");
        refundDesc = getIntent().getStringExtra("refundDesc");
        persontimes = getIntent().getIntExtra("persontimes", 0);
        initView();
    }

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("退票");

        tv_check_day = (TextView) findViewById(R.id.tv_check_day);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_refund_desc = (TextView) findViewById(R.id.tv_refund_desc);
        last_month_btn = (ImageView) findViewById(R.id.last_month_btn);
        date_info = (TextView) findViewById(R.id.date_info);
        calendar = (KCalendar) findViewById(R.id.calendar);
        next_month_btn = (ImageView) findViewById(R.id.next_month_btn);

        last_month_btn.setOnClickListener(this);
        next_month_btn.setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);

        tv_refund_desc.setText(refundDesc);

        // Provisional label; it is set again after showCalendar may have moved to another month.
        date_info.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            @Override
            public void onCalendarDateChanged(int year, int month) {
                TMLogUtil.i("MSG", "选择的日期是" + year + "-" + month);
                // Pads the fields, so month 3 shows as 03, keeping the header in step with
                // lastMonth/nextMonth paging.
                date_info.setText(
                        DateTimeUitl.addZero(year, 4) + "年" + DateTimeUitl.addZero(month, 2) + "月");
            }
        });

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, DateModel date) {
                TMLogUtil.i("MSG", "" + date.getValidDate());
                // A tapped day whose count is -1 is ignored and the selection is left unchanged.
                if (date.getCount() == -1) {
                    return;
                }
                // Matches by the validDate string rather than by object identity, so a different
                // DateModel instance for the same day is still found.
                boolean isExist = false;
                for (DateModel dateModel : calendar.getSelectData()) {
                    if (date.getValidDate().equals(dateModel.getValidDate())) {
                        isExist = true;
                    }
                }

                // Toggles the day: a second tap on a selected day removes it.
                if (isExist) {
                    calendar.deleteSelectData(date);
                } else {
                    calendar.addSelectData(date);
                }

                // Every change that leaves a non-empty selection starts a new quote request; an
                // empty selection resets both amounts to 0.00 without calling the server.
                if (calendar.getSelectData().size() > 0) {
                    tv_check_day.setText("已选" + calendar.getSelectData().size() + "天");
                    preRefund();
                } else {
                    tv_check_day.setText("请选择退票日期");
                    tv_pay_money.setText("0.00");
                    tv_refund_money.setText("0.00");
                }
            }
        });

        //可选日期
        Collections.sort(buyDate, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // A new formatter is built per comparison. Strings that fail to parse compare as
                // equal (0) instead of stopping the sort.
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
        if (buyDate.size() > 0) {
            String start_date = buyDate.get(0); //开始时间
            // Relies on the yyyy-MM-dd layout: characters 0–3 hold the year and 5–6 the month, so
            // after sorting the calendar opens on the earliest date's month.
            int year = Integer.parseInt(start_date.substring(0, 4));
            int month = Integer.parseInt(start_date.substring(5, 7));
            calendar.showCalendar(year, month);
        }
        date_info.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

        List<DateModel> selectedbaskets = new ArrayList<>();
        selectedbaskets.clear();
        for (String dateStr : buyDate) {
            // Each date gets count 1, not the -1 that the click handler skips, so these days
            // respond to taps.
            selectedbaskets.add(new DateModel(dateStr, 1));
        }
        calendar.setContinuity(true);
        calendar.setAvailableData(selectedbaskets, false);

    }

    /**
     * 预退票接口
     */
    private void preRefund() {
        showLoadingProgressBar("计算中...");
        // The quote is built from orderId, persontimes and the calendar's current selection, so it
        // always reflects the latest toggle.
        HttpUtils.getSington().put(ServerNetCarURL.getPreRefundParams(orderId, persontimes, calendar.getSelectData()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both amounts arrive as integer cents and are divided by 100 for display,
                    // e.g. 1250 becomes "12.50".
                    int money = jsonObject.getInt("refundAmount");
                    int pay_money = jsonObject.getInt("realAmount");

                    double money_double = money;
                    money_double = money_double / 100;
                    // refundAmount is written to tv_pay_money, and realAmount to tv_refund_money
                    // below.
                    tv_pay_money.setText(StringUtils.getFomartNumber(money_double, "0.00"));

                    double pay_money_double = pay_money;
                    pay_money_double = pay_money_double / 100;
                    tv_refund_money.setText(StringUtils.getFomartNumber(pay_money_double, "0.00"));
                } catch (Exception e) {
                    // A missing key or bad JSON is only printed, and the previous amounts stay on
                    // screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                // Appending "" makes a null message show as the text "null" instead of throwing.
                ToastUtils.showCSToast(model.getMessage() + "");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                // Runs after either outcome, so the loader opened in preRefund is always closed.
                closeLoadingProgressBar();
            }
        });

    }

    /**
     * 退票接口
     */
    private void refund() {
        showLoadingProgressBar("退票中...");
        // Sends the same selection as the last quote; the first argument is passed as an empty
        // string.
        HttpUtils.getSington().put(ServerNetCarURL.getRefundParams("", orderId, persontimes, calendar.getSelectData()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("退票成功");
                // Closing returns to TransactionDetailActivity, whose onResume reloads the order
                // so the new refund shows.
                finish();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                ToastUtils.showCSToast(model.getMessage() + "");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("退票失败，请检查网络后重试");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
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
        } else if (id == R.id.last_month_btn) {
            calendar.lastMonth();
        } else if (id == R.id.next_month_btn) {
            calendar.nextMonth();
        } else if (id == R.id.login_btn) {
            // The confirm button never sends an empty selection.
            if (calendar.getSelectData().size() > 0) {
                refund();
            } else {
                ToastUtils.showCSToast("请选择退票日期");
            }
        }

    }
}
