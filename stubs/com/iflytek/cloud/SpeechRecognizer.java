/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves and whose
 * recogniser is native code that is not here. Voice search gets a recogniser that reports at once
 * that no recogniser is available.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A recogniser without an engine: listening ends at once with the error that no speech
 * component is installed.
 */
public class SpeechRecognizer {

    private final Map<String, String> mParameters = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mListening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        mParameters.put(key, value);
        return true;
    }

    public boolean isListening() {
        return mListening;
    }

    /**
     * Starts listening; the listener is told on the main thread that no recogniser is here.
     */
    public int startListening(final RecognizerListener listener) {
        mListening = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListening) {
                    mListening = false;
                    listener.onError(new SpeechError(SpeechError.ERROR_COMPONENT_NOT_INSTALLED,
                            "no speech recogniser is installed"));
                }
            }
        });
        return SpeechError.ERROR_COMPONENT_NOT_INSTALLED;
    }

    public void stopListening() {
        mListening = false;
    }

    public void cancel() {
        mListening = false;
    }
}
