/*
 * Binds recommended carpool lines into list rows. Each row shows a start-time label marked today,
 * tomorrow or the day after, a count of people still missing for a group, the first and last
 * station names, a discounted price with a struck-through original, and a join or buy button. Each
 * getView reuses the holder from a recycled view's tag, then resets the fields from the model at
 * that position. The button opens CarPoolJoinActivity with the line id.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.base.util.Contects;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolJoinActivity;
import com.belmedor.netcar.model.RecommendedLineModel;

import java.util.Date;
import java.util.List;

public class RecommendedLineListAdapter  extends AdapterBase<RecommendedLineModel> {

    public RecommendedLineListAdapter(Context context, List<RecommendedLineModel> list) {
        super(context, list);
    }

    public RecommendedLineListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.list_item_recommended_line_layout,parent,false);
            holder.date_view = convertView.findViewById(R.id.date_view);
            holder.counts_view = convertView.findViewById(R.id.counts_view);
            holder.home_item_start_station_name = convertView.findViewById(R.id.home_item_start_station_name);
            holder.home_item_end_station_name = convertView.findViewById(R.id.home_item_end_station_name);
            holder.discount_price_view = convertView.findViewById(R.id.discount_price_view);
            holder.original_price_view = convertView.findViewById(R.id.original_price_view);
            holder.join_btn = convertView.findViewById(R.id.join_btn);
            convertView.setTag(holder);
        }else{
            holder =(ViewHolder)convertView.getTag();
        }
        final RecommendedLineModel model = getItem(position);
        // Only the day part is compared. The start time is reformatted to yyyy-MM-dd and matched
        // against today, then against today plus one and plus two days, and the first match picks
        // the label. Any other day falls through to the plain month-day form.
        if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(model.getStartTime(),
                "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
            //今天
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(),
                    "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
        }else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(),1),"yyyy-MM-dd").
                equals(DateTimeUitl.stringToStringFomart(model.getStartTime(),
                "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
            //明天
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(),
                    "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
        }else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(),2),"yyyy-MM-dd").
                equals(DateTimeUitl.stringToStringFomart(model.getStartTime(),
                "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
            //后天
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(),
                    "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
        }else{
            holder.date_view.setText(DateTimeUitl.stringToStringFomart(model.getStartTime(),
                    "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
        }

        // Only status 1 can show the shortfall text. It needs LINE_COUNT_MIN minus the valid
        // people to be above zero and no more than LINE_COUNT_INDEX_RECOMMEND_THRESHOLD. For
        // instance, with a minimum of 5 and 3 valid people, the gap of 2 gives 差2人成团 when the
        // threshold is at least 2. INVISIBLE keeps the view's space in the row, where GONE would
        // not.
        if(model.getStatus()==1){
            if(!(Contects.LINE_COUNT_MIN - model.getValidPeople() <= Contects.LINE_COUNT_INDEX_RECOMMEND_THRESHOLD &&
                    Contects.LINE_COUNT_MIN - model.getValidPeople() > 0)){
                holder.counts_view.setVisibility(View.INVISIBLE);
            }else{
                holder.counts_view.setVisibility(View.VISIBLE);
                holder.counts_view.setText("差" + (Contects.LINE_COUNT_MIN -
                        model.getValidPeople()) + "人成团");
            }
        }else{
            holder.counts_view.setVisibility(View.INVISIBLE);
        }

        // Names come from the first and last entries of the station list. A single-station line
        // shows the same name twice, and an empty list makes get(0) throw.
        holder.home_item_start_station_name.setText(model.getStations().
                get(0).getStation().getName());
        holder.home_item_end_station_name.setText(model.getStations().
                get(model.getStations().size() - 1).getStation().getName());

        // Prices are divided by 100.0 with two decimals, so 990 shows as ¥9.90.
        holder.discount_price_view.setText("¥" + StringUtils.getFomartNumber(model.getRealPrice() / 100.0, "0.00"));

        holder.original_price_view.setText("¥" + StringUtils.getFomartNumber(model.getPrice() / 100.0, "0.00"));

        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing. It
        // runs on every bind of the reused view.
        holder.original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG); //中划线

        // A row recycled from one with equal prices had this view set GONE, so the else branch
        // must make it VISIBLE again.
        if(model.getRealPrice()==model.getPrice()){
            //如果没有优惠价格，就隐藏原价
            holder.original_price_view.setVisibility(View.GONE);
        }else{
            holder.original_price_view.setVisibility(View.VISIBLE);
        }

        // Statuses other than 1, 10, 20, 30 and 40 leave the button's text, color and icon as the
        // layout or an earlier bound row left them.
        if(model.getStatus()==1||model.getStatus()==10){
            //状态1或10显示加入拼车按钮
            holder.join_btn.setText("加入拼车");
            holder.join_btn.setTextColor(getContext().getResources().getColor(R.color.color_orange));
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.fragment_home_join_icon);
            // setCompoundDrawables draws only within the bounds already set, so the icon gets its
            // minimum size here before being placed right of the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.join_btn.setCompoundDrawables(null, null, drawable, null);
        }else if(model.getStatus()==20||model.getStatus()==30||model.getStatus()==40){
            //状态20、30、40显示购票按钮
            holder.join_btn.setText("立即购票");
            holder.join_btn.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.fragment_home_buy_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.join_btn.setCompoundDrawables(null, null, drawable, null);
        }

        // A new listener replaces the old one on each bind, so the captured final model is the row
        // now shown. Its id travels as the lineId extra.
        holder.join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("lineId",model.getId());
                intent.setClass(getContext(), CarPoolJoinActivity.class);
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views. It is stored as the row view's tag when the layout is
     * inflated.
     */
    private static class ViewHolder{
        private TextView date_view;

        private TextView counts_view;

        private TextView home_item_start_station_name;

        private TextView home_item_end_station_name;

        private TextView discount_price_view;

        private TextView original_price_view;

        private TextView join_btn;
    }
}
