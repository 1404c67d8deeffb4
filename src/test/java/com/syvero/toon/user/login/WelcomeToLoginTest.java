package com.syvero.toon.user.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.user.login.view.WelcomeActivity;
import com.syvero.user.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backendstub.BackendServer;

/**
 * The app starts at its launcher: with the permissions granted and nobody logged in, the welcome
 * screen goes on to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class WelcomeToLoginTest {

    @Test
    public void welcomeLeadsToLogin() throws Exception {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        Robolectric.buildActivity(WelcomeActivity.class).setup();

        boolean login = false;
        long end = System.currentTimeMillis() + 10000;
        while (!login && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                login |= next.getComponent() != null
                        && next.getComponent().getClassName().equals(LoginActivity.class.getName());
            }
            Thread.sleep(20);
        }
        assertTrue("the login screen was not opened", login);
    }
}
