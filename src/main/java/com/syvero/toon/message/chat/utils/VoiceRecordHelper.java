/*
 * Creates one MediaRecorder per recording, set up for the mic and AMR narrow-band output. While it
 * records, a runnable on the main thread reads the peak amplitude every 100 ms and reports it in
 * decibels. stopVoiceRecord ends both the recording and the readings.
 */
package com.syvero.toon.message.chat.utils;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message (AMR) to a file and reports the sound level while it records.
 */
public class VoiceRecordHelper {

    private static final int DECIBEL_INTERVAL = 100;

    private MediaRecorder mRecorder;
    private OnCallBackSoundDecibel mCallBackSoundDecibel;
    /**
     * Bound to the main looper, so level callbacks arrive on the UI thread whatever thread started
     * recording.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDecibelRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once the recorder is released, even if a reading was already queued.
            if (mRecorder == null) {
                return;
            }
            // getMaxAmplitude gives the peak since the previous call, so each value covers roughly
            // the last 100 ms; the first call returns 0.
            int amplitude = mRecorder.getMaxAmplitude();
            // 20 * log10 of the amplitude: 1000 gives 60 and the largest value, 32767, gives about
            // 90.3; 0 and 1 map to 0 instead of taking the log of 0.
            float decibel = amplitude > 1 ? (float) (20 * Math.log10(amplitude)) : 0;
            if (mCallBackSoundDecibel != null) {
                mCallBackSoundDecibel.callBackSoundDecibel(decibel);
            }
            mHandler.postDelayed(this, DECIBEL_INTERVAL);
        }
    };

    public VoiceRecordHelper(Activity activity) {
    }

    public void setCallBackSoundDecibel(OnCallBackSoundDecibel callBackSoundDecibel) {
        mCallBackSoundDecibel = callBackSoundDecibel;
    }

    /**
     * MediaRecorder requires this order: source, format, encoder and output file, then prepare and
     * start. The IOException comes from prepare, and the level loop starts only after recording
     * has begun.
     */
    public void startVoiceRecord(String path) throws IOException {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(path);
        mRecorder.prepare();
        mRecorder.start();
        mHandler.post(mDecibelRunnable);
    }

    /**
     * Stops the recording; with isCancel the file at path is deleted.
     */
    public void stopVoiceRecord(boolean isCancel, String path) {
        // Pending readings are removed before the recorder is released.
        mHandler.removeCallbacks(mDecibelRunnable);
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio came in: nothing was written
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (isCancel && path != null) {
            // The result of delete is not checked.
            new File(path).delete();
        }
    }

    public interface OnCallBackSoundDecibel {
        void callBackSoundDecibel(float soundDecibel);
    }
}
