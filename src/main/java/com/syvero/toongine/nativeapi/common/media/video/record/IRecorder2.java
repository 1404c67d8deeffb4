/*
 * Contract for a camera recorder: start and end video recording on a CameraWrapper, report its
 * state and duration limit, and take a picture delivered later as a Bitmap through
 * ITakePictureCallback.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.graphics.Bitmap;

interface IRecorder2 {
    long getMaxDuration();
    boolean isRecording();
    boolean startRecord(CameraWrapper camera, int videoWidth, int videoHeight, int orient);
    String endRecord(CameraWrapper camera);
    void takePicture(CameraWrapper camera, ITakePictureCallback callback, int orient);

    interface ITakePictureCallback {
        void onPicture(Bitmap bitmap);
    }
}
