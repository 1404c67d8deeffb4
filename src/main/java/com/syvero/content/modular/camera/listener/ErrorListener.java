/*
 * Declares two failure callbacks, neither with a default body, so implementers must supply both.
 */
package com.syvero.content.modular.camera.listener;

/**
 * Told when the camera or the microphone can't be used.
 */
public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
