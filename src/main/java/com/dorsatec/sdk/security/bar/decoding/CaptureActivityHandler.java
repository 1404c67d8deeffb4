/*
 * Owns a DecodeThread for as long as a scan screen lives and paces it. Only one frame is ever in
 * flight, and a new one is requested only after the thread reports that a frame failed. The
 * running flag is checked by the preview callback and by handleMessage, so everything goes quiet
 * once a result arrives or the screen quits.
 */
package com.dorsatec.sdk.security.bar.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.dorsatec.sdk.security.bar.camera.CaptureActivity;
import com.dorsatec.sdk.security.pgsbar.gen.ResultPointCallback;

/**
 * Runs the scan screen's decoding: starts the decode thread, sends it preview frames one at a
 * time (message 7 with width, height and frame) and takes its answers: 3 with the decoded text,
 * 4 to try the next frame.
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final Camera camera;
    private final DecodeThread decodeThread;
    private boolean running = true;

    public CaptureActivityHandler(CaptureActivity activity, Camera camera, ResultPointCallback callback) {
        this.activity = activity;
        this.camera = camera;
        decodeThread = new DecodeThread(activity, null, null, callback);
        decodeThread.start();
        requestFrame();
    }

    private void requestFrame() {
        // A one-shot callback delivers a single frame, so frames never queue up faster than the
        // thread decodes them.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                Camera.Size size = c.getParameters().getPreviewSize();
                if (running && size != null) {
                    Message.obtain(decodeThread.getHandler(), 7, size.width, size.height, data).sendToTarget();
                }
            }
        });
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case 3:
                // The flag is cleared before the text is handed over, so a late reply cannot call
                // handleDecode a second time.
                running = false;
                activity.handleDecode((String) message.obj);
                break;
            case 4:
                requestFrame();
                break;
            default:
                break;
        }
    }

    /** Stops decoding and ends the decode thread. */
    public void quitSynchronously() {
        running = false;
        // Message 8 goes to the decode thread's handler before the join, which waits at most 500
        // ms.
        Message.obtain(decodeThread.getHandler(), 8).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // leave it
        }
        // Drops replies the thread posted before it stopped.
        removeMessages(3);
        removeMessages(4);
    }
}
