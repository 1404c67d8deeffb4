/*
 * Probes the microphone and the camera by briefly opening each, so callers learn whether the
 * device itself can be used rather than only whether permission was granted. Each probe releases
 * what it opened before returning, and any exception counts as unusable.
 */
package com.syvero.content.modular.camera.util;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Tells whether the microphone and the camera can really be used: some systems grant the runtime
 * permission and still refuse the device, so each is opened once and let go.
 */
public final class CheckPermission {

    private static final int SAMPLE_RATE = 44100;

    private CheckPermission() {
    }

    /** Whether a recording can be started on the microphone. */
    public static boolean isRecordCanUse() {
        // getMinBufferSize returns a negative error code when the format is unsupported, so the
        // buffer passed below is floored at 1024 bytes to keep the constructor from rejecting it.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 1024));
            record.startRecording();
            // Read before stop, while the started state still shows whether recording really
            // began.
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    /** Whether the camera can be opened. */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            // Camera.open takes the first back-facing camera and gives null when there is none;
            // the release in finally frees it again for the real camera view.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
