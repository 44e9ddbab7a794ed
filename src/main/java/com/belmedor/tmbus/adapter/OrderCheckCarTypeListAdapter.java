/*
 * Fills car-type rows from BusinessCarTypeModel items. getView creates or reuses a
 * ButterKnife-bound ViewHolder and writes the name, seat count, passenger count, starting and
 * extra prices and number of cars as text. It then loads the model image through Glide, after
 * getUrl has turned a relative path into a full address.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmedor.base.url.UrlApi;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.BusinessCarTypeModel;

public class OrderCheckCarTypeListAdapter extends AdapterBase<BusinessCarTypeModel> {

    public OrderCheckCarTypeListAdapter(Context context) {
        super(context);
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound once, and its holder is kept in the view tag so recycled
        // rows reuse the bound views.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_order_check_car_type_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Prices are stored in hundredths and divided by 100.0 before formatting with 0.00.
        // Distances are divided by 1000, so a begin distance of 3000 shows as 3 公里.
        BusinessCarTypeModel businessLineModel = getItem(position);
        //车型名称
        viewHolder.tvCarName.setText(businessLineModel.getModelName());
        //座位
        viewHolder.tvCarSeat.setText(businessLineModel.getModelSpec() + "座");
        //载客人数
        viewHolder.tvCarPeople.setText(" =" + businessLineModel.getPeopleNum() + "人");
        //起步费
        viewHolder.tvCarStart.setText("起步价￥" + StringUtils.getFomartNumber(businessLineModel.getBeginPrice()/100.0, "0.00") + "(" + businessLineModel.getBeginDistance() / 1000 + "公里以内),");
        //超出价格
        viewHolder.tvCarAddMoney.setText("超出部分￥" + StringUtils.getFomartNumber(businessLineModel.getOverPrice()/100.0, "0.00") + "/" + businessLineModel.getKiloBase() / 1000 + "公里");
        viewHolder.rideCountsView.setText("*" + businessLineModel.getCarNum()+"辆");

        String url = getUrl(businessLineModel.getModelImage());
        // If the image fails to load, Glide puts image_banner_empty into ivCar.
        Glide.with(getContext()).load(url).error(R.mipmap.image_banner_empty).into(viewHolder.ivCar);
        return convertView;
    }

    /**
     * A path that contains neither http: nor https: anywhere is appended to UrlApi.url_base. A
     * full address passes through unchanged, and a null or empty path gives the empty string.
     */
    private String getUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http:") && !url.contains("https:")) {
                return UrlApi.url_base + url;
            } else {
                return url;
            }
        }
        return "";
    }

    class ViewHolder {
        @BindView(R.id.iv_car)
        ImageView ivCar;
        @BindView(R.id.tv_car_name)
        TextView tvCarName;
        @BindView(R.id.tv_car_seat)
        TextView tvCarSeat;
        @BindView(R.id.tv_car_people)
        TextView tvCarPeople;
        @BindView(R.id.tv_car_start)
        TextView tvCarStart;
        @BindView(R.id.tv_car_add_money)
        TextView tvCarAddMoney;
        @BindView(R.id.ride_counts_view)
        TextView rideCountsView;

        ViewHolder(View view) {
            // ButterKnife.bind fills the @BindView fields above through
            // OrderCheckCarTypeListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }


}
