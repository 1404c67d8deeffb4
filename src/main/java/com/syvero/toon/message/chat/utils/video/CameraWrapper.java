/*
 * Finds and opens a camera by facing through the android.hardware.Camera API and holds it until
 * release. The constructor is private, so instances come only from openCamera.
 */
package com.syvero.toon.message.chat.utils.video;

import android.hardware.Camera;

/**
 * Holds one opened device camera, front or back.
 */
public class CameraWrapper {

    private final Camera mCamera;

    private CameraWrapper(Camera camera) {
        mCamera = camera;
    }

    /**
     * Opens the first front (isFront) or back camera; null when the device has none. Opening
     * throws when the camera is in use or not permitted.
     */
    public static CameraWrapper openCamera(boolean isFront) {
        int facing = isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // One CameraInfo object is reused for every index; the first camera with the wanted facing
        // is opened and the search stops there.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                Camera camera = Camera.open(i);
                // Guards against open returning null, which gives the same null result as finding
                // no camera.
                return camera == null ? null : new CameraWrapper(camera);
            }
        }
        return null;
    }

    public void release() {
        // After release the camera must not be used again; call it once per wrapper.
        mCamera.release();
    }
}
