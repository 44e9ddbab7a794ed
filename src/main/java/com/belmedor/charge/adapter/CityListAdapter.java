/*
 * Binds a list of CityBean into a RecyclerView, showing each city name in one text row and passing
 * a tapped row's position and city to the InnerListener set by the host. scrollToSection works
 * through the LinearLayoutManager that the host hands in, not through the RecyclerView, so
 * setLayoutManager must be called before any jump can happen. updateData swaps in the whole list
 * and redraws every row.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.CityBean;
import com.belmedor.chargenew.R;

import java.util.List;

/**
 * 城市列表：点一行交给 InnerListener.dismiss；scrollToSection 滚到拼音首字母为该索引的第一个城市。
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {

    private Context mContext;
    private List<CityBean> mData;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private InnerListener mInnerListener;
    /**
     * Only scrollToSection uses this; while it is null, that method returns without scrolling.
     */
    private LinearLayoutManager mLayoutManager;

    public CityListAdapter(Context context, List<CityBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setInnerListener(InnerListener listener) {
        this.mInnerListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        this.mLayoutManager = manager;
    }

    /**
     * The new list replaces the old reference outright, and a null list shows as empty through
     * getItemCount.
     */
    public void updateData(List<CityBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void scrollToSection(String index) {
        if (mData == null || mLayoutManager == null) {
            return;
        }
        // A linear scan that stops at the first city whose pinyin starts with index, so the jump
        // lands at the start of that letter's group only when the list is sorted by pinyin. For
        // example, index "B" with the first B city at row 3 puts row 3 at the top (offset 0). The
        // match is case-sensitive, and with no match the scroll position stays as it was.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getPinyin().substring(0, 1).equals(index)) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_charge_pop_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // pos and city are captured as finals so the anonymous click listener can report the row
        // exactly as it was bound.
        final int pos = position;
        final CityBean city = mData.get(position);
        holder.name.setText(city.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInnerListener != null) {
                    mInnerListener.dismiss(pos, city);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can show this adapter before data
        // arrives.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
