/*
 * Drives WelcomeActivity under Robolectric and watches which activities it starts. One test grants
 * the runtime permissions, clears any stored login, and advances the main looper until an intent
 * for the login screen appears. The other refuses the permission request, checks that a dialog
 * blocks progress, and checks that the dialog's settings button opens this app's details page.
 * Both tests need the local server on port 18090, and both poll against a real-time limit because
 * the welcome flow runs on timers. The helpers texts and click walk a view tree recursively to
 * read and press dialog buttons by their text.
 */
package com.syvero.toon.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backendstub.BackendServer;
import syvero.com.user.R;

/**
 * The app starts at its launcher: with the permissions granted and nobody logged in, the welcome
 * screen goes on to the login screen; a refused permission stops it at the permission gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class WelcomeToLoginTest {

    /** The login screen, which the welcome screen reaches only through the userProvider route. */
    private static final String LOGIN = "com.syvero.user.login.view.LoginActivity";

    @Test
    public void welcomeLeadsToLogin() throws Exception {
        // Started before the activity so that requests made on launch reach a listening server.
        // Each test calls it, so either test can run alone.
        BackendServer.ensureStarted(18090);
        // Loads the router addresses before the welcome screen is launched.
        RouterManager.getBasicRouterIps();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        // a new user: no login kept by an earlier test (the preferences are a process-wide singleton)
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        // The id and token are emptied as well as the flag, so nothing from a previous session
        // survives into this launch.
        SharedPreferencesUtil.getInstance().putUserId("");
        SharedPreferencesUtil.getInstance().putToken("");
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        boolean login = false;
        // A ten-second wall-clock limit. Each pass moves the paused main looper on by 100 ms, then
        // drains every intent started so far. The loop stops as soon as one of those intents
        // targets LOGIN.
        long end = System.currentTimeMillis() + 10000;
        while (!login && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // getNextStartedActivity removes each intent as it returns it. The inner loop
            // therefore empties the queue, and screens started on the way are skipped rather than
            // matched twice.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                login |= next.getComponent() != null
                        && next.getComponent().getClassName().equals(LOGIN);
            }
            // A short real sleep lets work on other threads post back to the main looper before
            // the next idle.
            Thread.sleep(20);
        }
        assertTrue("the login screen was not opened", login);
    }

    @Test
    public void refusedPermissionStopsAtTheGate() throws Exception {
        BackendServer.ensureStarted(18090);
        Application app = RuntimeEnvironment.getApplication();
        // No permissions are granted in this test, so the welcome screen has to ask for them.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the welcome screen asks after its 200 ms delay
        ShadowActivity.PermissionsRequest asked = null;
        // Polls for up to five seconds of wall time, moving the looper on 100 ms at a time, until
        // the delayed permission request has been recorded.
        long end = System.currentTimeMillis() + 5000;
        while (asked == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            asked = shadowOf(welcome).getLastRequestedPermission();
            Thread.sleep(20);
        }

        // the user refuses what the welcome screen asks for
        assertNotNull("no permission asked", asked);
        // One PERMISSION_DENIED per requested permission, so the result array has the same length
        // as the request. For example, three requested permissions give {denied, denied, denied}.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The refusal is delivered by calling the callback directly with the recorded request code
        // and permission names.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog must be the gate. Its text is then checked for the permission_prompt
        // string anywhere in its view tree.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue("no permission dialog", gate != null && gate.isShowing());
        assertTrue(texts(gate.getWindow().getDecorView()).contains(welcome.getString(R.string.permission_prompt)));
        // Advances one more simulated second, so a delayed start of the next screen would already
        // be in the queue when it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next;
        // Every queued start is inspected. Any one aimed at LOGIN means the flow went past the
        // gate.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse("went on without the permission", next.getComponent() != null
                    && next.getComponent().getClassName().equals(LOGIN));
        }

        // "go to settings" opens the app's page in the system settings
        click(gate.getWindow().getDecorView(), welcome.getString(R.string.permission_setting));
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the welcome activity's shadow, since the button starts the settings screen
        // from that activity.
        Intent settings = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("settings not opened", settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by this app's own package name, so the page opened
        // is this app's details.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /**
     * Depth-first. A TextView adds its text and a newline, then each child adds its text in order.
     * The result is used with contains, so the prompt may sit in any one of the views.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly. It
     * clicks that view, and the search stops when performClick returns true. Returns false when
     * nothing matches. The test ignores the result, so a missing button only shows up later as no
     * settings intent.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
