/*
 * Lazily created singleton for message feedback: a system notification ringtone on receive, a
 * short acknowledge tone on send, a 300 ms vibration, and playback of voice messages. Only one
 * MediaPlayer is held at a time, because playVoice first stops and releases the previous one
 * through stop. Failures in the sound methods are logged instead of thrown.
 */
package com.syvero.toon.message.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.solvotec.im.utils.log.IMLog;

/**
 * 消息提示音、振动与通知中的语音播放
 */
public class SoundManager {

    private static final String TAG = SoundManager.class.getSimpleName();

    private static final long VIBRATE_TIME = 300;

    private static volatile SoundManager sInstance;

    private MediaPlayer mMediaPlayer;

    private ToneGenerator mToneGenerator;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        if (sInstance == null) {
            synchronized (SoundManager.class) {
                if (sInstance == null) {
                    sInstance = new SoundManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 收到消息的提示音：系统默认通知音
     */
    public void playPromitReceMsgVoice(Context context) {
        try {
            // A new Ringtone is fetched on every call, so overlapping messages each start their
            // own sound.
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "play receive voice failed:" + e.getMessage());
        }
    }

    /**
     * 消息发出的提示音：一声短音
     */
    public void playPromitSendMsgVoice(Context context) {
        try {
            // The tone generator is built once, at half volume on the notification stream, and
            // then reused; each tone lasts 150 ms.
            if (mToneGenerator == null) {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME / 2);
            }
            mToneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 150);
        } catch (Exception e) {
            IMLog.log_e(TAG, "play send voice failed:" + e.getMessage());
        }
    }

    public void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_TIME);
        }
    }

    /**
     * Plays a voice file or url; a voice still playing is stopped first.
     */
    public void playVoice(String path, MediaPlayer.OnCompletionListener listener) {
        stop();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(path);
            // The player is not released on completion; it stays held until the next playVoice or
            // stop.
            mMediaPlayer.setOnCompletionListener(listener);
            // prepare is synchronous, so a remote path blocks the calling thread until enough data
            // is buffered.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            IMLog.log_e(TAG, "play voice failed:" + e.getMessage());
            // Releases the half-built player, so a failed attempt leaves mMediaPlayer null.
            stop();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            try {
                // isPlaying throws IllegalStateException in the player's error state; catching it
                // here still lets release run below.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                IMLog.log_e(TAG, "stop voice failed:" + e.getMessage());
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
