/*
 * Lists BusinessCarTypeModel vehicle types with their prices and a per-type car count that the
 * user can raise or lower. getView recycles rows through the holder in the tag, formats prices and
 * distances, and loads the type image. It also attaches minus and plus listeners that change the
 * model's car count directly and then redraw the list. The counts are therefore held in the models
 * this adapter shows, not in the views.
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

public class CheckCarTypeListAdapter extends AdapterBase<BusinessCarTypeModel> {
    public CheckCarTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_check_car_type_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BusinessCarTypeModel model = getItem(position);

        holder.tvCarName.setText(model.getModelName());//车型名称
        holder.tvCarSeat.setText(model.getModelSpec() + "座");//车座数量
        holder.tvCarPeople.setText(" =" + model.getPeopleNum() + "人");//车载人数
        // Prices are divided by 100 and distances by 1000 before display. For example, a
        // beginPrice of 1500 becomes 15.0 and is then formatted with the "0.00" pattern.
        holder.tvCarStart.setText("起步价￥" + StringUtils.getFomartNumber((double) model.getBeginPrice() / 100, "0.00") + "("
                + model.getBeginDistance() / 1000 + "公里以内),");//起步信息
        // The over-distance price uses the same division by 100. It is shown per kiloBase divided
        // by 1000 kilometres.
        holder.tvCarAddMoney.setText("超出部分￥" + StringUtils.getFomartNumber((double) model.getOverPrice() / 100, "0.00") + "/"
                + model.getKiloBase() / 1000 + "公里");//超出部分价格信息
        holder.rideCountsView.setText(String.valueOf(model.getCarNum()));//车辆数量(预约数量)

        //车辆型号的图像
        String url = getUrl(model.getModelImage());
        Glide.with(getContext())
                .load(url)
                .error(R.mipmap.image_error)//加载失败时显示的图
                .into(holder.ivCar);

        // Listeners are attached again on every getView call, so a recycled row acts on the model
        // at its current position, which the final variable captures.
        holder.minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //减号
                if (model.getCarNum() > 0) {
                    model.setCarNum(model.getCarNum() - 1);
                    notifyDataSetChanged();
                }
            }
        });

        holder.plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加号
                model.setCarNum(model.getCarNum() + 1);
                // The redraw runs getView again, which refreshes rideCountsView from the changed
                // model.
                notifyDataSetChanged();
            }
        });
        return convertView;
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
        @BindView(R.id.minus_btn)
        ImageView minusBtn;
        @BindView(R.id.ride_counts_view)
        TextView rideCountsView;
        @BindView(R.id.plus_btn)
        ImageView plusBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private String getUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A match anywhere in the string counts, not only at the start.
            if (url.contains("http:") || url.contains("https:")) {
                return url;
            } else {
                return UrlApi.url_base + url;
            }
        } else {
            return "";
        }
    }

}
