/*
 * A RecyclerView adapter that shows a list of line-name strings as one item each. Calling setData
 * replaces the list and redraws. Each bound item shows its name, and its arrow view is hidden only
 * on the first item, so arrows sit between neighbouring names. Before setData is called the count
 * is zero, so nothing is bound.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;

import java.util.List;

/**
 * 换乘方案中乘坐的线路，横向排开，线路之间以箭头相连。
 */
public class TransferDetailBusListAdapter extends RecyclerView.Adapter<TransferDetailBusListAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Held by reference, not copied, so changes to the caller's list show only after another
     * setData or notify call.
     */
    private List<String> datas;

    public TransferDetailBusListAdapter(Context ctx) {
        this.mContext = ctx;
    }

    public void setData(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_detail_bus, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_line_name.setText(datas.get(position));
        // Only position 0 hides the arrow. For three names, arrows show before the second and
        // third names only. The visibility is set on every bind because recycled holders keep
        // their old state.
        holder.tv_arrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_arrow;
        TextView tv_line_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_arrow = itemView.findViewById(R.id.tv_arrow);
            tv_line_name = itemView.findViewById(R.id.tv_line_name);
        }
    }
}
