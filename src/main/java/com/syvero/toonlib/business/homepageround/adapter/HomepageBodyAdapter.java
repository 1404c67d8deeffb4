/*
 * Feeds a ViewPager a fixed list of fragments, one per page, supplied by the caller.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页主体的页面适配器，每页一个 Fragment
 */
public class HomepageBodyAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;

    public HomepageBodyAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page's fragment only when it is not already held by the
        // FragmentManager.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
