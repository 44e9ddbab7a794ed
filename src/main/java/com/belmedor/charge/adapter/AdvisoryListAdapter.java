/*
 * Renders ChargeNewsModel items as list rows showing a title, a short description and a banner
 * image loaded from the server. getView reuses a recycled row through the ViewHolder stored in its
 * tag, and every call rewrites all three views, so a reused row does not keep the previous item's
 * texts.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.charge.model.ChargeNewsModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.ScreenUtils;

public class AdvisoryListAdapter extends AdapterBase<ChargeNewsModel> {

    public AdvisoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_advisory_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChargeNewsModel item = getItem(position);
        holder.noticeTitle.setText(item.getTitle());
        holder.noticeContent.setText(item.getSimpleDesc());

        // Image width is the screen width minus 40dp, converted to pixels for the current screen.
        int widthAll=ScreenUtils.getScreenWidth(getContext())-ScreenUtils.dp2px(getContext(),40);

        // The width is handed to ViewUtil together with 311 and 124 as the proportion for sizing
        // the banner.
        ViewUtil.setWidthHeightWithRatio(holder.ivNottice,widthAll,311,124);

        // The image path is appended to UrlApi.url_base after a slash; if loading fails, Glide
        // shows the empty-banner drawable instead.
        Glide.with(getContext()).load(UrlApi.url_base+"/"+item.getImgUrl()).error(R.mipmap.image_banner_empty).into(holder.ivNottice);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_nottice)
        ImageView ivNottice;
        @BindView(R.id.tv_title)
        TextView noticeTitle;

        @BindView(R.id.tv_time)
        TextView noticeContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
