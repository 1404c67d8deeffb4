/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves and whose
 * recogniser is native code that is not here. Voice search gets a recogniser that reports at once
 * that no recogniser is available.
 */
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Receives what a recogniser hears.
 */
public interface RecognizerListener {

    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
