/*
 * Builds one inflated page per image in pageImages and hands the pages to a ViewPager. Only the
 * last page shows the start button, which opens MainActivity and finishes this screen so that Back
 * does not return to the intro.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.HomeViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：左右滑动的几页介绍，最后一页的"立即体验"进入主页面。
 */
public class IntroduceActivity extends BaseActivity {
    /**
     * The order of this array is the page order.
     */
    private int[] pageImages = {R.mipmap.introduce_page1, R.mipmap.introduce_page2, R.mipmap.introduce_page3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pageImages.length; i++) {
            View page = getLayoutInflater().inflate(R.layout.item_introduce_page, null);
            ((ImageView) page.findViewById(R.id.iv_introduce)).setImageResource(pageImages[i]);
            View start = page.findViewById(R.id.tv_start);
            // The index test ties the button to the final image, so adding another image moves the
            // button automatically.
            if (i == pageImages.length - 1) {
                start.setVisibility(View.VISIBLE);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(IntroduceActivity.this, MainActivity.class));
                        finish();
                    }
                });
            }
            views.add(page);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new HomeViewPagerAdapter(views));
    }
}
