/*
 * Checks what row 3 of the "My" tab's function list does for two real-name states. tapCardCentre
 * starts the backend stub, opens the workbench through WorkBenchEntriesTest.openWorkbench, stores
 * a built real-name record in RealNameAuthUtil, clicks the row and idles the looper. Each test
 * then reads either the page's fragment manager or the application's next started intent. tearDown
 * saves a null record so the level does not carry into later tests.
 */
package com.syvero.toon.business.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.router.provider.app.OpenAppInfo;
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
        SingleFragmentActivity page = tapCardCentre("L0", null, null);
        // the e-cards need a verified user: the screen asks the user to verify first
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("showAuthPromptDialog") instanceof AuthPromptDialog);
        // A null next intent means the click started nothing, so only the prompt fragment answers
        // the tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cardCentreOfAVerifiedUserOpensTheECardPage() {
        // The e-card address points at the stub server on the same port. The started page's URL is
        // matched by prefix, so extra query text after it still passes.
        String url = BackendServer.ensureStarted(18090).base() + "/ecard/mine";
        tapCardCentre("L2", "1", url);
        // the user's e-card page, as the real-name service names it, in the app container
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((OpenAppInfo) next.getSerializableExtra("openAppInfo")).url.startsWith(url));
    }

    /** The "My" tab of a user of this real-name level taps the card centre entry; gives the page. */
    private static SingleFragmentActivity tapCardCentre(String level, String passwordFlag, String eCardUrl) {
        BackendServer.ensureStarted(18090);
        // Called for its effect only, before the workbench is opened; the returned value is
        // unused.
        RouterManager.getBasicRouterIps();
        ListView list = WorkBenchEntriesTest.openWorkbench();
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setStatusCode(level);
        data.setPasswordFlag(passwordFlag);
        data.setMyECardUrl(eCardUrl);
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        // The record is saved after the page has opened and before the click, so the click sees
        // this level and not one the page loaded while opening.
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);

        // The row view is built fresh from the adapter and passed with position and id 3. The
        // list's context is the SingleFragmentActivity that is returned.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        return (SingleFragmentActivity) list.getContext();
    }
}
