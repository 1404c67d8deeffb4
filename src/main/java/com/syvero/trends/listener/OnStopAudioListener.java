/*
 * Callback with a single no-argument stopAudio method.
 */
package com.syvero.trends.listener;

public interface OnStopAudioListener {
    void stopAudio();
}
