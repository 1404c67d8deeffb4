package com.syvero.toon.business.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.view.CreateCardNewActivity;
import com.syvero.toon.business.workbench.view.BJWorkBenchHomeFragment;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.SafetyPwdDialog;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.wallet.view.WalletHomeNewActivity;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.LoginByPasswordFragment;
import com.syvero.user.setting.view.BJSettingFragment;
import com.solbeto.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backendstub.BackendServer;

/**
 * The "My" tab opened through the workbenchProvider route: each entry of its function list opens
 * its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class WorkBenchEntriesTest {

    @Test
    public void eachEntryOpensItsScreen() {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
        ListView list = openWorkbench();
        // the page asks the server for the real-name state when it shows: that answer comes first
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // verified, but no safety password yet
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setStatusCode("L2");
        data.setPasswordFlag("0");
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);

        assertEquals(5, list.getCount());
        assertEquals(AuthedSelectActivity.class.getName(), clickAndGetStarted(list, 0).getComponent().getClassName());
        assertEquals(WalletHomeNewActivity.class.getName(), clickAndGetStarted(list, 2).getComponent().getClassName());
        clickAndGetStarted(list, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SafetyPwdDialog);
        Intent setting = clickAndGetStarted(list, 4);
        assertEquals(SingleFragmentActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(BJSettingFragment.class, setting.getSerializableExtra("fragmentCls"));
    }

    @Test
    public void logOutFromSettingsLeadsToLogin() {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
        System.setProperty("backend.accounts", "0000-20000101:abcd1234");
        SharedPreferencesUtil.getInstance().putTeleCode("0000");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("loginType", "2")).setup().get();
        LoginByPasswordFragment fragment = (LoginByPasswordFragment) login.getSupportFragmentManager()
                .findFragmentById(R.id.user_login_frame);
        ((EditText) fragment.getView().findViewById(R.id.et_phone_num)).setText("20000101");
        ((EditText) fragment.getView().findViewById(R.id.et_password)).setText("abcd1234");
        fragment.onComplete((RippleView) fragment.getView().findViewById(R.id.rv_enter));
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance().getIsLoginSuccess()));
        // the login ends on the create-card screen (a new account has no card)
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && CreateCardNewActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        drainStarted();

        Intent setting = clickAndGetStarted(openWorkbench(), 4);
        SingleFragmentActivity settings = Robolectric.buildActivity(SingleFragmentActivity.class, setting).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the quit entry is the list's footer
        RecyclerView items = (RecyclerView) settings.findViewById(R.id.setting_list);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.rl_again_enter).performClick();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View quit = window.findViewById(R.id.rv_option_2);
            if (quit instanceof RippleView && quit.isShown()) {
                quit.performClick();
            }
        }
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
    }

    /** The "My" tab as the workbenchProvider route opens it; gives its function list. */
    private static ListView openWorkbench() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        AndroidRouter.open("toon", "workbenchProvider", "/openWorkbench", params).call();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), open.getComponent().getClassName());
        SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof BJWorkBenchHomeFragment);
        return (ListView) page.findViewById(R.id.lv_workbench_user_function);
    }

    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login went on to
        }
    }

    /** Runs the main looper while the requests go to the server on their threads. */
    private static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return false;
    }

    private static Intent clickAndGetStarted(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
