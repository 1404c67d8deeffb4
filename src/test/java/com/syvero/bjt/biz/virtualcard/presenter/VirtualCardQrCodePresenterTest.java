/*
 * Runs the virtual card QR presenter under Robolectric, with a View whose only effect is to keep
 * the drawable handed to onShowQRCode. Each test first makes the app a real-name user with a
 * package signature and the storage permission, then gives the presenter an intent and asks for a
 * refresh. The outcome is judged by the card SDK's error line logged under VirtualCardHelper.TAG,
 * and by no drawable having been shown. The master card test first takes a code from the app
 * model, routes it to the master card query, and waits for the number to appear in shared
 * preferences before the shortcut opens the code. tearDown clears the real-name info and the SDK's
 * static session between tests.
 */
package com.syvero.bjt.biz.virtualcard.presenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import com.syvero.bjt.biz.virtualcard.VirtualCardHelper;
import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.selratro.virtualcard.utils.DatabaseHelper;
import com.syvero.bjt.biz.virtualcard.contract.VirtualCardQrCodeContract;
import com.syvero.bjt.biz.virtualcard.view.VirtualCardQrCodeActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonlib.business.homepageround.models.BJAppModel;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import backendstub.ToongineEndpoints;

/**
 * The virtual card's QR code: the flow starts the card SDK, whose check of the app's signing
 * certificate refuses this build (S001), so no code is shown. The master card's code, which the
 * desktop shortcut opens, takes the number that the e-card service answers for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardQrCodePresenterTest {

    /**
     * Only the View's onShowQRCode writes this field, so null after a refresh means no code
     * reached the screen.
     */
    private Drawable shown;

    @After
    public void tearDown() {
        // the next test starts as a user without real-name info, and the card SDK opens its
        // database again in that test's app
        RealNameAuthUtil.getInstance().saveRealNameInfo(null);
        // The static session is set to null by reflection, so a session made in one test's app is
        // not carried into the next.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "daoSession", null);
    }

    @Test
    public void theCodeFlowStopsAtTheSigningCheck() throws Exception {
        Application app = realNameUser("110000000000000001");
        VirtualCardQrCodePresenter presenter = presenter(app);
        Intent intent = new Intent();
        // card_id and card_type are the extras handleIntent reads here; the type is the helper's
        // virtual-card constant.
        intent.putExtra("card_id", "vc-0001");
        intent.putExtra("card_type", VirtualCardHelper.TYPE_VIRTUAL_CARD);
        presenter.handleIntent(intent);
        presenter.doRefreshQrCode();

        // the SDK ran up to its check (its database is there) and refused
        NetTestSupport.waitFor(() -> ShadowLog.getLogsForTag(VirtualCardHelper.TAG).stream()
                .anyMatch(l -> l.msg.contains("onError.reloadVirtualQrCodeResult")));
        // The database file shows the SDK got as far as opening its storage before it refused,
        // which relies on the permission realNameUser grants.
        assertTrue(app.getDatabasePath("virtualcard.db").exists());
        assertNull(shown);
        presenter.onDestroy();
    }

    @Test
    public void theMasterCardsNumberReachesTheCodeFlow() throws Exception {
        // The network and router are started only here, because the first test never routes or
        // calls the services.
        NetTestSupport.start();
        NetTestSupport.routerReady();
        Application app = realNameUser("110000000000000004");
        // The number issued here is what the master card query below must save as the user's
        // virtual number.
        ToongineEndpoints.issueMasterCard("110000000000000004", "VC110000000004");

        // the services home asks the app service for the user's code and routes it to the master
        // card's query, which keeps the number the e-card service answers
        String[] code = new String[1];
        // The code is made for the same toon number realNameUser stored, with null as the first
        // argument. An error leaves code[0] null and the wait never passes.
        new BJAppModel().generateCypherTextForBJToon(null, "110000000000000004").subscribe(s -> code[0] = s);
        NetTestSupport.waitFor(() -> code[0] != null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("toonCode", code[0]);
        AndroidRouter.open("toon", "virtualCardQrCodeProvider", "/queryMasterECard", params).call();
        // Shared preferences are polled because the router call returns before the query's answer
        // is stored.
        NetTestSupport.waitFor(() -> "VC110000000004".equals(BJSharedPreferencesUtil.getInstance().getVirtualNumber()));

        // the desktop shortcut opens the master card's code with it, up to the SDK's check
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The shortcut's intent is caught on the host activity instead of starting the screen, so
        // the presenter gets exactly the extras the shortcut sets.
        VirtualCardQrCodeActivity.openQrCodeActivityFromShortcut(home);
        Intent shortcut = shadowOf(home).getNextStartedActivity();
        VirtualCardQrCodePresenter presenter = presenter(app);
        presenter.handleIntent(shortcut);
        // This confirms that the shortcut marks the card as the master card before the refresh
        // goes that way, up to the same SDK refusal.
        assertTrue(shortcut.getBooleanExtra(VirtualCardQrCodeActivity.IS_MASTER_CARD, false));
        presenter.doRefreshQrCode();
        NetTestSupport.waitFor(() -> ShadowLog.getLogsForTag(VirtualCardHelper.TAG).stream()
                .anyMatch(l -> l.msg.contains("onError.reloadVirtualQrCodeResult")));
        assertNull(shown);
        presenter.onDestroy();
    }

    /** A user with real-name info (their toon number), on this build, which may write the card SDK's files. */
    private static Application realNameUser(String toonNo) throws Exception {
        // This is the current test's application, so permission, package and real-name settings
        // made here reach everything the presenter does through getContext.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The package's signatures are replaced and the package reinstalled, so the SDK's
        // certificate check has a signature to read; both tests expect that check to refuse.
        info.signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        shadowOf(app.getPackageManager()).installPackage(info);
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setToonNo(toonNo);
        TNPUserNewAuditInfo auditInfo = new TNPUserNewAuditInfo();
        auditInfo.setData(data);
        // The info is kept in the RealNameAuthUtil singleton, which outlives the test, so tearDown
        // sets it back to null.
        RealNameAuthUtil.getInstance().saveRealNameInfo(auditInfo);
        return app;
    }

    /**
     * Only getContext and onShowQRCode do anything; the scan callbacks stay empty because neither
     * test scans.
     */
    private VirtualCardQrCodePresenter presenter(Application app) {
        return new VirtualCardQrCodePresenter(new VirtualCardQrCodeContract.View() {
            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public void onShowQRCode(Drawable qrCode) {
                shown = qrCode;
            }

            @Override
            public void onPayScanSuccess(QrCodeScanSuccessBean bean) {
            }

            @Override
            public void onPayScanFailed(QrCodeScanSuccessBean bean) {
            }
        });
    }
}
