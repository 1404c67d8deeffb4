package com.syvero.interestgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.syvero.interestgroup.presenter.InterestGroupProvider;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.AppContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The interest group screen opens through its route with its two tabs, recommended and nearby.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestGroupScreenTest {

    @Test
    public void screenOpensWithRecommendedAndNearbyTabs() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new InterestGroupProvider().openInterestGroup(host, new Bundle());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        SingleFragmentActivity screen = Robolectric.buildActivity(SingleFragmentActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_interest_group);
        assertEquals(2, pager.getAdapter().getCount());
    }
}
