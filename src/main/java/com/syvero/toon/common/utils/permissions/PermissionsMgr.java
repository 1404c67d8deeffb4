/*
 * Keeps one shared queue of actions that wait for answers to runtime permission requests. A
 * request from an Activity or a Fragment first goes through prepare, which checks each permission
 * against the context. If all are held, the action is told at once and nothing is asked. Otherwise
 * the action registers the missing ones, joins the queue, and the system dialog opens with the
 * shared request code. The host must then pass the dialog's result arrays to
 * notifyPermissionsChange, which offers them to every queued action and drops each one that is
 * complete.
 */
package com.syvero.toon.common.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Checks runtime permissions and asks the user for the missing ones. The answer comes back through
 * notifyPermissionsChange (called from onRequestPermissionsResult) to the waiting actions.
 */
public class PermissionsMgr {

    private static final int REQUEST_CODE = 0x5a;

    /**
     * volatile, so the double-checked getInstance sees a fully built instance. The second null
     * check inside the lock stops two threads that both passed the first check from each creating
     * one.
     */
    private static volatile PermissionsMgr sInstance;

    /**
     * Holds actions that were asked for but are not yet complete. Every read and write locks on
     * this list itself.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static PermissionsMgr getInstance() {
        if (sInstance == null) {
            synchronized (PermissionsMgr.class) {
                if (sInstance == null) {
                    sInstance = new PermissionsMgr();
                }
            }
        }
        return sInstance;
    }

    public boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted rather than failing.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String... permissions) {
        // An empty array holds no permission that could be missing, so the result is true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the action at once when every permission is held; otherwise asks for the missing ones.
     */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        String[] missing = prepare(activity, permissions, action);
        if (missing != null) {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    public void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        // The check uses the Fragment's Activity, while the request goes through the Fragment so
        // that the answer arrives in the Fragment's own callback.
        String[] missing = prepare(fragment.getActivity(), permissions, action);
        if (missing != null) {
            fragment.requestPermissions(missing, REQUEST_CODE);
        }
    }

    /**
     * @return the permissions still to ask for, or null when the action has been answered
     */
    private String[] prepare(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                // The action gets every permission it asked for, as a new list, and is not queued
                // because no answer will come.
                action.onGranted(new ArrayList<>(Arrays.asList(permissions)));
            }
            return null;
        }
        // With a null action the dialog still opens, but no one is told the outcome.
        if (action != null) {
            // Held permissions are answered now, so the action waits only for the missing ones.
            action.registerPermissions(missing.toArray(new String[0]));
            synchronized (mPendingActions) {
                mPendingActions.add(action);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Hands the user's answers to the waiting actions; an action leaves the queue once told.
     */
    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        synchronized (mPendingActions) {
            Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
            while (iterator.hasNext()) {
                PermissionsResultAction action = iterator.next();
                // Each result pair is offered in turn. onResult ignores permissions the action did
                // not register, so one answer can complete several queued actions. Empty arrays
                // tell no one and leave the queue unchanged.
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    // Example: an action waiting on CAMERA and AUDIO, given [CAMERA, AUDIO] with
                    // [granted, denied], returns false for CAMERA. It returns true for AUDIO after
                    // calling onDenied with [AUDIO], and is then removed; break skips any later
                    // pairs for that action.
                    if (action.onResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }
}
