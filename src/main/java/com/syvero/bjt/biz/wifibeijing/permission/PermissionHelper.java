/*
 * Checks a screen's permissions and reports the outcome through its PermissionInterface callbacks.
 * requestPermissions succeeds at once when everything is granted, otherwise shows the system
 * request. The activity must forward its permission result to requestPermissionsResult, which
 * matches it by request code.
 */
package com.syvero.bjt.biz.wifibeijing.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the permissions a screen names and tells it whether all were granted.
 */
public class PermissionHelper {

    private final Activity activity;
    private final PermissionInterface permissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        String[] permissions = permissionInterface.getPermissions();
        boolean granted = true;
        // One missing permission is enough to ask again for the whole list; an empty list counts
        // as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            // Nothing is shown when all are already granted; the success callback runs
            // synchronously.
            permissionInterface.requestPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, permissionInterface.getPermissionsRequestCode());
        }
    }

    /**
     * Handles the answer to this helper's request; false for any other request.
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results of other requests return false so the caller can handle them itself.
        if (requestCode != permissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        // An empty result array, as when the dialog was interrupted, counts as a failure.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            permissionInterface.requestPermissionsFail();
        }
        return true;
    }
}
