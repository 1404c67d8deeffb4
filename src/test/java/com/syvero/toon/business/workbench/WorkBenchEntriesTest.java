package com.syvero.toon.business.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.R;
import com.syvero.toon.business.workbench.view.BJWorkBenchHomeFragment;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.SafetyPwdDialog;
import com.syvero.toonpay.wallet.view.WalletHomeNewActivity;
import com.syvero.user.setting.view.BJSettingFragment;
import com.solbeto.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        AndroidRouter.open("toon", "workbenchProvider", "/openWorkbench", params).call();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), open.getComponent().getClassName());
        SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof BJWorkBenchHomeFragment);
        // the page asks the server for the real-name state when it shows: that answer comes first
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // verified, but no safety password yet
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setStatusCode("L2");
        data.setPasswordFlag("0");
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);

        ListView list = (ListView) page.findViewById(R.id.lv_workbench_user_function);
        assertEquals(5, list.getCount());
        assertEquals(AuthedSelectActivity.class.getName(), clickAndGetStarted(list, 0).getComponent().getClassName());
        assertEquals(WalletHomeNewActivity.class.getName(), clickAndGetStarted(list, 2).getComponent().getClassName());
        clickAndGetStarted(list, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SafetyPwdDialog);
        Intent setting = clickAndGetStarted(list, 4);
        assertEquals(SingleFragmentActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(BJSettingFragment.class, setting.getSerializableExtra("fragmentCls"));
    }

    private static Intent clickAndGetStarted(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
