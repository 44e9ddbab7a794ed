/*
 * Binds refund records into rows that pair amounts and status with a month calendar marking the
 * refunded days. The comma-separated refund date string is split, sorted by date, used to open the
 * calendar on the earliest month, counted for the day total and turned into DateModel selections.
 * Previous and next buttons page the calendar, and its change callback rewrites the month header.
 * A fee-detail text lists the service-fee lines one per line, or is hidden when there are none.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.base.model.DateModel;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.TradeDetailsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RefundListAdapter extends AdapterBase<TradeDetailsModel.RefundModel> {

    public RefundListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_refund_list_layout,parent,false);
            holder.item_tv_refund_money = (TextView) convertView.findViewById(R.id.item_tv_refund_money);
            holder.item_tv_refund_number = (TextView) convertView.findViewById(R.id.item_tv_refund_number);
            holder.item_tv_refund_day_number = (TextView) convertView.findViewById(R.id.item_tv_refund_day_number);
            holder.last_month_btn = (ImageView) convertView.findViewById(R.id.last_month_btn);
            holder.next_month_btn = (ImageView) convertView.findViewById(R.id.next_month_btn);
            holder.date_info = (TextView) convertView.findViewById(R.id.date_info);
            holder.calendar = (KCalendar) convertView.findViewById(R.id.calendar);

            holder.item_tv_refund_pay_money = (TextView) convertView.findViewById(R.id.item_tv_refund_pay_money);
            holder.item_tv_refund_fee_money = (TextView) convertView.findViewById(R.id.item_tv_refund_fee_money);
            holder.item_tv_refund_fee_detail = (TextView) convertView.findViewById(R.id.item_tv_refund_fee_detail);

            holder.item_tv_refund_type = (TextView) convertView.findViewById(R.id.item_tv_refund_type);

            convertView.setTag(holder);
        }else{
            holder =(ViewHolder)convertView.getTag();
        }
        final TradeDetailsModel.RefundModel model = getItem(position);

        // Money values are divided by 100.0 and shown with two decimals. Only this label adds the
        // ¥ prefix and 元 suffix; the pay and fee labels show the bare number, such as 12.50.
        holder.item_tv_refund_money.setText("¥" + StringUtils.getFomartNumber(model.getRealAmount() / 100.0, "0.00") + "元");

        holder.item_tv_refund_number.setText(String.valueOf(model.getTicketCount()));

        holder.item_tv_refund_pay_money.setText(StringUtils.getFomartNumber(model.getRefundAmount() / 100.0, "0.00"));

        holder.item_tv_refund_fee_money.setText(StringUtils.getFomartNumber(model.getServiceFee() / 100.0, "0.00"));

        // Only codes 1, 2 and 3 set the status text. Any other code leaves the label unchanged.
        switch (model.getStatus()) {
            case 1:
                holder.item_tv_refund_type.setText("退款中");
                break;
            case 2:
                holder.item_tv_refund_type.setText("退款成功");
                break;
            case 3:
                holder.item_tv_refund_type.setText("退款失败");
                break;
        }

        // The anonymous listeners below can capture only effectively final locals, so the holder
        // is copied into finalHolder.
        final ViewHolder finalHolder = holder;
        holder.calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                TMLogUtil.i("MSG", "选择的日期是" + year + "-" + month);
                // Rewrites the header from the year and month the calendar reports, passed through
                // addZero with widths 4 and 2.
                finalHolder.date_info.setText(DateTimeUitl.addZero(year,4) + "年" + DateTimeUitl.addZero(month,2) + "月");
            }
        });


        // Each comma-separated piece must follow yyyy-MM-dd. The comparator parses that pattern,
        // and the month is later read from characters 5 to 7.
        String[] resultArrayData = model.getRefundDate().split(",");
        List<String> listData = new ArrayList<>();
        //通过集合类的静态方法addAll
        java.util.Collections.addAll(listData, resultArrayData);
        // Sorts ascending by parsed date. When either side fails to parse, the exception is
        // printed and the pair counts as equal.
        Collections.sort(listData, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dt1 = formatter.parse(s);
                    Date dt2 = formatter.parse(t1);
                    if (dt1.getTime() > dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() < dt2.getTime()) {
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

        // The earliest date picks the month to open. Characters 0 to 4 give the year and 5 to 7
        // the month, so a first entry of the form yyyy-03-dd opens month 3.
        if (listData.size()>0) {
            int year = Integer.parseInt(listData.get(0).substring(0,4));
            int month = Integer.parseInt(listData.get(0).substring(5,7));
            holder.calendar.showCalendar(year,month);
        }
        // This header uses the calendar's year and month without addZero, unlike the change
        // callback. It is set even when no month was chosen above, showing whatever month the
        // calendar holds.
        holder.date_info.setText(holder.calendar.getCalendarYear() + "年" + holder.calendar.getCalendarMonth() + "月");
        // The day total counts the comma-separated entries, duplicates included.
        holder.item_tv_refund_day_number.setText(String.valueOf(listData.size()));

        // Each sorted date string becomes one DateModel, and the whole list is handed to the
        // calendar as its selection after continuity is switched on.
        final List<DateModel> mSelectData = new ArrayList<>();
        mSelectData.clear();
        for (String s : listData) {
            DateModel model1 = new DateModel(s);
            mSelectData.add(model1);
        }
        holder.calendar.setContinuity(true);
        holder.calendar.setSelectData(mSelectData);

        // These buttons only call the calendar's paging methods. Any header change comes from the
        // date-changed listener set above.
        holder.last_month_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.calendar.lastMonth();
            }
        });

        holder.next_month_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.calendar.nextMonth();
            }
        });

        // Fee lines are joined with newlines, the first without a leading break, so ["a","b"]
        // gives a, a newline, then b. A null or empty list hides the view with GONE.
        if(model.getServiceFeeList()!=null&&model.getServiceFeeList().size()>0){
            holder.item_tv_refund_fee_detail.setVisibility(View.VISIBLE);
            String feeDetail = "";
            for(int i = 0;i<model.getServiceFeeList().size();i++){
                if(i==0){
                    feeDetail = model.getServiceFeeList().get(i);
                }else{
                    feeDetail += ("\n"+model.getServiceFeeList().get(i));
                }
            }
            holder.item_tv_refund_fee_detail.setText(feeDetail);
        }else{
            holder.item_tv_refund_fee_detail.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Caches the row's child views, calendar included, as the tag of the inflated row.
     */
    private static class ViewHolder{
        private TextView item_tv_refund_money;//退款金额

        private TextView item_tv_refund_number;//退款总张数

        private TextView item_tv_refund_day_number;//退款天数

        private ImageView last_month_btn;//上一个月

        private ImageView next_month_btn;//下一个月

        private TextView date_info;

        private KCalendar calendar;

        private TextView item_tv_refund_pay_money;//支付金额

        private TextView item_tv_refund_fee_money;//手续费

        private TextView item_tv_refund_fee_detail;//手续费详情

        private TextView item_tv_refund_type;//退款状态
    }
}
