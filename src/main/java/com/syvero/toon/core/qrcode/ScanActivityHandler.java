/*
 * Drives a scan loop between the main thread and a decode thread. The constructor builds zxing
 * hints and a MultiFormatReader, starts a HandlerThread whose DecodeHandler owns that reader, then
 * starts the preview and asks for one frame. Each frame goes to DecodeHandler.decode, which posts
 * the brightness and replies with decode_succeeded or decode_failed. A miss asks for the next
 * frame; a hit stops asking until a restart_preview message. quitSynchronously must be called to
 * stop the camera and end the decode thread.
 */
package com.syvero.toon.core.qrcode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.syvero.toon.core.qrcode.camera.CameraManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a scan on the main thread of a QrcodeScanner: starts the preview, has each preview frame
 * decoded on a decode thread, asks for the next frame after a miss and gives the first result to
 * scanner.handleDecode(). The frame brightness goes to scanner.bitmapBright() (0 dark to 255).
 */
public final class ScanActivityHandler extends Handler {

    /**
     * SUCCESS means no frame is requested or being decoded, PREVIEW means a frame request or
     * decode is in flight, and DONE is set by quitSynchronously.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QrcodeScanner scanner;

    private final CameraManager cameraManager;

    private final HandlerThread decodeThread;

    private final Handler decodeHandler;

    private State state;

    /**
     * @param decodeFormats formats to look for; null or empty reads QR codes
     * @param characterSet character set of the codes' text, may be null
     */
    public ScanActivityHandler(QrcodeScanner scanner, Collection<BarcodeFormat> decodeFormats,
                               String characterSet, CameraManager cameraManager) {
        // Messages are handled on the main looper, so handleMessage and the scanner callbacks run
        // on the main thread even when the handler is built on another thread.
        super(Looper.getMainLooper());
        this.scanner = scanner;
        this.cameraManager = cameraManager;

        Map<com.google.zxing.DecodeHintType, Object> hints = new EnumMap<>(com.google.zxing.DecodeHintType.class);
        List<com.google.zxing.BarcodeFormat> formats = new ArrayList<>();
        // Example: null or an empty collection gives the hint list [QR_CODE]; otherwise the list
        // holds each format's toZxing() value in iteration order.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            formats.add(com.google.zxing.BarcodeFormat.QR_CODE);
        } else {
            for (BarcodeFormat format : decodeFormats) {
                formats.add(format.toZxing());
            }
        }
        hints.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, characterSet);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);

        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), reader, this, scanner, cameraManager);

        // SUCCESS comes first so that the guard in restartPreviewAndDecode lets the first frame
        // request through. The preview must start before that request, because requestPreviewFrame
        // does nothing while the camera is not previewing.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case QrcodeScanner.restart_preview:
                restartPreviewAndDecode();
                break;
            case QrcodeScanner.decode_succeeded:
                // No new frame is requested here; scanning resumes only when a restart_preview
                // message arrives.
                state = State.SUCCESS;
                scanner.handleDecode((Result) message.obj);
                break;
            case QrcodeScanner.decode_failed:
                // nothing found in this frame: try the next one
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeHandler, QrcodeScanner.decode);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread, waiting up to half a second for it; no result is
     * delivered afterwards.
     */
    public void quitSynchronously() {
        state = State.DONE;
        // Stopping the preview first clears the one-shot frame callback, so no further frame
        // reaches the decode thread.
        cameraManager.stopPreview();
        // The quit message is queued behind any pending decode message, so the decode thread
        // finishes the frame it has before it quits.
        Message.obtain(decodeHandler, QrcodeScanner.quit).sendToTarget();
        try {
            // Waits at most 500 ms; on timeout or interruption the method carries on whether or
            // not the thread has ended.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results the decode thread posted before it quit, so neither handleDecode nor a new
        // frame request follows.
        removeMessages(QrcodeScanner.decode_succeeded);
        removeMessages(QrcodeScanner.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Acts only after a success, so a restart that arrives while a frame is pending does not
        // issue a second request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, QrcodeScanner.decode);
        }
    }

    /**
     * Decodes preview frames on the decode thread.
     */
    private static final class DecodeHandler extends Handler {

        private final MultiFormatReader reader;

        private final Handler resultHandler;

        private final QrcodeScanner scanner;

        private final CameraManager cameraManager;

        /**
         * Set to false by quit, so any message handled after that is ignored; it is read and
         * written only on the decode thread.
         */
        private boolean running = true;

        DecodeHandler(Looper looper, MultiFormatReader reader, Handler resultHandler,
                      QrcodeScanner scanner, CameraManager cameraManager) {
            super(looper);
            this.reader = reader;
            this.resultHandler = resultHandler;
            this.scanner = scanner;
            this.cameraManager = cameraManager;
        }

        @Override
        public void handleMessage(Message message) {
            if (!running) {
                return;
            }
            switch (message.what) {
                case QrcodeScanner.decode:
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                    break;
                case QrcodeScanner.quit:
                    running = false;
                    // Ends the decode looper, which lets decodeThread.join in quitSynchronously
                    // return.
                    Looper.myLooper().quit();
                    break;
                default:
                    break;
            }
        }

        private void decode(byte[] data, int width, int height) {
            com.google.zxing.Result rawResult = null;
            // Null while the framing rectangle is unknown; the frame then counts as a miss and a
            // new frame is requested.
            PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
            if (source != null) {
                final int brightness = averageLuminance(source.getMatrix());
                // Brightness is posted for every cropped frame, hit or miss, before decoding
                // begins, and scanner.bitmapBright runs on the main thread.
                resultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scanner.bitmapBright(brightness);
                    }
                });
                try {
                    rawResult = reader.decodeWithState(new com.google.zxing.BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException re) {
                    // no code in this frame
                } finally {
                    // Runs after every attempt, found or not, so the reader carries no state from
                    // this frame into the next.
                    reader.reset();
                }
            }
            if (rawResult != null) {
                Message.obtain(resultHandler, QrcodeScanner.decode_succeeded, new Result(rawResult.getText()))
                        .sendToTarget();
            } else {
                Message.obtain(resultHandler, QrcodeScanner.decode_failed).sendToTarget();
            }
        }

        /**
         * Mean of the bytes read as unsigned. For example, -1 and 1 read as 255 and 1, giving 256
         * / 2 = 128. An empty array gives 0.
         */
        private static int averageLuminance(byte[] luminance) {
            if (luminance.length == 0) {
                return 0;
            }
            long sum = 0;
            for (byte b : luminance) {
                sum += b & 0xff;
            }
            return (int) (sum / luminance.length);
        }
    }
}
