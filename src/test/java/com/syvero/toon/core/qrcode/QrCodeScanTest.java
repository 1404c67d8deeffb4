/*
 * Encodes text into a QR image with QRCodeUtil and paints it into a synthetic NV21 preview frame.
 * A shadow camera feeds that frame to ScanActivityHandler, which decodes it and reports to a
 * QrcodeScanner. Setup registers camera info before CameraManager opens the driver, and gives the
 * handler to the scanner so getHandler returns it. Decoding does not happen on the test thread, so
 * waitFor pumps the main looper until the recording scanner holds a result or a brightness
 * reading. Teardown stops the handler, closes the camera and clears the camera info.
 */
package com.syvero.toon.core.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.syvero.toon.core.qrcode.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * A QR code drawn by QRCodeUtil is read back by the scanner from camera preview frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanTest {

    /**
     * Mixes URI punctuation with Chinese characters, so the round trip exercises the utf-8
     * character set given to the handler.
     */
    private static final String TEXT = "toon://card/open?feedId=c_1024&name=扫码";

    private CameraManager cameraManager;
    private ScanActivityHandler handler;
    private RecordingScanner scanner;
    private Camera realCamera;
    private ShadowCamera camera;

    @Before
    public void openScanner() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Camera id 0 is registered as a back camera at 90 degrees before openDriver is asked to
        // open id 0.
        ShadowCamera.addCameraInfo(0, info);

        Context context = RuntimeEnvironment.getApplication();
        CameraManager.init(context);
        cameraManager = new CameraManager(context);
        cameraManager.openDriver(new SurfaceView(context).getHolder(), 0);
        cameraManager.setCameraDisplayOrientation(0, 0);
        scanner = new RecordingScanner();
        // The scanner's handler field is set right after construction, so its getHandler returns
        // this handler.
        handler = new ScanActivityHandler(scanner, null, "utf-8", cameraManager);
        scanner.handler = handler;

        // The camera field is private, so reflection reaches the opened Camera; its shadow lets
        // the test push preview frames.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        realCamera = (Camera) field.get(cameraManager);
        camera = shadowOf(realCamera);
    }

    @After
    public void closeScanner() {
        // The handler is stopped first, then the camera is closed, and the camera info is removed
        // so the next test registers it afresh.
        handler.quitSynchronously();
        cameraManager.closeDriver();
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void encodedCodeIsReadBackFromThePreview() throws Exception {
        // Arguments are the text, 1 and no logo; the result is checked to be a BitmapDrawable
        // before its bitmap is taken.
        Drawable code = QRCodeUtil.getQrcodeBitmap(TEXT, 1, null);
        assertTrue(code instanceof BitmapDrawable);

        camera.invokePreviewCallback(frameWithCode(((BitmapDrawable) code).getBitmap()));

        waitFor(() -> scanner.result != null);
        assertEquals(TEXT, scanner.result.getText());
    }

    @Test
    public void darkFrameIsReportedAndTheNextFrameIsScanned() throws Exception {
        Camera.Parameters parameters = realCamera.getParameters();
        int width = parameters.getPreviewSize().width;
        int height = parameters.getPreviewSize().height;
        // An all-zero frame is completely black, so no code is found and the scanner receives a
        // brightness reading instead.
        camera.invokePreviewCallback(new byte[width * height * 3 / 2]);

        waitFor(() -> scanner.brightness != null);
        // Zero luminance is expected to read as 50 or less, and no result is reported.
        assertTrue(scanner.brightness <= 50);
        assertNull(scanner.result);

        // the miss does not end the scan: the next frame, holding a code, is read
        shadowOf(Looper.getMainLooper()).idle();
        // Messages queued after the miss are run first, then the second frame, holding a code, is
        // pushed.
        camera.invokePreviewCallback(frameWithCode(
                ((BitmapDrawable) QRCodeUtil.getQrcodeBitmap("second", 1, null)).getBitmap()));
        waitFor(() -> scanner.result != null);
        assertEquals("second", scanner.result.getText());
    }

    @Test
    public void logoInTheMiddleStillReads() throws Exception {
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFF3395FF);
        // A solid 40x40 logo is passed with 0 as the second argument, and the code must still
        // decode with its middle covered.
        Drawable code = QRCodeUtil.getQrcodeBitmap(TEXT, 0, logo);

        camera.invokePreviewCallback(frameWithCode(((BitmapDrawable) code).getBitmap()));

        waitFor(() -> scanner.result != null);
        assertEquals(TEXT, scanner.result.getText());
    }

    /** A grey-scale preview frame (NV21) with the code, a third of the frame's height, centred. */
    private byte[] frameWithCode(Bitmap code) {
        Camera.Parameters parameters = realCamera.getParameters();
        int width = parameters.getPreviewSize().width;
        int height = parameters.getPreviewSize().height;
        // NV21 holds a full-size luma plane followed by a half-size chroma plane, so the frame
        // needs width*height*3/2 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 200 gives a light grey background, and chroma 128 is neutral, so the frame carries
        // no colour.
        Arrays.fill(frame, 0, width * height, (byte) 200);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // For example, a 640x480 preview gives a side of 160, placed at left 240 and top 160.
        int side = Math.min(width, height) / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Nearest-neighbour sampling: each frame pixel takes the code pixel at the same
                // relative position, so a code of any size fills exactly side by side pixels.
                int pixel = code.getPixel(x * code.getWidth() / side, y * code.getHeight() / side);
                // Averages red, green and blue into one grey level, written into the luma plane
                // only.
                int luminance = ((pixel >> 16 & 0xff) + (pixel >> 8 & 0xff) + (pixel & 0xff)) / 3;
                frame[(top + y) * width + left + x] = (byte) luminance;
            }
        }
        return frame;
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Allows ten seconds before the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private interface Condition {
        boolean holds();
    }

    private static final class RecordingScanner implements QrcodeScanner {
        /**
         * volatile, since decode callbacks may write these on another thread while waitFor reads
         * them on the test thread.
         */
        volatile Result result;
        volatile Integer brightness;
        Handler handler;

        @Override
        public void handleDecode(Result result) {
            assertNotNull(result);
            this.result = result;
        }

        @Override
        public CameraManager getCameraManager() {
            return null;
        }

        @Override
        public Handler getHandler() {
            return handler;
        }

        @Override
        public void bitmapBright(int light) {
            // Only the first brightness report is kept, so later frames cannot overwrite the dark
            // reading.
            if (brightness == null) {
                brightness = light;
            }
        }
    }
}
