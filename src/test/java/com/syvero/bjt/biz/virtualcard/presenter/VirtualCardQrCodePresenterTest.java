package com.syvero.bjt.biz.virtualcard.presenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.syvero.network.NetTestSupport;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The virtual card's QR code: the flow starts the card SDK, whose check of the app's signing
 * certificate refuses this build (S001), so no code is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardQrCodePresenterTest {

    private Drawable shown;

    @After
    public void tearDown() {
        // the next test starts as a user without real-name info, and the card SDK opens its
        // database again in that test's app
        RealNameAuthUtil.getInstance().saveRealNameInfo(null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "daoSession", null);
    }

    @Test
    public void theCodeFlowStopsAtTheSigningCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        shadowOf(app.getPackageManager()).installPackage(info);
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setToonNo("110000000000000001");
        TNPUserNewAuditInfo auditInfo = new TNPUserNewAuditInfo();
        auditInfo.setData(data);
        RealNameAuthUtil.getInstance().saveRealNameInfo(auditInfo);

        VirtualCardQrCodePresenter presenter = new VirtualCardQrCodePresenter(new VirtualCardQrCodeContract.View() {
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
        Intent intent = new Intent();
        intent.putExtra("card_id", "vc-0001");
        intent.putExtra("card_type", VirtualCardHelper.TYPE_VIRTUAL_CARD);
        presenter.handleIntent(intent);
        presenter.doRefreshQrCode();

        // the SDK ran up to its check (its database is there) and refused
        NetTestSupport.waitFor(() -> ShadowLog.getLogsForTag(VirtualCardHelper.TAG).stream()
                .anyMatch(l -> l.msg.contains("onError.reloadVirtualQrCodeResult")));
        assertTrue(app.getDatabasePath("virtualcard.db").exists());
        assertNull(shown);
        presenter.onDestroy();
    }
}
