/*
 * Shows a fixed list of prebuilt views as ViewPager pages. Each page is added to the container
 * when the pager asks for it and removed when it is discarded.
 */
package com.belmedor.tmbus.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public HomeViewPagerAdapter(List<View> views) {
        super();
        this.mViewList = views;
    }

    @Override
    /**
     * position 相当于ListView的getView方法中的position
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is required because a view can have only one parent, and the same instance is
        // added again if the page comes back.
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is what lets isViewFromObject compare
        // by identity.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works only because instantiateItem returns the view as its own key.
        return view == object;
    }
}
