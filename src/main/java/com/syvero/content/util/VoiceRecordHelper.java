/*
 * Overrides only startVoiceRecord. An IOException from the chat recorder's start is caught, its
 * message is logged under the class tag, and stopVoiceRecord(true, path) is called for the same
 * path, so callers never see the exception.
 */
package com.syvero.content.util;

import android.app.Activity;

import java.io.IOException;

/**
 * Records a voice for the content panels with the chat's recorder; a recording that can't start
 * is logged and leaves no recorder running.
 */
public class VoiceRecordHelper extends com.syvero.toon.message.chat.utils.VoiceRecordHelper {

    private static final String TAG = "VoiceRecordHelper";

    public VoiceRecordHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void startVoiceRecord(String path) {
        try {
            super.startVoiceRecord(path);
        } catch (IOException e) {
            ContentLog.log_e(TAG, "voice record failed: " + e.getMessage());
            stopVoiceRecord(true, path);
        }
    }
}
