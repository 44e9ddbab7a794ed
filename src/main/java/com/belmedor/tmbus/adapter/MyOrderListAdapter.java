/*
 * Binds each MyOrderModel into a recycled order row that shows the departure time, a coloured
 * status label, the first and last station names and the paid amount. getView creates or reuses a
 * ViewHolder and formats the line's start time with a relative-day tag. It then picks the status
 * text in one of two ways, depending on the type field. Type 1 uses the label from
 * Contects.getOrderStatusInfo and colours it by matching that text. Type 2 works the label out
 * here from the order and line status codes, with getStatus as a fallback, and adds the navUp icon
 * prepared in the constructor.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.base.util.Contects;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.tmbus.R;

import java.util.Date;

public class MyOrderListAdapter extends AdapterBase<MyOrderModel> {
    /**
     * Selects which row style getView renders; it starts at 1 and is changed only through setType.
     */
    int type;

    public MyOrderListAdapter(Context context) {
        super(context);
        type=1;
        // The icon is loaded once here and shared by every type 2 row, rather than fetched on each
        // bind.
        navUp = getContext().getResources().getDrawable(R.mipmap.image_myorder_kuaiche);
        /// 这一步必须要做,否则不会显示.
        navUp.setBounds(0, 0, navUp.getMinimumWidth(), navUp.getMinimumHeight());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout and caches its five TextViews in the tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_my_order_list_layout, parent, false);
            viewHolder.date_view = (TextView) convertView.findViewById(R.id.date_view);
            viewHolder.status_view = (TextView) convertView.findViewById(R.id.status_view);
            viewHolder.item_start_station_name = (TextView) convertView.findViewById(R.id.item_start_station_name);
            viewHolder.item_end_station_name = (TextView) convertView.findViewById(R.id.item_end_station_name);
            viewHolder.discount_price_view = (TextView) convertView.findViewById(R.id.discount_price_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyOrderModel model = getItem(position);
        String date = "";
        // An empty start time leaves date as "", so type 1 shows nothing and type 2 shows only the
        // line name and two spaces.
        if (!StringUtils.isEmpty(model.getLine().getStartTime())) {
            // The start time is parsed as yyyy-MM-dd HH:mm:ss, and its day part is compared as
            // text with today's date. A departure later today therefore shows month, day, (今天),
            // hour and minute.
            if (DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(model.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                date = DateTimeUitl.stringToStringFomart(model.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm");
            } else if (
                    DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").
                            equals(DateTimeUitl.stringToStringFomart(model.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                // Today's date shifted by one or two days with getDateAfter gives the (明天) and
                // (后天) cases in the same way.
                date = DateTimeUitl.stringToStringFomart(model.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm");
            } else if (
                    DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").
                            equals(DateTimeUitl.stringToStringFomart(model.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
                date = DateTimeUitl.stringToStringFomart(model.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm");
            } else {
                // Any other day, whether earlier or further ahead, gets month, day and time with
                // no tag.
                date = DateTimeUitl.stringToStringFomart(model.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
            }
        }

        // Colours are chosen by the exact label text, so a label this chain does not list falls
        // through to the title bar colour.
        if(type==1){
            viewHolder.date_view.setText(date);
            // Clears any right-hand icon a recycled row may still carry from a type 2 bind.
            viewHolder.date_view.setCompoundDrawables(null,null,null,null);
            String orderStatusInfo = Contects.getOrderStatusInfo(model.getLine().getStatus(), model.getStatus());
            viewHolder.status_view.setText(orderStatusInfo);
            if ("拼车中".equals(orderStatusInfo)) {
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_pinchezhong));
            } else if ("待验票".equals(orderStatusInfo)) {
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_daiyanpiao));
            } else if ("行程中".equals(orderStatusInfo)) {
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_xingchengzhong));
            } else if ("已完成".equals(orderStatusInfo)) {
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_finished));
            } else if ("未拼成".equals(orderStatusInfo)) {
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
            } else if ("已退出".equals(orderStatusInfo)) {
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
            } else if ("已取消".equals(orderStatusInfo)) {
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
            } else if ("已退票".equals(orderStatusInfo)) {
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
            } else {
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
            }
        }else if(type==2){
            // Type 2 puts the line name before the date and shows navUp on the right, using the
            // bounds set in the constructor.
            viewHolder.date_view.setText(model.getLine().getName()+"  "+date);
            viewHolder.date_view.setCompoundDrawables(null,null,navUp,null);
            // The order of checks decides the label. Order status 5 wins over any line status, and
            // line status 40, 50 and 99 are tested before order statuses 3 and 4, which defer to
            // getStatus.
            if (model.getStatus() == 5) {
                //乘客已售票，已退票
                viewHolder.status_view.setText("已退票");
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
            } else if (model.getLine().getStatus() == 40) {
                //乘客已售票，待验票
                viewHolder.status_view.setText("待验票");
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_daiyanpiao));
            } else if (model.getLine().getStatus() == 50) {
                //乘客已售票，行程中
                viewHolder.status_view.setText("行程中");
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_xingchengzhong));
            } else if (model.getLine().getStatus() == 99) {
                // 乘客已售票，已完成
                viewHolder.status_view.setText("已完成");
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_finished));
            }else if (model.getStatus()==3 || model.getStatus()==4) {
                if(model.getLine()!=null)
                {
                    String status = getStatus(model.getLine().getStatus());
                    viewHolder.status_view.setText(status);
                    viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
                }else {
                    viewHolder.status_view.setText("异常订单");
                    viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
                }
            } else {
                viewHolder.status_view.setText("异常订单");
                viewHolder.status_view.setTextColor(getContext().getResources().getColor(R.color.my_order_status_cancel));
            }
        }
        // Start and end names come from the first and last entries of the line's station list, so
        // the list needs at least one station. With exactly one, both views show the same name.
        viewHolder.item_start_station_name.setText(model.getLine().getStations().get(0).getStation().getName());
        viewHolder.item_end_station_name.setText(model.getLine().getStations().get(model.getLine().getStations().size() - 1).getStation().getName());
        // The pay amount is divided by 100.0 and formatted with pattern 0.00 after a ¥ sign, so a
        // stored 1250 is formatted from 12.5.
        viewHolder.discount_price_view.setText("¥" + StringUtils.getFomartNumber(model.getPayAmount()/100.0, "0.00"));
        return convertView;
    }
    private static class ViewHolder {
        private TextView date_view;
        private TextView status_view;
        private TextView item_start_station_name;
        private TextView item_end_station_name;
        private TextView discount_price_view;
    }
    Drawable navUp ;

    /**
     * Rows already on screen keep their old style until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps line status 20, 30 and 40 to 待验票, 50 to 行程中, 99 to 已完成, 94 to 未拼成 and 95 to 98 to 已取消.
     * Any other code returns the empty string.
     */
    private String getStatus(int status){
        String text = "";
        switch (status) {
            case 20:
            case 30:
            case 40:
                text = "待验票";
                break;
            case 50:
                text = "行程中";
                break;
            case 99:
                text = "已完成";
                break;
            case 94:
                text = "未拼成";
                break;
            case 95:
            case 96:
            case 97:
            case 98:
                text="已取消";
                break;
        }
        return text;
    }
}
