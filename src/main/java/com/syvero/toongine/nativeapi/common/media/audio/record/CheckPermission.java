/*
 * Reports whether RECORD_AUDIO is granted at this moment, checked against the application context
 * so no activity is needed. It only reads the state and never asks the user.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Whether the app may record sound.
 */
public class CheckPermission {

    public static boolean isHasRecordPermission() {
        // Returns false both when the permission was denied and when it was never requested; the
        // result does not tell these apart.
        return ContextCompat.checkSelfPermission(AppContextUtils.getAppContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
