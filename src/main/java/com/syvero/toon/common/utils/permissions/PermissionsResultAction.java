/*
 * Collects the answers to one request until every registered permission has one, then reports
 * exactly once. PermissionsMgr fills it: registerPermissions sets what to wait for, and onResult
 * takes each answer and says when the action is done.
 */
package com.syvero.toon.common.utils.permissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The answer to one permission request. Once every asked permission has an answer, onGranted gets
 * them all if none was refused, otherwise onDenied gets the refused ones.
 */
public abstract class PermissionsResultAction {

    /**
     * A set, so a permission listed twice is waited for once, and a repeated answer for it is
     * ignored.
     */
    private final Set<String> mPending = new HashSet<>();
    private final List<String> mGranted = new ArrayList<>();
    private final List<String> mDenied = new ArrayList<>();

    public abstract void onGranted(List<String> permissions);

    public abstract void onDenied(List<String> permissions);

    final synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPending, permissions);
    }

    /**
     * Records the answer for one permission; true when the request is complete and the action
     * has been told.
     */
    final synchronized boolean onResult(String permission, boolean granted) {
        // Permissions that were never registered, or were already answered, change nothing and
        // return false.
        if (!mPending.remove(permission)) {
            return false;
        }
        if (granted) {
            mGranted.add(permission);
        } else {
            mDenied.add(permission);
        }
        if (!mPending.isEmpty()) {
            return false;
        }
        if (mDenied.isEmpty()) {
            // The lists passed out are copies. They hold only the registered permissions, not
            // those already held before the request.
            onGranted(new ArrayList<>(mGranted));
        } else {
            onDenied(new ArrayList<>(mDenied));
        }
        return true;
    }
}
