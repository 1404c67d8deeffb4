/*
 * Opens CaptureActivity under Robolectric, reaches its private camera through reflection, and
 * pushes preview frames into it through the camera shadow. The test thread pumps the main looper
 * between sleeps because the decode thread's results are handled there. A blank frame must leave
 * the screen open; then a frame carrying a QR code from BarcodeManager must finish it with
 * RESULT_OK and the encoded text, which checks the generator and the scanner against each other.
 */
package com.dorsatec.sdk.security.bar.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.dorsatec.sdk.security.pgsbar.BarcodeManager;
import com.dorsatec.testing.ShadowPriderexBarcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a code with the SDK's scan screen: preview frames go to the decode thread one at a
 * time; a frame without a code asks for the next, a decoded one ends the screen with the text.
 * The code on screen is made by the SDK's own generator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPriderexBarcode.class, instrumentedPackages = {"com.dorsatec.sdk.security.pgsbar"})
public class CaptureScanTest {

    /** NV21 frame whose luminance plane shows the bitmap (white around it). */
    private static byte[] frame(Bitmap code, int width, int height) {
        // NV21 is a full-size luminance plane plus half that again for interleaved chroma, so a
        // 640x480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Every byte, chroma included, starts at 0xFF, so the area outside the bitmap reads as
        // white.
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        for (int y = 0; y < Math.min(height, code.getHeight()); y++) {
            for (int x = 0; x < Math.min(width, code.getWidth()); x++) {
                // Each pixel becomes fully dark or fully bright: only pure black (RGB 0) is
                // written as 0, any other colour as 0xFF.
                nv21[y * width + x] = (code.getPixel(x, y) & 0xFFFFFF) == 0 ? 0 : (byte) 0xFF;
            }
        }
        return nv21;
    }

    private static void runUntil(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Returns as soon as the activity finishes or the time runs out; callers assert which one
        // happened.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void scansTheCodeInThePreview() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The field is private, so reflection is the only way to reach the Camera the activity
        // opened.
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(activity);
        ShadowCamera shadowCamera = shadowOf(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // an empty frame: nothing decoded, the next frame is asked for
        shadowCamera.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        runUntil(activity, 500);
        assertFalse(activity.isFinishing());

        // The code is square and sized to the shorter preview side, so frame can copy all of it
        // into the luminance plane.
        Bitmap code = new BarcodeManager().generate(BarcodeManager.CODETYPE_QR, "01TSC-code-123",
                Math.min(size.width, size.height), Math.min(size.width, size.height), 2);
        shadowCamera.invokePreviewCallback(frame(code, size.width, size.height));
        // Up to five seconds are allowed because decoding runs on another thread.
        runUntil(activity, 5000);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("01TSC-code-123", shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.SCAN_RESULT));
    }
}
