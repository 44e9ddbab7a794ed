/*
 * Builds one row per TransferModel.SolutionItemsBean, using getItem, getContext and
 * getLayoutInflater inherited from AdapterBase. Each row shows the line names joined by arrows,
 * the time, the transfer count, the walk distance and the stop count as Chinese text. One of the
 * four figures is coloured according to mPosition. Rows reuse their views through a ViewHolder
 * kept in the view's tag. Calling setmPosition moves the highlight and redraws every row.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

import java.text.DecimalFormat;

/**
 * 换乘方案列表：每行是乘坐的线路（以“→”相连）和所需时间、换乘次数、步行距离、站数。
 * mPosition 是方案的排序方式（1 时间短，2 换乘少，3 步行少，4 路程短），该项在行中突出显示。
 */
public class TransferTypeListAdapter extends AdapterBase<TransferModel.SolutionItemsBean> {

    /**
     * Starts at 1, so the time figure is highlighted until setmPosition is called. A value outside
     * 1 to 4 highlights none of the figures.
     */
    int mPosition = 1;

    public TransferTypeListAdapter(Context context) {
        super(context);
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is recycled. The holder is stored in the tag so that
        // later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_transfer_type_list, parent, false);
            holder.tv_line_names = convertView.findViewById(R.id.tv_line_names);
            holder.tv_item_need_time = convertView.findViewById(R.id.tv_item_need_time);
            holder.tv_item_transfer_count = convertView.findViewById(R.id.tv_item_transfer_count);
            holder.tv_item_walk_distance = convertView.findViewById(R.id.tv_item_walk_distance);
            holder.tv_item_stops = convertView.findViewById(R.id.tv_item_stops);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransferModel.SolutionItemsBean bean = getItem(position);

        holder.tv_line_names.setText(bean.getLineNames() == null ? "" : TextUtils.join(" → ", bean.getLineNames()));

        if (!StringUtils.isEmpty(bean.getNeedTime())) {
            // needTime holds minutes as text, and a non-numeric value throws NumberFormatException
            // here. For example, "135" gives 2小时15分钟, "60" gives 1小时0分钟, and "45" gives 45分钟
            // because 45 / 60 is 0.
            int time = Integer.parseInt(bean.getNeedTime());
            holder.tv_item_need_time.setText(time / 60 > 0 ? time / 60 + "小时" + time % 60 + "分钟" : time + "分钟");
        } else {
            holder.tv_item_need_time.setText("");
        }
        holder.tv_item_transfer_count.setText(StringUtils.isEmpty(bean.getTransferCount()) ? "" : "换乘" + bean.getTransferCount() + "次");
        // Only values strictly above 1000 switch to kilometres with one decimal, so 2345 shows as
        // 2.3千米 while exactly 1000 stays as 1000米.
        if (bean.getWalkDistance() > 1000) {
            holder.tv_item_walk_distance.setText("步行" + new DecimalFormat("#.0").format(bean.getWalkDistance() / 1000) + "千米");
        } else {
            // The cast drops the fraction, so 812.7 shows as 812米.
            holder.tv_item_walk_distance.setText("步行" + (int) bean.getWalkDistance() + "米");
        }
        holder.tv_item_stops.setText(StringUtils.isEmpty(bean.getStops()) ? "" : "共" + bean.getStops() + "站");

        // Every call recolours all four figures because a recycled view keeps the colours of the
        // row it showed before.
        highlight(holder.tv_item_need_time, mPosition == 1);
        highlight(holder.tv_item_transfer_count, mPosition == 2);
        highlight(holder.tv_item_walk_distance, mPosition == 3);
        highlight(holder.tv_item_stops, mPosition == 4);
        return convertView;
    }

    /**
     * Uses the first colour resource when on and the grey resource otherwise, and resolves it
     * through ContextCompat for the adapter's context.
     */
    private void highlight(TextView view, boolean on) {
        view.setTextColor(ContextCompat.getColor(getContext(), on ? R.color.color_F0652E : R.color.color_999999));
    }

    static class ViewHolder {
        TextView tv_line_names;
        TextView tv_item_need_time;
        TextView tv_item_transfer_count;
        TextView tv_item_walk_distance;
        TextView tv_item_stops;
    }
}
