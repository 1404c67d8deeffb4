/*
 * Owns one android.hardware.Camera opened by facing, together with the CameraInfo read when it was
 * opened. Callers open it, start the preview on a surface, may take a picture, then stop the
 * preview and release. release must be the last call: the camera field is final and this wrapper
 * never reopens it.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * One opened device camera with its facing and mount angle.
 */
public class CameraWrapper {

    public final Camera camera;
    public final Camera.CameraInfo cameraInfo;

    private CameraWrapper(Camera camera, Camera.CameraInfo cameraInfo) {
        this.camera = camera;
        this.cameraInfo = cameraInfo;
    }

    /**
     * Opens the first back (or front) camera; null when the device has none or it can't be opened.
     */
    public static CameraWrapper open(boolean back) {
        int facing = back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Only the first camera with the wanted facing is tried. If opening it fails, later
        // cameras with the same facing are not tried.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    Camera camera = Camera.open(i);
                    return camera == null ? null : new CameraWrapper(camera, info);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public boolean isBackCamera() {
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Shows the preview on the holder, turned by the camera's mount angle for a portrait screen.
     */
    public void startPreview(SurfaceHolder holder) throws IOException {
        // A back camera turns by its mount angle and a front camera by the complement, because the
        // front preview is mirrored. A front camera mounted at 270 gives 90, and one mounted at 0
        // gives 0. The screen is assumed to be in its natural portrait rotation.
        camera.setDisplayOrientation(isBackCamera() ? cameraInfo.orientation : (360 - cameraInfo.orientation) % 360);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    public void takePicture(Camera.PictureCallback callback) {
        // The shutter and raw callbacks are null, so only the JPEG data reaches callback.
        camera.takePicture(null, null, callback);
    }

    public void release() {
        camera.release();
    }
}
