/*
 * RecyclerView adapter for a grid of selected images. The item count is the list size, plus one
 * "add" cell while the list is below selectMax; the position equal to list.size() is that add
 * cell. The delete button removes the entry straight from the held list, so getList returns the
 * edited list. setList and setSelectMax do not notify, so the caller must refresh the adapter
 * after using them.
 */
package com.belmedor.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmedor.tmbus.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格：每张图可删除；不足 selectMax 张时末尾是“添加图片”格，点击交给 onAddPicClickListener。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * setList stores the caller's list itself, so deletions made here also change the caller's
     * list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * At most 9 images unless setSelectMax changes it.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9 and 3 images there are 4 items, the last being the add cell;
        // with 9 images there are 9 items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position equals list.size(), so every position is a picture.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.base_item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.image.setImageResource(R.drawable.base_ic_add_image);
            // INVISIBLE rather than GONE, so the add cell keeps the same layout size as the
            // picture cells.
            holder.delete.setVisibility(View.INVISIBLE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position at click time, because earlier deletions
                // shift positions without rebinding every holder.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the items from index onward, so their click handlers and positions
                    // stay current after the shift.
                    notifyItemRangeChanged(index, list.size());
                }
            }
        });
        // Clears a listener a recycled add cell may have left behind, so tapping a picture does
        // nothing.
        holder.image.setOnClickListener(null);
        LocalMedia media = list.get(position);
        Glide.with(context).load(displayPath(media)).into(holder.image);
    }

    /**
     * 先裁剪后压缩，所以压缩过的以压缩路径为准，其次裁剪路径，否则原图。
     */
    private static String displayPath(LocalMedia media) {
        // Example: a cropped and compressed image shows its compressed file; one that is only
        // cropped shows its cut file; otherwise the original path is used.
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        if (media.isCut()) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            delete = view.findViewById(R.id.iv_del);
        }
    }
}
