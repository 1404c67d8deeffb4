/*
 * Callback asking the implementer to stop audio playback.
 */
package com.syvero.interact.trends.listener;

public interface OnStopAudioListener {

    void stopAudio();
}
