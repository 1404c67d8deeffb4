/*
 * Calls CheckNetUtil.getNetStatus once with Robolectric's default connectivity and once with the
 * active network removed. Each test checks the returned flag and whether a toast was shown.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.syvero.toon.common.utils.AppContextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CheckNetUtil, asked before every authentication request: with a connection it lets the request
 * go without a word; without one it refuses and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckNetUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextUtils.initApp(app);
    }

    @Test
    public void connectedLetsTheRequestGoSilently() {
        // Robolectric's ConnectivityManager reports a connected active network by default, so the
        // online case needs no setup.
        assertTrue(CheckNetUtil.getNetStatus(app));
        shadowOf(Looper.getMainLooper()).idle();
        // No toast at all may appear when online, not merely a different one.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineRefusesAndTellsTheUser() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the offline state is produced.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(CheckNetUtil.getNetStatus(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.syvero.toonauth.R.string.auth_net_error), ShadowToast.getTextOfLatestToast());
    }
}
