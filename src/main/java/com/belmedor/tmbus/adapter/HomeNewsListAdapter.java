/*
 * Lists news items, each with a title, a short description and a banner image loaded by Glide.
 * getView recycles rows through a tagged ViewHolder, sizes the image from the screen width, and
 * resolves the image address through getUrl before loading it.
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
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.NewsModel;

public class HomeNewsListAdapter extends AdapterBase<NewsModel> {

    public HomeNewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_news_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsModel model = getItem(position);
        holder.noticeTitle.setText(model.getTitle());
        holder.noticeContent.setText(model.getSimpleDesc());


        // The width passed is the screen width minus 40dp, along with the pair 311 and 124. For
        // example, if the screen is 1080px and 40dp converts to 120px, the width is 960.
        ViewUtil.setWidthHeightWithRatio(holder.ivNottice, ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 40.0F), 311, 124);

        // Relative image paths become absolute here. An empty address turns into "", and the error
        // drawable is what Glide shows when the load fails.
        String sUrl = getUrl(model.getImgUrl());
        Glide.with(getContext()).load(sUrl).error(R.mipmap.image_banner_empty).into(holder.ivNottice);
        return convertView;
    }

    /**
     * Null or empty input returns "". Input containing "http:" or "https:" anywhere is returned
     * unchanged. Anything else gets UrlApi.url_base prepended, so "/img/a.png" becomes url_base +
     * "/img/a.png".
     */
    private String getUrl(String sUrl) {
        if (!TextUtils.isEmpty(sUrl)) {
            // The check is a substring test, not a prefix test.
            if (!sUrl.contains("http:") && !sUrl.contains("https:")) {
                sUrl = UrlApi.url_base + sUrl;
            }
        } else {
            sUrl = "";
        }
        return sUrl;
    }

    class ViewHolder {
        @BindView(R.id.iv_nottice)
        ImageView ivNottice;
        @BindView(R.id.tv_title)
        TextView noticeTitle;
        @BindView(R.id.tv_time)
        TextView noticeContent;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }


}
