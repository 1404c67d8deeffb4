/*
 * Single-method callback that tells the implementer to stop audio.
 */
package com.syvero.content.listener;

public interface OnStopAudioListener {
    void stopAudio();
}
