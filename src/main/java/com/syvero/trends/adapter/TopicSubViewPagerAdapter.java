/*
 * Feeds a ViewPager with the fragments from the given list, one page each, in list order. The page
 * count is the list's size.
 */
package com.syvero.trends.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the topic subscription screen: one fragment per page, in the order of the list.
 */
public class TopicSubViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, not copied. FragmentPagerAdapter calls getItem only for pages
     * whose fragment is not yet in the FragmentManager, so replacing an entry in the list does not
     * replace a page already created.
     */
    private List<Fragment> fragments;

    public TopicSubViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
