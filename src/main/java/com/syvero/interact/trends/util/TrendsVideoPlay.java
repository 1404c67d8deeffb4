/*
 * Plays a looping video from a URL onto a SurfaceView through one MediaPlayer. The constructor
 * registers this object for player completion, buffering and prepare events, and as the surface
 * holder callback. setVideoUrl resets the player and prepares it asynchronously. onPrepared then
 * starts playback at once and, 150 ms later on the main looper, reports the video size and
 * onPrepare to OnPlayListener. The surface callbacks attach the display when the surface appears
 * and pause playback when it goes away. The isStart flag, shared with onPrepared, decides whether
 * playback resumes. stop releases the player, drops the reference and gives up audio focus.
 */
package com.syvero.interact.trends.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solvotec.logger.log.ToonLog;

import java.io.IOException;

/**
 * 视频播放器
 */
public class TrendsVideoPlay implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    /**
     * Owned by this object and set to null by stop. The null checks in setVideoUrl, pause, stop
     * and the delayed prepare runnable guard against that.
     */
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;
    /**
     * Set once playback has started after preparation. surfaceCreated uses it to resume on a
     * recreated surface, and nothing here sets it back to false.
     */
    private boolean isStart = false;
    private static final String TAG = TrendsVideoPlay.class.getSimpleName();
    private OnPlayListener mOnPlayListener;

    /**
     * changeSurfaceViewSize is called both with the video's own size after preparation and with
     * the surface size on every surfaceChanged.
     */
    public interface OnPlayListener {
        void changeSurfaceViewSize(int width, int height);

        void onPrepare();

        void onPlayComplete();
    }

    public TrendsVideoPlay(Context context, SurfaceView surfaceView) {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setLooping(true);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        // Used only by start and resetMusic, to request and abandon audio focus.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initListener();
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    /**
     * Sets both channels of this player to zero volume without changing the system volume.
     */
    public void setNotVolume() {
        mMediaPlayer.setVolume(0, 0);
    }

    private void initListener() {
        // Focus changes are only logged, so losing focus does not pause playback.
        mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                ToonLog.log_d(TAG, "Audio Focus Change=" + focusChange);
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    ToonLog.log_d(TAG, "" + focusChange);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    ToonLog.log_d(TAG, "" + focusChange);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    ToonLog.log_d(TAG, "" + focusChange);

                }
            }
        };
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // the MediaPlayer engine buffered percent% for us
        ToonLog.log_d(TAG, "buffering update percent:" + percent);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        ToonLog.log_d(TAG, "video size changed width:" + width + "height:" + height);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mOnPlayListener != null){
            mOnPlayListener.onPlayComplete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // The size is read 150 ms after preparation on the main looper. Example: if the player
            // reports width 0 or height 0, the listener gets 640 by 480; otherwise it gets the
            // real size, say 720 by 1280.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        int mVideoWidth = mMediaPlayer.getVideoWidth();
                        int mVideoHeight = mMediaPlayer.getVideoHeight();
                        if (mVideoHeight == 0 || mVideoWidth == 0){
                            if (mOnPlayListener != null){
                                mOnPlayListener.changeSurfaceViewSize(640, 480);
                            }
                        } else {
                            if (mOnPlayListener != null){
                                mOnPlayListener.changeSurfaceViewSize(mVideoWidth, mVideoHeight);
                            }
                        }
                        ToonLog.log_d(TAG, "prepared width=" + mVideoWidth + ";height=" + mVideoHeight);
                        if (mOnPlayListener != null) {
                            mOnPlayListener.onPrepare();
                        }
                    }
                }
            },150);
            // Playback begins right away, before the delayed size report. isStart is then set so a
            // later surfaceCreated restarts playback.
            mMediaPlayer.start();
            isStart = true;
        } catch (Exception e) {
            // If start throws, isStart stays false, so surfaceCreated will not try to resume.
            ToonLog.log_d(TAG, "media prepare error", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display is bound here because the holder's surface exists only once this
            // callback fires.
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Playback is restarted only if it had already begun. A surface that appears before
            // preparation leaves starting to onPrepared.
            if (isStart){
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            ToonLog.log_d(TAG, "surface created error", e);
        }
        ToonLog.log_d(TAG, "surface created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ToonLog.log_d(TAG, "surface changed:width=" + width + ";height=" + height);
        if (mOnPlayListener != null){
            mOnPlayListener.changeSurfaceViewSize(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is only paused, not released, so surfaceCreated can resume it on the new
        // surface.
        pause();
        ToonLog.log_d(TAG, "surface destroyed");
    }

    public void setVideoUrl(String videoUrl) {
        try {
            if (mMediaPlayer != null) {
                // reset returns the player to the idle state, so a new source can be set even
                // after earlier playback. prepareAsync then ends in onPrepared.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(videoUrl);
                mMediaPlayer.prepareAsync();
            }
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            // Errors are only printed: the listener gets no callback, and onPrepare never arrives.
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            // Pauses only while playing, so calling it on a paused or released player does
            // nothing.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        boolean supportFocus = true;
        // Asks for transient focus on the music stream. If focus is not granted, the player is
        // left as it is and only a log line is written.
        int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager
                .STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            supportFocus = false;
        }
        if (supportFocus) {
            try {
                mMediaPlayer.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            ToonLog.log_d(TAG, "request Audio Focus failed.");
        }
    }

    public void stop() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                // After release, the reference is nulled so that the null checks elsewhere skip
                // the released player.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            // Focus is abandoned even when the player was already null.
            resetMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetMusic() {
        if (mAudioManager != null && mOnAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }
}
