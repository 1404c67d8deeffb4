/*
 * Owns one android.hardware.Camera for scanning. openDriver opens the camera (or reuses an open
 * one), binds the preview surface and sets preview size and focus. startPreview,
 * requestPreviewFrame and stopPreview then deliver single frames, and closeDriver releases the
 * camera. The framing square is laid out on a screen size held in a static field, cached, and
 * mapped into preview coordinates so that buildLuminanceSource crops each frame to it. Calls made
 * while no camera is open do nothing or return null.
 */
package com.syvero.toon.core.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for scanning, shows its preview, hands preview frames to a decoder and
 * knows the framing rectangle (the part of the screen, and of each frame, that is scanned).
 */
public final class CameraManager {

    /** Side of the framing square as a share of the screen's smaller side, in eighths. */
    private static final int FRAME_EIGHTHS = 5;

    /**
     * Static, so one init result serves every instance until init is called again.
     */
    private static Point screenResolution;

    private final Context context;

    private Camera camera;

    private Point previewSize;

    private Rect framingRect;

    private Rect framingRectInPreview;

    /**
     * Keeps start and stop from being repeated; requestPreviewFrame sets a callback only while
     * this is true.
     */
    private boolean previewing;

    /**
     * Reads the screen size that the framing rectangle is laid out on.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public CameraManager(Context context) {
        this.context = context;
        if (screenResolution == null) {
            init(context);
        }
    }

    public boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera, shows its preview on the holder's surface and picks the preview size
     * closest to the screen.
     * @throws IOException when the camera cannot be opened or shown
     */
    public void openDriver(SurfaceHolder holder, int rotationDegrees) throws IOException {
        // Reuses an already open camera, so a second call only rebinds the surface and reapplies
        // the parameters.
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() returns null when the device has no back-facing camera.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        // Rotations 0 and 180 count as portrait, so the screen's y is taken as its long side.
        boolean portrait = rotationDegrees == 0 || rotationDegrees == 180;
        Camera.Size best = bestPreviewSize(parameters.getSupportedPreviewSizes(), portrait);
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        theCamera.setParameters(parameters);
        // Read back after setParameters so that previewSize is the size in use, including when no
        // supported size was found.
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        previewSize = new Point(size.width, size.height);
        // Cleared because the preview size may have changed since they were computed.
        framingRect = null;
        framingRectInPreview = null;
    }

    /** The supported size whose shape and size come closest to the screen's (frames are landscape). */
    private static Camera.Size bestPreviewSize(List<Camera.Size> sizes, boolean portrait) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int screenLong = portrait ? screenResolution.y : screenResolution.x;
        int screenShort = portrait ? screenResolution.x : screenResolution.y;
        Camera.Size best = null;
        long bestScore = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            // Cross-multiplied aspect mismatch plus the difference in long side. Example on a 1080
            // by 1920 portrait screen: 1920x1080 scores 0; 1280x720 scores 0 + 640 = 640; 640x480
            // scores |691200 - 921600| + 1280 = 231680. The first term dominates, so aspect ratio
            // counts most, and on a tie the size listed first is kept.
            long score = Math.abs((long) longSide * screenShort - (long) shortSide * screenLong)
                    + Math.abs(longSide - screenLong);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    /**
     * Turns the preview to match the display rotation (in degrees) for the camera cameraId.
     */
    public void setCameraDisplayOrientation(int rotationDegrees, int cameraId) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, mirrored. Example: orientation 270 at rotation 0 gives (360 - 270) %
            // 360 = 90.
            result = (360 - (info.orientation + rotationDegrees) % 360) % 360;
        } else {
            // Back camera. Example: orientation 90 at rotation 90 gives (90 - 90 + 360) % 360 = 0;
            // adding 360 keeps the result from going negative.
            result = (info.orientation - rotationDegrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Removes a pending one-shot callback so that no frame is delivered after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what (arg1 width, arg2 height, obj
     * the NV21 bytes).
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One-shot, so each call yields at most one frame and the caller must ask again for
            // the next. A later call replaces a callback that has not fired yet.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (handler != null && previewSize != null) {
                        // Width and height come from previewSize at delivery time, not from the
                        // frame data.
                        handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** Torch on or off. */
    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * The scanned square in screen coordinates, centred on the screen; null before the camera is
     * open.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null || screenResolution == null) {
                return null;
            }
            // Example on 1080 by 1920: side = 1080 * 5 / 8 = 675, left = (1080 - 675) / 2 = 202,
            // top = (1920 - 675) / 2 = 622, giving (202, 622, 877, 1297).
            int side = Math.min(screenResolution.x, screenResolution.y) * FRAME_EIGHTHS / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in preview-frame coordinates (frames are landscape, the screen may be
     * portrait).
     */
    Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            if (rect == null || previewSize == null) {
                return null;
            }
            boolean screenPortrait = screenResolution.x < screenResolution.y;
            boolean previewPortrait = previewSize.x < previewSize.y;
            Rect r;
            // Each value is multiplied before it is divided, to keep integer precision. Example
            // with a 1920x1080 preview and (202, 622, 877, 1297) on a 1080x1920 screen: left = 622
            // * 1920 / 1920 = 622 and top = 202 * 1080 / 1080 = 202, giving (622, 202, 1297, 877).
            if (screenPortrait != previewPortrait) {
                // the frame is turned a quarter against the screen
                r = new Rect(rect.top * previewSize.x / screenResolution.y,
                        rect.left * previewSize.y / screenResolution.x,
                        rect.bottom * previewSize.x / screenResolution.y,
                        rect.right * previewSize.y / screenResolution.x);
            } else {
                r = new Rect(rect.left * previewSize.x / screenResolution.x,
                        rect.top * previewSize.y / screenResolution.y,
                        rect.right * previewSize.x / screenResolution.x,
                        rect.bottom * previewSize.y / screenResolution.y);
            }
            framingRectInPreview = r;
        }
        return framingRectInPreview;
    }

    /**
     * The luminance of the framing rectangle of an NV21 preview frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // false means the frame is not mirrored; the source reads only the luminance plane inside
        // the crop.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    public void closeDriver() {
        if (camera != null) {
            // Stops the preview first, which also drops any pending frame callback.
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }
}
