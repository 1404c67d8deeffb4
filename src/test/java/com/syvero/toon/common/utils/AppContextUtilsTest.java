/*
 * Covers the static helpers in AppContextUtils: a stack of resumed activities whose top is the
 * current activity and whose being non-empty means the app is in the foreground, plus manifest
 * meta-data lookups with defaults for missing keys. Because the stack is shared across tests,
 * setUp empties it and each test leaves it empty.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app context, the manifest meta-data and the stack of foreground activities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppContextUtilsTest {

    @Before
    public void setUp() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        // the stack is static: screens that earlier tests left resumed come off first
        while (AppContextUtils.getCurrentActivity() != null) {
            AppContextUtils.popActivity(AppContextUtils.getCurrentActivity());
        }
    }

    @Test
    public void currentActivityFollowsResumeAndPause() {
        // The activities are only created, not resumed, so nothing puts them on the stack except
        // the explicit pushActivity calls below.
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        assertNull(AppContextUtils.getCurrentActivity());
        // With the stack empty, the app counts as being in the background.
        assertFalse(AppContextUtils.isAppOnForeground());

        AppContextUtils.pushActivity(first);
        AppContextUtils.pushActivity(second);
        assertSame(second, AppContextUtils.getCurrentActivity());
        assertTrue(AppContextUtils.isAppOnForeground());

        // Resuming an activity already on the stack brings it back to the top.
        AppContextUtils.pushActivity(first);
        assertSame(first, AppContextUtils.getCurrentActivity());

        // Popping first, which was moved to the top, uncovers second; no duplicate of first is
        // left underneath, since popping second next empties the stack.
        AppContextUtils.popActivity(first);
        assertSame(second, AppContextUtils.getCurrentActivity());
        AppContextUtils.popActivity(second);
        assertNull(AppContextUtils.getCurrentActivity());
        assertFalse(AppContextUtils.isAppOnForeground());
    }

    @Test
    public void metaDataIsReadFromTheManifest() {
        // The test manifest points the router domain at the local stub backend.
        assertEquals("http://127.0.0.1:18090", AppContextUtils.getStringMetaData("toon_router_domain"));
        // A missing key gives null for strings and false for booleans rather than throwing.
        assertNull(AppContextUtils.getStringMetaData("no_such_key"));
        // The expected value equals the default passed in, so this holds whether the key is
        // missing or set to 100.
        assertEquals(100, AppContextUtils.getIntMetaData("toon_app_type", 100));
        assertFalse(AppContextUtils.getBooleanMetaData("no_such_key"));
    }
}
