/*
 * Reports keyboard changes through measure passes: once onAfterMeasured has run, every later
 * onBeforeMeasure call notifies the listener. Both hooks are package-private.
 */
package com.syvero.content.ime;

public final class KeyboardWatcher {

    private KeyboardListener mListener;
    private boolean mIsMeasured;

    void onBeforeMeasure() {
        if (mIsMeasured) notifyKeyboardEvent();
    }

    void onAfterMeasured() {
        mIsMeasured = true;
    }

    private void notifyKeyboardEvent() {
        if (mListener != null) {
            mListener.onKeyboardChanged();
        }
    }

    public void setKeyboardListener(KeyboardListener listener) {
        mListener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardChanged();
    }
}
