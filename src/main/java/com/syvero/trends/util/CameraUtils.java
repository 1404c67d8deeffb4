/*
 * Tests whether the camera can be opened right now by opening it and releasing it at once. A
 * thrown error or a null result counts as unusable.
 */
package com.syvero.trends.util;

import android.hardware.Camera;

/**
 * Whether the camera can be used before the trends editor opens it (a refused permission or a
 * camera held by another app makes it unusable).
 */
public class CameraUtils {

    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Releases the camera on every path, including the true return, so the probe never
            // keeps it from the editor.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
