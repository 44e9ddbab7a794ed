/*
 * Renders news rows. getView reuses or inflates a row and sets the title and short description
 * from the NewsModel. It sizes the image from a third of the screen width minus 20dp, using a 4:3
 * ratio, and loads the image with Glide. getUrl resolves a relative image path against
 * UrlApi.url_base before loading.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.NewsModel;

public class BusNewsListAdapter extends AdapterBase<NewsModel> {

    public BusNewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_bus_news_list, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        NewsModel newsModel = getItem(position);
        mViewHolder.noticeTitle.setText(newsModel.getTitle());
        mViewHolder.noticeContent.setText(newsModel.getSimpleDesc());
        // The width is computed on every call, so the size stays the same across recycled rows.
        // Example: a 1080px-wide screen at density 3 gives (1080 - 60) / 3 = 340px; the 4 and 3
        // are passed to ViewUtil as the ratio.
        ViewUtil.setWidthHeightWithRatio(mViewHolder.ivNottice, (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 20.0F)) / 3, 4, 3);
        String pic_url = getUrl(newsModel.getImgUrl());
        // An empty URL gives Glide no image to load, so the error drawable is shown.
        // DiskCacheStrategy.ALL caches both the downloaded and the transformed images on disk.
        Glide.with(getContext()).load(pic_url).error(R.mipmap.image_banner_empty).diskCacheStrategy(DiskCacheStrategy.ALL).into(mViewHolder.ivNottice);
        return convertView;
    }

    private String getUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A URL containing an http or https scheme is returned unchanged. Otherwise the path
            // is appended to the base, so "/img/a.png" becomes url_base + "/img/a.png". Null or
            // empty input yields "".
            if (url.contains("http:") || url.contains("https:")) {
                return url;
            } else {
                return UrlApi.url_base + url;
            }
        }
        return "";
    }

    class ViewHolder {
        @BindView(R.id.iv_nottice)
        ImageView ivNottice;
        @BindView(R.id.tv_time)
        TextView noticeContent;
        @BindView(R.id.tv_title)
        TextView noticeTitle;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
