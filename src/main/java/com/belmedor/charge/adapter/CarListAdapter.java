/*
 * Lists CarBean entries as rows with labelled car type, plate number and production date, plus an
 * edit icon that opens CarAddActivity for that car. Rows are recycled through the ViewHolder kept
 * in the view tag. Each getView rebinds the texts and the click listener, so a reused row acts on
 * its current item.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.activity.CarAddActivity;
import com.belmedor.charge.model.CarBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.DateTimeUitl;

public class CarListAdapter extends AdapterBase<CarBean> {
    public CarListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_car_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarBean model=getItem(position);
        holder.tvCarType.setText("爱车车型："+model.getCarType());
        holder.tvCarNumber.setText("车牌号码："+model.getCarNo());
        // The stored date is parsed with the yyyy-MM-dd HH:mm:ss pattern and shown as yyyy-MM-dd,
        // dropping the time of day.
        holder.tvTime.setText("生产日期："+DateTimeUitl.StringToStringFomart(model.getProductDate(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
       // The listener is replaced on every bind and captures the final model, so tapping edit
       // sends the car currently shown in this row under the "bean" extra.
       holder.carEdit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent=new Intent(getContext(), CarAddActivity.class);
               intent.putExtra("bean",model);
               getContext().startActivity(intent);
           }
       });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_car_type)
        TextView tvCarType;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.car_edit)
        ImageView carEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
