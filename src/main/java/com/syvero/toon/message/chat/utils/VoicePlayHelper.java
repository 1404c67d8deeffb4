/*
 * Wraps a single MediaPlayer that is created per path and released on stop, completion or error. A
 * pause keeps the player and its path, so a later startVoice with the same path resumes it. While
 * the proximity listener is registered, sensor changes switch the audio mode and the speakerphone.
 */
package com.syvero.toon.message.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a voice message or an audio file. Near the ear (proximity sensor) the sound goes to the
 * earpiece, otherwise to the speaker.
 */
public class VoicePlayHelper implements SensorEventListener {

    /**
     * Null whenever nothing is loaded; every method checks it, and stopVoice both releases it and
     * clears it.
     */
    private MediaPlayer mMediaPlayer;
    private final AudioManager mAudioManager;
    private final SensorManager mSensorManager;
    private OnVoiceFinishListener mOnVoiceFinishListener;
    private OnVoicePrepareListener mOnVoicePrepareListener;
    /**
     * Path of the player in mMediaPlayer; startVoice compares against it to choose between
     * resuming and starting over.
     */
    private String mPath;

    public VoicePlayHelper(Activity activity) {
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // getSystemService can return null for the sensor service, which is why the register
        // methods check mSensorManager.
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnVoiceFinishListener(OnVoiceFinishListener listener) {
        mOnVoiceFinishListener = listener;
    }

    public void setOnVoicePrepareListener(OnVoicePrepareListener listener) {
        mOnVoicePrepareListener = listener;
    }

    /**
     * Plays path from the start; a paused player of the same path goes on where it stopped.
     */
    public void startVoice(String path) {
        // path must not be null, since it is dereferenced here; a live player with the same path
        // is resumed, which also reports onStart again.
        if (mMediaPlayer != null && path.equals(mPath)) {
            mMediaPlayer.start();
            if (mOnVoiceFinishListener != null) {
                mOnVoiceFinishListener.onStart();
            }
            return;
        }
        // Releases any previous player first so only one sound plays at a time.
        stopVoice();
        mPath = path;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion clears mPath, so playing the same path again starts from
                // the beginning instead of resuming a finished player.
                stopVoice();
                if (mOnVoiceFinishListener != null) {
                    mOnVoiceFinishListener.onFinish();
                }
            }
        });
        try {
            mMediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the source is loaded.
            mMediaPlayer.prepare();
            if (mOnVoicePrepareListener != null) {
                // The prepare listener gets the player after it is loaded and before it starts.
                mOnVoicePrepareListener.onPrepareListener(mMediaPlayer);
            }
            mMediaPlayer.start();
            if (mOnVoiceFinishListener != null) {
                mOnVoiceFinishListener.onStart();
            }
        } catch (IOException | RuntimeException e) {
            stopVoice();
            if (mOnVoiceFinishListener != null) {
                mOnVoiceFinishListener.onError();
            }
        }
    }

    public void stopVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPath = null;
    }

    public void pause() {
        if (mMediaPlayer != null) {
            // Keeps the player and mPath, which is what lets startVoice resume from the same spot.
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    public int getCurrentPosition() {
        // Position in milliseconds, or 0 when no player exists.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    public void registerListener() {
        // On a device without a proximity sensor no listener is registered and the audio route is
        // never switched.
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Restores normal mode with the speaker on, so audio is not left routed to the earpiece
        // after leaving.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading below the sensor's maximum range counts as near; for example, with a maximum
        // of 5 a reading of 0 routes sound to the earpiece and 5 routes it to the speaker.
        boolean near = event.values[0] < event.sensor.getMaximumRange();
        mAudioManager.setMode(near ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(!near);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * onStart is called for both fresh and resumed playback, onFinish only on natural completion,
     * and onError when loading or starting fails.
     */
    public interface OnVoiceFinishListener {
        void onStart();

        void onFinish();

        void onError();
    }

    public interface OnVoicePrepareListener {
        void onPrepareListener(MediaPlayer mp);
    }
}
