/*
 * Shows Flight names in a RecyclerView as single-choice items. The position in mPosition gets the
 * selected background and white text, and every other item the plain background. Item clicks reach
 * the adapter itself, which reads the position tagged during binding and passes it to the
 * registered OnItemClickListener. The highlight moves only through setSelect, which redraws all
 * items.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.netcar.R;
import com.belmedor.netcar.model.Flight;

import java.util.List;

public class ShiftListAdapter extends RecyclerView.Adapter<ShiftListAdapter.ViewHolder> implements
        View.OnClickListener {

    private Context mContext;

    /**
     * Null until setData is called. getItemCount then reports 0, but getItem would throw.
     */
    private List<Flight> datas;

    /**
     * Highlighted position. It starts at 0, so the first item looks selected before any setSelect
     * call.
     */
    int mPosition = 0;

    private OnItemClickListener mOnItemClickListener = null;

    public ShiftListAdapter(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Replaces the list reference and redraws all items, keeping the selection index as it was.
     */
    public void setData(List<Flight> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public Flight getItem(int index) {
        return datas.get(index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shift_list,
                parent, false);

        ViewHolder vh = new ViewHolder(view);

        // The adapter is the one click listener for every item view, so onClick needs the tag set
        // in onBindViewHolder to tell rows apart.
        view.setOnClickListener(this);

        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Flight flight = datas.get(position);
        holder.goodsName.setText(flight.getName());

        if (mPosition == position) {
            holder.goodsName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.goodsName.setBackgroundResource(R.drawable.shape_line_shifts_selected_bg);
        } else {
            holder.goodsName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.goodsName.setBackgroundResource(R.drawable.shape_line_shifts_bg_btn);
        }
        // Stores the bound position for onClick. A later rebind overwrites it with the current
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored without a listener. The adapter never changes the selection itself,
        // so the listener must call setSelect to move the highlight.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {

        return null == datas ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView goodsName;

        public ViewHolder(View view) {
            super(view);
            goodsName = view.findViewById(R.id.goods_name);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * notifyDataSetChanged rebinds every item, so both the old and the new selected rows repaint.
     */
    public void setSelect(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return mPosition;
    }

}
