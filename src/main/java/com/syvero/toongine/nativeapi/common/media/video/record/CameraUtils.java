/*
 * Helpers that adjust or choose camera parameters for video. Neither applies anything to a camera
 * by itself, so callers must still pass the parameters back through setParameters.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera parameters for recording video.
 */
class CameraUtils {

    /**
     * Turns the camera's video stabilisation on where it has one.
     */
    static void setVideoStabilization(Camera.Parameters params) {
        if (params.isVideoStabilizationSupported()) {
            params.setVideoStabilization(true);
        }
    }

    /**
     * The supported video size whose shape is closest to width x height, the larger one on a tie;
     * null where the camera lists no video sizes (it records at its preview sizes then).
     */
    static Camera.Size getOptimalVideoSize(List<Camera.Size> sizes, int width, int height) {
        // An empty list or a zero or negative target size gives null rather than a guess.
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // The ratio is long side over short side, so orientation does not matter: 1280x720 and
        // 720x1280 both give about 1.777.
        double target = (double) Math.max(width, height) / Math.min(width, height);
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            double diff = Math.abs(ratio - target);
            // Example: for a target of 1920x1080 (1.777), 640x480 has a diff of 0.444 and 1280x720
            // a diff of 0, so 1280x720 wins. If 1920x1080 is also listed, it ties at 0 and wins by
            // its larger area.
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
