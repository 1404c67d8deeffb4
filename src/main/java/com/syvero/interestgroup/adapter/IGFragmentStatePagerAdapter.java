/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry. FragmentStatePagerAdapter
 * saves and drops the state of pages that are out of view.
 */
package com.syvero.interestgroup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the interest group screen: one fragment per tab, in the order given.
 */
public class IGFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList;

    public IGFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages, so getItem is then never asked for one.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
