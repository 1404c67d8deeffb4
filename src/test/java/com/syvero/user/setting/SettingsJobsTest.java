package com.syvero.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.LoginByPasswordFragment;
import com.syvero.user.setting.view.ChangePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backendstub.BackendServer;
import syvero.com.user.R;

/** Settings reached as a logged-in user: change the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class SettingsJobsTest {

    private static final String PASSWORD = "abcd1234";

    @Before
    public void setUp() {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        logIn("30000002", PASSWORD);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.password)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.new_password)).setText("efgh5678");
        click(change.getWindow().getDecorView(), change.getString(R.string.finish));
        assertTrue(waitFor(change::isFinishing));

        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        logIn("30000002", "efgh5678");
    }

    /** Logs in with a staff account that the stand-in holds, through the login screen. */
    private void logIn(String number, String password) throws Exception {
        String held = System.getProperty("backend.accounts", "");
        if (!held.contains("0000-" + number + ":")) {
            System.setProperty("backend.accounts", held + ",0000-" + number + ":" + PASSWORD);
        }
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("loginType", "2")).setup().get();
        LoginByPasswordFragment fragment = (LoginByPasswordFragment) login.getSupportFragmentManager()
                .findFragmentById(R.id.user_login_frame);
        ((EditText) fragment.getView().findViewById(R.id.et_phone_num)).setText(number);
        ((EditText) fragment.getView().findViewById(R.id.et_password)).setText(password);
        fragment.onComplete((RippleView) fragment.getView().findViewById(R.id.rv_enter));
        assertTrue("not logged in", waitFor(() -> SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
    }

    private static boolean click(View v, String words) {
        if (v instanceof TextView && words.equals(String.valueOf(((TextView) v).getText()))) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle(long millis) throws Exception {
        waitFor(() -> false, millis);
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(condition, 10000);
    }

    private static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
