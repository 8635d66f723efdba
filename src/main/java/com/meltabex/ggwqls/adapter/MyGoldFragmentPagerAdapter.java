/*
 * Serves a ViewPager its pages from a fixed list of fragments, position for position.
 */
package com.meltabex.ggwqls.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The account screen's pages: history, bank-card form, Alipay form.
 */
public class MyGoldFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as given rather than copied, so the list's order is the page order.
     */
    private final List<Fragment> fragments;

    public MyGoldFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to size minus 1, as getCount reports.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
