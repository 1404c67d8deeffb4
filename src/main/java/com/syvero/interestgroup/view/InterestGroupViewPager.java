/*
 * Wraps a ViewPager built in code that fills this FrameLayout, and hands it out through
 * getViewPager so the caller can set its adapter.
 */
package com.syvero.interestgroup.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.syvero.interestgroup.R;

/**
 * Body of the interest group screen: the pager that holds the recommended and nearby tabs.
 */
public class InterestGroupViewPager extends FrameLayout {

    private final ViewPager viewPager;

    public InterestGroupViewPager(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        // the pager needs an id to keep its pages' state
        viewPager.setId(R.id.vp_interest_group);
        // MATCH_PARENT in both directions makes the pager take this frame's whole area.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
