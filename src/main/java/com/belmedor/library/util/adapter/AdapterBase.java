/*
 * Keeps the rows of a list widget in one List, which every subclass reads through getItem and
 * getCount. The list is never null, because the constructors and setList replace null with a new
 * empty ArrayList. Each method that changes the data calls notifyDataSetChanged afterwards so the
 * widget redraws. Subclasses inflate rows with the shared LayoutInflater and use getContext for
 * loaders such as Glide.
 */
package com.belmedor.library.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 List&lt;T&gt; 为数据的 BaseAdapter。子类写 getView，数据经 setList / addList / clearList 更新。
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<T> mList;

    public AdapterBase(Context context) {
        this(context, new ArrayList<T>());
    }

    public AdapterBase(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The passed list is kept, not copied, so changes the caller makes to it later show up
        // here once notifyDataSetChanged runs.
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 换成这份数据（持有同一个 List）并刷新。
     */
    public void setList(List<T> list) {
        this.mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 在末尾接上这些数据并刷新。
     */
    public void addList(List<T> list) {
        if (list != null) {
            // addAll needs a mutable list. A fixed-size or unmodifiable list given to setList
            // makes this call throw.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新。
     */
    public void clearList() {
        // This empties the held list itself, which may be the caller's own list handed to setList.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across data changes.
        return position;
    }
}
