package com.syvero.toon.business.workbench;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthPromptDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import backendstub.BackendServer;

/**
 * The card centre entry of the "My" tab for a user who is not verified yet (L0): the e-cards
 * need level 1, so the user is asked to verify (before, the prompt could not show on the app's
 * screens and the entry went on to open the user's e-card page without its address).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class CardCentreEntryTest {

    @After
    public void tearDown() {
        RealNameAuthUtil.getInstance().saveRealNameInfo(null);
    }

    @Test
    public void cardCentreOfAnUnverifiedUser() {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
        ListView list = WorkBenchEntriesTest.openWorkbench();
        SingleFragmentActivity page = (SingleFragmentActivity) list.getContext();
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setStatusCode("L0");
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);

        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // the e-cards need a verified user: the screen asks the user to verify first
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("showAuthPromptDialog") instanceof AuthPromptDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
