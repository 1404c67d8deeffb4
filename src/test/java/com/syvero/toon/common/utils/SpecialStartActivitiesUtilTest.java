/*
 * Checks that starting a screen through SpecialStartActivitiesUtil, with IS_FINISH set in the
 * bundle, finishes the activity it starts from.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A screen opened through SpecialStartActivitiesUtil with its parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpecialStartActivitiesUtilTest {

    @Test
    public void aStartAskedToFinishClosesTheScreenItLeaves() {
        // Registers the Robolectric application with AppContextUtils before the util is used.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // The assertion below depends on this flag being true; the bundle carries nothing else.
        bundle.putBoolean(SpecialStartActivitiesUtil.IS_FINISH, true);

        SpecialStartActivitiesUtil.getInstance().startActivity(from, bundle, Activity.class);

        // isFinishing turns true as soon as finish() has been called on the source activity, so no
        // looper idling is needed before the check.
        assertTrue(from.isFinishing());
    }
}
