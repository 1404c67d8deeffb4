/*
 * Drives SDKFactory.sdkInit under Robolectric with either the storage permission or the signing
 * certificate made wrong, and reads the error code of the SDKExpection the Observable fails with.
 * refusal requires no emitted values and exactly that error type before returning the code.
 */
package com.selratro.virtualcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/**
 * SDKFactory.sdkInit checks storage permission and then the app's signing certificate against the
 * SDK's fixed fingerprints; both checks stay in force.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    private static String refusal(Application app) {
        TestSubscriber<SDKUser> subscriber = new TestSubscriber<>();
        SDKFactory.getSingleton().sdkInit(app, "2001", "1.0").subscribe(subscriber);
        // The assertions run right after subscribe, so the refusal must be delivered before
        // subscribe returns.
        subscriber.assertNoValues();
        subscriber.assertError(SDKExpection.class);
        return ((SDKExpection) subscriber.getOnErrorEvents().get(0)).getErrCode();
    }

    @Test
    public void withoutStoragePermissionInitIsRefusedWithS007() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(Error.NO_PERMISSION, refusal(app));
    }

    @Test
    public void underAnotherSigningCertificateInitIsRefusedWithS001() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Replaces the package's signatures with one that matches no fixed fingerprint, then
        // reinstalls the package info so the package manager hands it to sdkInit.
        info.signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        shadowOf(app.getPackageManager()).installPackage(info);

        assertEquals(Error.SIGN_NOT_MATCH, refusal(app));
        // the steps before the check ran: the SDK's database is there
        assertEquals(true, app.getDatabasePath("virtualcard.db").exists());
    }
}
