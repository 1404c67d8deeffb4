/*
 * Wraps the chat recorder so that an IOException from starting a recording is logged under TAG and
 * swallowed. The caller gets no error, so it cannot learn from this call whether sound is actually
 * being recorded.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.app.Activity;

import com.solvotec.logger.log.ToonLog;

import java.io.IOException;

/**
 * The chat's voice recorder for the record panel of the web container: a recorder that can't
 * start is logged, and the panel goes on without sound.
 */
public class VoiceRecordHelper extends com.syvero.toon.message.chat.utils.VoiceRecordHelper {

    private static final String TAG = "VoiceRecordHelper";

    public VoiceRecordHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void startVoiceRecord(String path) {
        try {
            // Only IOException is caught; any other exception from the recorder still reaches the
            // caller.
            super.startVoiceRecord(path);
        } catch (IOException e) {
            ToonLog.log_e(TAG, "startVoiceRecord failed: " + e.getMessage());
        }
    }
}
