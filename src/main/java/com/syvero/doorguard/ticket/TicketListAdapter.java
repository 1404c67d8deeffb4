/*
 * Pager adapter that serves a fixed list of fragments supplied by the caller, one per page.
 * getItem returns the stored instance for a position rather than creating a new one.
 */
package com.syvero.doorguard.ticket;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the digital ticket screen, one fragment each.
 */
public class TicketListAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mPagers;

    public TicketListAdapter(FragmentManager fm, List<Fragment> pagers) {
        super(fm);
        this.mPagers = pagers;
    }

    @Override
    public Fragment getItem(int position) {
        return mPagers.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing.
        return mPagers == null ? 0 : mPagers.size();
    }
}
