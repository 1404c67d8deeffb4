/*
 * Drives the PermissionsMgr singleton through an Activity built by Robolectric. Permissions
 * already held are reported to the PermissionsResultAction at once, without asking. Otherwise the
 * activity is asked for the missing ones, and the action waits until notifyPermissionsChange
 * passes in the answers. It is then told once: either all granted, or denied with the refused
 * ones. The shadow activity records the last request, so the test can read what was asked.
 */
package com.syvero.toon.common.utils.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Asking for permissions: held ones answer at once, missing ones are asked of the user and the
 * answer reaches the action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsMgrTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    private Activity activity;
    private List<String> granted;
    private List<String> denied;

    /**
     * Stores the last list passed to each callback; null means that callback has not fired in the
     * current test.
     */
    private final PermissionsResultAction action = new PermissionsResultAction() {
        @Override
        public void onGranted(List<String> permissions) {
            granted = permissions;
        }

        @Override
        public void onDenied(List<String> permissions) {
            denied = permissions;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @Test
    public void heldPermissionsAreGrantedWithoutAsking() {
        // Grants CAMERA through the application's shadow, so checks made through the activity see
        // it as held.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertTrue(PermissionsMgr.getInstance().hasPermission(activity, CAMERA));

        PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{CAMERA}, action);

        assertEquals(Arrays.asList(CAMERA), granted);
        // No request reached the activity, so held permissions skip the prompt entirely.
        assertNull(Shadows.shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void userAnswerIsReported() {
        assertFalse(PermissionsMgr.getInstance().hasAllPermissions(activity, CAMERA, AUDIO));
        PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{CAMERA, AUDIO}, action);

        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        // Both missing permissions go into one request, in the order given.
        assertEquals(Arrays.asList(CAMERA, AUDIO), Arrays.asList(request.requestedPermissions));
        // Until answers arrive, the action has been told nothing.
        assertNull(granted);

        // One refusal among the answers makes the request a denial naming the refused one.
        PermissionsMgr.getInstance().notifyPermissionsChange(request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(granted);
        assertEquals(Arrays.asList(AUDIO), denied);

        // The action has been answered: a later result does not reach it again.
        denied = null;
        // A second answer, this time all granted, reaches neither callback.
        PermissionsMgr.getInstance().notifyPermissionsChange(request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(granted);
        assertNull(denied);
    }

    @Test
    public void allGrantedAnswersGrant() {
        // AUDIO is not held here, so a request is made and the action waits.
        PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{AUDIO}, action);
        // Answers are matched to permissions by position in the two arrays, as the earlier denial
        // of the second entry, AUDIO, shows.
        PermissionsMgr.getInstance().notifyPermissionsChange(new String[]{AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(AUDIO), granted);
        assertNull(denied);
    }
}
