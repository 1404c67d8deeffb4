/*
 * Single no-argument callback the implementer uses to halt audio playback.
 */
package com.syvero.forum.listener;

public interface OnStopAudioListener {

    void stopAudio();
}
