/*
 * Wraps a looping MediaPlayer that renders onto either a SurfaceView or a TextureView and reports
 * to a single OnPlayListener. setVideoUrl resets the player and prepares it asynchronously.
 * onPrepared then starts playback and, 150 ms later on the main thread, reports the video size and
 * readiness. Starting needs transient audio focus, and the isStart flag lets a surface created
 * after playback began resume it. Losing the surface pauses the player, while stop releases it and
 * gives up audio focus, after which start does nothing.
 */
package com.syvero.content.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.solvotec.logger.log.ToonLog;

import java.io.IOException;

public class TrendsVideoPlay implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback,
        TextureView.SurfaceTextureListener {
    private static final String TAG = TrendsVideoPlay.class.getSimpleName();
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private OnPlayListener mOnPlayListener;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;
    /**
     * Set once start succeeds and never cleared, so any later surface creation resumes playback.
     */
    private boolean isStart = false;
    /**
     * Wraps the TextureView's SurfaceTexture and stays attached to the player as its output.
     */
    private Surface surface;

    public TrendsVideoPlay(Context context, SurfaceView surfaceView) {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        // Looping makes the player repeat the video instead of stopping at the end.
        mMediaPlayer.setLooping(true);
        // The holder, not the view, is kept; the player is bound to it only in surfaceCreated.
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initListener();
    }

    public TrendsVideoPlay(Context context, TextureView textureView) {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setLooping(true);
        // The texture view itself is not stored; the player gets its output surface in
        // onSurfaceTextureAvailable.
        textureView.setKeepScreenOn(true);
        textureView.setSurfaceTextureListener(this);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initListener();
    }

    public void setOnPlayListener(OnPlayListener mOnPlayListener) {
        this.mOnPlayListener = mOnPlayListener;
    }

    public void setNotVolume() {
        mMediaPlayer.setVolume(0, 0);
    }

    private void initListener() {
        // The focus listener only logs changes, so losing focus does not pause playback.
        mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                ToonLog.log_d(TAG, "Audio Focus Change=" + focusChange);
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    ToonLog.log_d(TAG, focusChange + "");
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    ToonLog.log_d(TAG, focusChange + "");
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    ToonLog.log_d(TAG, focusChange + "");
                }
            }
        };
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        ToonLog.log_d(TAG, "buffering update percent:" + percent);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        ToonLog.log_d(TAG, "video size changed width:" + width + "height:" + height);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mOnPlayListener != null) {
            mOnPlayListener.onPlayComplete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // Size and readiness are reported after a 150 ms delay on the main looper, while
            // start() below runs at once.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        int videoWidth = mMediaPlayer.getVideoWidth();
                        int videoHeight = mMediaPlayer.getVideoHeight();
                        // fall back to a default size when the video reports none
                        if (videoWidth <= 0 || videoHeight <= 0) {
                            videoWidth = 640;
                            videoHeight = 480;
                        }
                        if (mOnPlayListener != null) {
                            mOnPlayListener.changeSurfaceViewSize(videoWidth, videoHeight);
                            mOnPlayListener.onPrepare();
                        }
                    }
                }
            }, 150);
            // Playback begins only if audio focus is granted; otherwise the player stays prepared
            // until start() is called again.
            start();
        } catch (Exception e) {
            ToonLog.log_d(TAG, "media prepare error", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Binds the stored holder; if start() already succeeded before the surface existed,
            // isStart makes playback continue here.
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (isStart) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            ToonLog.log_d(TAG, "surface created error", e);
        }

        ToonLog.log_d(TAG, "surface created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ToonLog.log_d(TAG, "surface changed:" + "width=" + width + ";height=" + height);
        // Surface dimensions are forwarded whenever they change, in addition to the video size
        // reported after preparation.
        if (mOnPlayListener != null) {
            mOnPlayListener.changeSurfaceViewSize(width, height);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only pauses, keeping the player so that a new surface can resume it.
        pause();
        ToonLog.log_d(TAG, "surface destroyed");
    }

    public void setVideoUrl(String paths) {
        try {
            if (mMediaPlayer != null) {
                // reset() returns the player to idle, so a new data source can be set after an
                // earlier one; the prepare result arrives in onPrepared. A failure is only printed
                // and leaves the player unprepared.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(paths);
                mMediaPlayer.prepareAsync();
            }
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            // The isPlaying check means a paused or unprepared player is left alone.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        boolean requestAudioResult = false;
        if (mAudioManager != null && mOnAudioFocusChangeListener != null) {
            // Focus is requested for the music stream as a transient gain, and only a granted
            // request starts playback. Once stop() has cleared mAudioManager, this method does
            // nothing.
            requestAudioResult = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            if (requestAudioResult) {
                try {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                        isStart = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToonLog.log_d(TAG, "request Audio Focus failed.");
            }
        }
    }

    public void stop() {
        try {
            // The player is stopped if it is playing and then released, and once released no
            // other method works.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not release throws, so audio focus is given up in both cases.
            resetMusic();
        }
    }

    private void resetMusic() {
        if (mAudioManager != null && mOnAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            // Both references are cleared, so a second call does nothing and later start() calls
            // can no longer request focus.
            mOnAudioFocusChangeListener = null;
            mAudioManager = null;
        }
    }

    /**
     * Callbacks from this player to its owner: completion, a size for the display area, readiness
     * after preparation, and surface lifecycle.
     */
    public interface OnPlayListener {

        void onPlayComplete();

        void changeSurfaceViewSize(int width, int height);

        void onPrepare();

        void onSurfaceViewDestroy();

        void onSurfaceViewCreate();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // A new Surface is made for each available texture and handed to the player, which
            // resumes here if isStart is already set.
            this.surface = new Surface(surface);
            mMediaPlayer.setSurface(this.surface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (isStart) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            ToonLog.log_d(TAG, "surface created error", e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mOnPlayListener != null) {
            mOnPlayListener.changeSurfaceViewSize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        pause();
        // Returning true lets the TextureView release the SurfaceTexture itself once playback is
        // paused.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
