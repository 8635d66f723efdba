/*
 * Builds the carousel from a banner list each time initUIData runs: an ImageView page per banner,
 * loaded from Config.PIC_IP plus its pic name, and an empty dot per page. The pages go to a fresh
 * ViewPagerAdapter, and a page-change listener recolours the dots so the one for the shown page is
 * red.
 */
package com.meltabex.ggwqls.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.adapter.ViewPagerAdapter;
import com.meltabex.ggwqls.bean.BeanBinnal;
import com.meltabex.ggwqls.util.Config;
import com.meltabex.ggwqls.util.MImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The home carousel: one page per banner, with a dot per page marking the one shown.
 */
public class AdvertisementViews_medium extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout dots;

    public AdvertisementViews_medium(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_advertisement_list_medium, this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        dots = (LinearLayout) findViewById(R.id.linearLayout_dot);
    }

    public void initUIData(Context context, List<BeanBinnal> banners) {
        List<View> pages = new ArrayList<View>();
        // Cleared first so a repeated call shows exactly one dot per new banner instead of adding
        // to the old row.
        dots.removeAllViews();
        for (BeanBinnal banner : banners) {
            ImageView page = new ImageView(context);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MImageLoader.displayImage(context, Config.PIC_IP + banner.pic, page);
            pages.add(page);
            ImageView dot = new ImageView(context);
            // Padding is in raw pixels, not dp.
            dot.setPadding(4, 0, 4, 0);
            dots.addView(dot);
        }
        viewPager.setAdapter(new ViewPagerAdapter(context, pages));
        // setOnPageChangeListener replaces the previous listener, so repeated calls do not stack
        // listeners.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        // onPageSelected does not fire for the first page, so its dot is marked here; with no
        // banners there are no dots and nothing changes.
        markDot(0);
    }

    private void markDot(int position) {
        // Every dot is repainted each time: with three dots and position 2 they become white,
        // white, red.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_red : R.drawable.dot_white);
        }
    }
}
