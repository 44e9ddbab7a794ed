/*
 * Category title strip for a RecyclerView. Each item shows one category name. The item at
 * mPosition uses title_bar_color with its underline view visible; all others use color_333333 with
 * the underline invisible. Clicks go to the adapter itself, which reads the bound position from
 * the item view's tag and forwards it to OnItemClickListener. Selection changes only through
 * setmPosition, so the caller decides whether a click selects.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.bus.R;
import com.belmedor.bus.model.AllBusLinesBean;

import java.util.List;

/**
 * 线路类别的标题条：每项一个类别名，选中项（mPosition）高亮并显示下划线。
 */
public class AllBusLinesTitleListAdapter extends RecyclerView.Adapter<AllBusLinesTitleListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<AllBusLinesBean> datas;
    /**
     * Defaults to the first item. It is not checked against the list size, so an out-of-range
     * value simply highlights nothing.
     */
    private int mPosition = 0;
    private OnItemClickListener mOnItemClickListener = null;

    public AllBusLinesTitleListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<AllBusLinesBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 选中第 position 项。
     */
    public void setmPosition(int position) {
        this.mPosition = position;
        // Rebinds every item so the previously selected title loses its highlight.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_bus_lines_title_list, parent, false);
        // One listener is shared by all items; the tag set in onBindViewHolder tells them apart.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(datas.get(position).getName());
        // The tag is rewritten on every bind because holders are recycled; onClick casts it back
        // to int.
        holder.itemView.setTag(position);
        if (position == mPosition) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.title_bar_color));
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            // INVISIBLE keeps the underline's space, so titles don't shift when the selection
            // moves.
            holder.viewLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Without a listener, clicks are ignored.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * 标题的点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero until setData is called, and again if it is given null.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View viewLine;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }
}
