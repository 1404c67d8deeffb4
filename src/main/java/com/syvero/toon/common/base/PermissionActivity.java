/*
 * Wraps PermissionsMgr for activities. A request goes out through requestPermissions, the system's
 * reply comes back in onRequestPermissionsResult, and that reply is passed to the manager. The
 * manager then calls the granted or denied hook. Subclasses only override the two hooks.
 */
package com.syvero.toon.common.base;

import android.support.annotation.NonNull;

import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.common.utils.permissions.PermissionsResultAction;

import java.util.List;

/**
 * An activity that asks for runtime permissions and hears the answer in onPermissionGranted or
 * onPermissionDenied.
 */
public class PermissionActivity extends RootActivity {

    public boolean hasPermission(String... permissions) {
        // True only if every listed permission is already held.
        return PermissionsMgr.getInstance().hasAllPermissions(this, permissions);
    }

    public void requestPermissions(String... permissions) {
        // This varargs overload takes no request code, so it does not clash with the platform's
        // requestPermissions(String[], int). The manager is left to decide which permissions
        // actually need asking.
        PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted(List<String> permissions) {
                onPermissionGranted(permissions);
            }

            @Override
            public void onDenied(List<String> permissions) {
                onPermissionDenied(permissions);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the manager never hears the user's answer, and the two hooks
        // below are never called.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Empty by default; subclasses override it to act on the permissions that were granted.
     */
    public void onPermissionGranted(List<String> permissions) {
    }

    public void onPermissionDenied(List<String> permissions) {
    }
}
