/*
 * Callbacks receiving a captured bitmap, a recorded video's url with its first frame, or a quit.
 */
package com.syvero.content.modular.camera.listener;

import android.graphics.Bitmap;

/**
 * Told what the camera view took: a picture, a video with its first frame, or that the user left.
 */
public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void quit();
}
