/*
 * Binds each chartered-car entry to a grid cell built from item_chartered_car_list, showing its
 * picture, model name, seat count and price. getView inflates a cell only when the list passes in
 * no recycled view. It keeps the four child views in a ViewHolder stored as the view's tag, then
 * fills them from the item at that position.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.belmedor.custom.R;
import com.belmedor.custom.model.CharteredCarModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 包车车辆的格子：车辆图片、车型、座位数、参考价格。
 */
public class CharteredCarListAdapter extends AdapterBase<CharteredCarModel> {

    public CharteredCarListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chartered_car_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem reads from the list held by AdapterBase, so position must be below getCount.
        CharteredCarModel m = getItem(position);
        // Glide loads the image asynchronously. Binding a recycled cell with into() replaces any
        // request still pending on that ImageView, so a late image from an earlier row does not
        // land here.
        Glide.with(getContext()).load(m.getImgPath()).into(holder.ivCar);
        holder.tvName.setText(m.getCarName());
        // seats is an int, so 7 renders as "7座".
        holder.tvSeats.setText(m.getSeats() + "座");
        holder.tvPrice.setText("¥ " + m.getPrice());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivCar;
        TextView tvName;
        TextView tvSeats;
        TextView tvPrice;

        ViewHolder(View view) {
            ivCar = (ImageView) view.findViewById(R.id.iv_car);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvSeats = (TextView) view.findViewById(R.id.tv_seats);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
