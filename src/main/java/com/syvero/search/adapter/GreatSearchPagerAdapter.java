/*
 * Supplies a ViewPager with fragments and tab titles from two caller-supplied lists that are kept
 * index-aligned, so the fragment at position i is titled by the tab at i. removeAllFragment
 * empties both lists together and sets a flag that makes the next getCount call notify the pager
 * once more. Each page's id comes from its fragment's hashCode.
 */
package com.syvero.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvero.search.bean.TabBean;

import java.util.ArrayList;
import java.util.List;

public class GreatSearchPagerAdapter extends FragmentPagerAdapter {

    /**
     * These defaults are replaced by the caller's own list objects in the constructor, so
     * removeAllFragment empties the caller's lists too.
     */
    private List<TabBean> tempTabList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    /**主要是为了实现标签增加和删除*/
    boolean notify= false;


    public GreatSearchPagerAdapter(FragmentManager fm, List<TabBean> tempTabList,List<Fragment> list) {
        super(fm);
        this.tempTabList = tempTabList;
        this.fragmentList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }



    @Override
    public int getCount() {
        if (notify) {
            notify = false;
            notifyDataSetChanged();
        }
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Modulo wraps the index: with 3 tabs, position 5 takes tab 2.
        return tempTabList.get(position % tempTabList.size()).getName();
    }

    @Override
    public long getItemId(int position) {
        // Gives a new fragment object at an old position a different id from the one it replaced.
        return fragmentList.get(position).hashCode();
    }

    public void removeAllFragment() {
        int size = fragmentList.size();
        notify = true;
        // Size is captured first, so the loop removes index 0 exactly that many times from both
        // lists; tempTabList needs at least as many entries.
        for (int i = 0; i < size; i++) {
            fragmentList.remove(0);
            tempTabList.remove(0);
        }
        notifyDataSetChanged();
    }
}
