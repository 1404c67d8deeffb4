/*
 * Plays one video URL from the launching intent in a VideoView and drives its on-screen controls.
 * onCreate reads the intent, sizes the gesture area, starts loading the video, and schedules a
 * one-second timer whose task posts to TimeHandler, which copies position, duration and buffering
 * into the seek bar and time labels. Gestures from VideoGestureRelativeLayout change volume,
 * window brightness or playback position relative to values captured in onDown, and show feedback
 * through ShowChangeLayout. changeScreen toggles between portrait, where the gesture area is a
 * fixed-height band, and landscape, where it fills the parent; the back key and title arrow use it
 * before finishing. Playback position is saved in onPause and restored in onResume.
 */
package com.syvero.toongine.nativeapi.common.media.video.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toongine.utils.BrightnessHelper;
import com.syvero.toongine.utils.DateHelper;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own prepare, completion, error and gesture listener, so all player and touch
 * callbacks share the fields below.
 */
public class VideoMediaActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener,
        VideoGestureRelativeLayout.VideoGestureListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /**
     * Intent extra keys shared by initializationIntent and getIntentData, so the two must stay
     * identical.
     */
    private static final String VIDEO_URL = "VIDEO_MEDIA_URL";
    private static final String VIDEO_FULL_SCREEN = "VIDEO_FULL_SCREEN";
    /**
     * Volume percentage at or above which the louder icon is shown.
     */
    private static final int FIFTY_PROGRESS = 50;
    private static final int HANDLER_WHAT_FLAG = 0;
    private static final int TIMER_DELAY = 0;
    private static final int TIMER_PERIOD = 1000;
    /**
     * Matches the -1 screenBrightness a window reports when it follows the system setting instead
     * of an override.
     */
    private static final int MIN_BRIGHTNESS_VALUE = -1;
    private static final int FULL_BRIGHTNESS_VALUE = 1;
    private static final int ZREO_PROGRESS = 0;
    private static final int ONEHUNDRED_PROGRESS = 100;
    private ImageView actionImage;
    private ImageView titleBack;
    private TextView mediaTime;
    private TextView videoTitle;
    private TextView mediaDurationTime;
    private SeekBar videoProgress;
    private VideoGestureRelativeLayout gestureRelativeLayout;
    private ControlLinearLayout llTitle;
    private ControlLinearLayout llControl;
    private ShowChangeLayout scl;
    private TimeHandler timeHandler;
    private VideoView videoView;
    private String videoUrl;
    /**
     * Its background thread only posts update messages to timeHandler; destroyMedia cancels it.
     */
    private Timer timer = new Timer();
    private BrightnessHelper brightnessHelper;
    private AudioManager audioManager;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private int maxVolume = 0;
    /**
     * Stream volume captured in onDown; volume gestures add the total drag distance to it rather
     * than accumulating per event.
     */
    private int oldVolume = ZREO_PROGRESS;
    /**
     * Position in ms saved by onPause; zero skips the restore in onResume.
     */
    private int playingPos;
    /**
     * Intrinsic video size in pixels, set in onPrepared and used by videoHigAndWid for the aspect
     * ratio.
     */
    private float videoHeight;
    private float videoWidth;
    private int newProgress = 0;
    /**
     * Playback position as a percentage from 0 to 100 captured in onDown; newProgress is the
     * clamped percentage a seek gesture computes from it.
     */
    private int oldProgress = 0;
    /**
     * Window brightness captured at gesture start, as a fraction from 0 to 1.
     */
    private float brightness = FULL_BRIGHTNESS_VALUE;
    private ImageView fullScreen;
    private boolean isFullScreen;
    private RelativeLayout repeatVideo;
    private ProgressBar progressBar;
    /**
     * Height in dp of the portrait video band; full-screen mode replaces it with the screen height
     * value from WindowConfig.
     */
    private int defaultHeight = 240;
    /**
     * True while the user drags the seek bar, so TimeHandler stops overwriting the thumb position.
     */
    private boolean isTrackingTouch;

    /**
     * Builds the launch intent; isFull makes screenWrapModeUI give the gesture area the full
     * screen instead of the fixed-height band.
     */
    public static Intent initializationIntent(Activity activity, String url, boolean isFull) {
        Intent intent = new Intent(activity, VideoMediaActivity.class);
        intent.putExtra(VIDEO_URL, url);
        intent.putExtra(VIDEO_FULL_SCREEN, isFull);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity_videoplay);
        // Views must be bound before listeners are attached, and getIntentData must run before the
        // URI is parsed because it sets videoUrl.
        initView();
        setListener();
        getIntentData();
        Uri mVideoUri = Uri.parse(videoUrl);
        videoView.setVideoURI(mVideoUri);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        // getIntentData has already created timeHandler, which the task uses; the first tick fires
        // at once and then every second.
        timer.schedule(timerTask, TIMER_DELAY, TIMER_PERIOD);
    }

    private void initView() {
        videoProgress = (SeekBar) findViewById(R.id.toongine_videoplay_progress);
        mediaTime = (TextView) findViewById(R.id.toongine_videoplay_currenttime);
        mediaDurationTime = (TextView) findViewById(R.id.toongine_videoplay_durationtime);
        llTitle = (ControlLinearLayout) findViewById(R.id.toongine_videoplay_titlelayout);
        videoTitle = (TextView) findViewById(R.id.toongine_videoplay_title);
        videoView = (VideoView) findViewById(R.id.toongine_videoplay_lyVG);
        llControl = (ControlLinearLayout) findViewById(R.id.toongine_videoplay_control);
        scl = (ShowChangeLayout) findViewById(R.id.toongine_videoplay_scl);
        actionImage = (ImageView) findViewById(R.id.toongine_videoplay_actions);
        titleBack = (ImageView) findViewById(R.id.toongine_videoplay_back);
        gestureRelativeLayout = (VideoGestureRelativeLayout) findViewById(R.id.toongine_videoplay_gesture);
        fullScreen = (ImageView) findViewById(R.id.toongine_videoplay_fullscreen);
        repeatVideo = (RelativeLayout) findViewById(R.id.toongine_videoplay_replay);
        progressBar = (ProgressBar) findViewById(R.id.toongine_videoplay_loading);
    }


    /**
     * Computes a VideoView size that keeps the video's aspect ratio, centered in its parent. In
     * portrait the box is the screen width by defaultHeight dp: for a 1920x1080 video with screen
     * width 1080 and box height 720, the ratio 1.78 exceeds 1.5, so it becomes 1080 wide and 607
     * high; a narrower video would be 720 high with its width scaled. In landscape the height
     * fills the screen and the width follows the ratio.
     */
    private void videoHigAndWid() {

        float screenWidth = WindowConfig.getWidthDpi(VideoMediaActivity.this);
        float screenHeight = WindowConfig.getHeightDpiR(VideoMediaActivity.this);
        float sHeight = DensityUtil.dip2px(this, defaultHeight);
        int realWidth;
        int realHeight;

        // 1 is SCREEN_ORIENTATION_PORTRAIT; any other requested orientation takes the landscape
        // branch.
        if (getRequestedOrientation() == 1) {
            float vRatio = videoWidth / videoHeight;
            float sRatio = screenWidth / sHeight;
            if (vRatio <= sRatio) {
                realWidth = (int) (videoWidth * sHeight / videoHeight);
                realHeight = (int) sHeight;
            } else {
                realWidth = (int) (screenWidth);
                realHeight = (int) (videoHeight * screenWidth / videoWidth);
            }
        } else {
            realHeight = (int) (screenHeight);
            realWidth = (int) (realHeight * videoWidth / videoHeight);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(realWidth, realHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(params);
    }

    private void setListener() {
        videoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Target position in ms, recomputed on every change and applied only when the drag
            // ends.
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromTouch) {
                // Maps the thumb to milliseconds: with max 1000 and duration 200000, progress 250
                // gives 50000.
                this.progress = videoView.getDuration() * progress / seekBar.getMax();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = false;
                // Seeking only on release avoids a seek per intermediate change; the label is set
                // at once instead of waiting for the next timer tick.
                videoView.seekTo(progress);
                mediaTime.setText(DateHelper.showTime(progress));
            }
        });
        gestureRelativeLayout.setVideoGestureListener(this);
        // In landscape the arrow returns to portrait instead of closing, the same as onKeyDown.
        titleBack.setOnClickListener(v -> {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                changeScreen();
            } else {
                finish();
            }
        });
        actionImage.setOnClickListener(v -> {
            // Toggles playback; starting also hides the replay overlay that onCompletion shows.
            if (videoView.isPlaying()) {
                videoView.pause();
                actionImage.setImageResource(R.drawable.video_pause);
            } else {
                videoView.start();
                repeatVideo.setVisibility(View.GONE);
                actionImage.setImageResource(R.drawable.video_play);
            }
        });
        fullScreen.setOnClickListener(v -> changeScreen());
        // Hides the overlay shown by onCompletion and starts the player again.
        repeatVideo.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            videoView.start();
        });

    }

    /**
     * Besides reading the extras, sets up the handler, audio manager, brightness helper and window
     * params that the gesture callbacks use, then sizes the gesture area; isFullScreen must be
     * read before screenWrapModeUI runs.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra(VIDEO_URL);
        isFullScreen = intent.getBooleanExtra(VIDEO_FULL_SCREEN, false);
        timeHandler = new TimeHandler(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Stays 0 if the audio service is unavailable.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        brightnessHelper = new BrightnessHelper(this);

        window = getWindow();
        layoutParams = window.getAttributes();
        // May be -1 when the window follows the system brightness; onDown converts that case.
        brightness = layoutParams.screenBrightness;
        screenWrapModeUI();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Hides the loading spinner once the source is ready, then sizes the view from the real
        // video dimensions before starting playback.
        progressBar.setVisibility(View.GONE);
        videoHeight = mp.getVideoHeight();
        videoWidth = mp.getVideoWidth();
        videoHigAndWid();
        mp.start();
    }

    @Override
    public void onDown(MotionEvent e) {
        // Captures starting values for the drag that follows, because each gesture callback adds
        // its total drag distance to these rather than to the previous event's result. Position
        // becomes a percentage: 30000 of 120000 ms gives 25.
        oldProgress = videoView.getCurrentPosition() * 100 / videoView.getDuration();
        oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
        brightness = layoutParams.screenBrightness;
        if (brightness == MIN_BRIGHTNESS_VALUE) {
            // Replaces the -1 system marker with the current system brightness as a fraction of
            // its maximum, so the gesture has a real starting point.
            brightness = brightnessHelper.getBrightness() / brightnessHelper.getMaxBrightness();
        }
    }

    @Override
    public void onEndFFREW(MotionEvent e) {

    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
        // Pixels of vertical drag per volume step: height 1500 with maxVolume 15 gives 100.
        // Dragging up 300 px from oldVolume 5 sets 8, which is 53 percent and shows the louder
        // icon.
        int value = gestureRelativeLayout.getHeight() / maxVolume;
        int newVolume = (int) ((e1.getY() - e2.getY()) / value + oldVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_PLAY_SOUND);
        int volumeProgress = (int) (((float) newVolume / maxVolume) * ONEHUNDRED_PROGRESS);
        if (volumeProgress >= FIFTY_PROGRESS) {
            scl.setImageResource(R.drawable.volume_higher_w);
        } else if (volumeProgress > ZREO_PROGRESS) {
            scl.setImageResource(R.drawable.volume_lower_w);
        } else {
            scl.setImageResource(R.drawable.volume_off_w);
        }
        scl.setProgress(volumeProgress);
        scl.show();
    }

    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
        // A full-height upward drag adds 1.0: dragging up 400 px on a 1600 px area from 0.5 gives
        // 0.75. The result is clamped to 0..1 and written as an override for this window only.
        float newBrightness = (e1.getY() - e2.getY())
                / gestureRelativeLayout.getHeight();
        newBrightness = newBrightness + brightness;
        if (newBrightness < ZREO_PROGRESS) {
            newBrightness = ZREO_PROGRESS;
        } else if (newBrightness > FULL_BRIGHTNESS_VALUE) {
            newBrightness = FULL_BRIGHTNESS_VALUE;
        }
        layoutParams.screenBrightness = newBrightness;
        window.setAttributes(layoutParams);
        scl.setProgress((int) (newBrightness * ONEHUNDRED_PROGRESS));
        scl.setImageResource(R.drawable.brightness_w);
        scl.show();
    }

    @Override
    public void onFFREWGesture(MotionEvent e1, MotionEvent e2, float distanceX,
                               float distanceY) {
        // Horizontal drag as a share of the width is added to the percentage captured in onDown:
        // dragging right 270 px on a 1080 px area from 40 gives 65, which seeks to 65 percent of
        // the duration. Rightward drags are capped at 100 and leftward drags at 0.
        float offset = e2.getX() - e1.getX();
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();

        newProgress = (int) (oldProgress + offset / gestureRelativeLayout.getWidth()
                * ONEHUNDRED_PROGRESS);
        if (offset > ZREO_PROGRESS) {
            scl.setImageResource(R.drawable.ff);
            if (newProgress > ONEHUNDRED_PROGRESS) {
                newProgress = ONEHUNDRED_PROGRESS;
            }
        } else {
            scl.setImageResource(R.drawable.fr);
            if (newProgress < ZREO_PROGRESS) {
                newProgress = ZREO_PROGRESS;
            }
        }

        int fPosition = videoView.getDuration() * newProgress / ONEHUNDRED_PROGRESS;
        videoView.seekTo(fPosition);
        // The seek bar and time label use the position read before this seek; the next timer tick
        // shows the new one.
        videoProgress.setProgress(videoProgress.getMax() * position / duration);
        mediaTime.setText(DateHelper.showTime(position));
        scl.setProgress(newProgress);
        scl.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts and seeks to the position saved in onPause, then clears it.
        if (playingPos > ZREO_PROGRESS) {
            videoView.start();
            videoView.seekTo(playingPos);
            playingPos = ZREO_PROGRESS;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded before pausing so onResume can return to it.
        playingPos = videoView.getCurrentPosition();
        videoView.pause();
    }

    /**
     * Toggles orientation. Going to portrait restores the wrapped or full-screen gesture area, and
     * going to landscape makes it fill the parent; both then refit the video.
     */
    public void changeScreen() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenWrapModeUI();
            videoHigAndWid();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setScreenLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoHigAndWid();
        }
    }

    private void setScreenLayoutParams(int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        gestureRelativeLayout.setLayoutParams(params);
        gestureRelativeLayout.requestFocus();
    }

    /**
     * In full-screen mode defaultHeight is replaced, so later portrait sizing in videoHigAndWid
     * uses the screen height; otherwise the gesture area is defaultHeight dp tall.
     */
    public void screenWrapModeUI() {
        if (isFullScreen) {
            defaultHeight = WindowConfig.getHeightDpiR(VideoMediaActivity.this);
            setScreenLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setScreenLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(VideoMediaActivity.this, defaultHeight));
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message and leaves view access to
     * TimeHandler, which was created on the main thread.
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {

            if (videoView != null) {

                timeHandler.sendEmptyMessage(HANDLER_WHAT_FLAG);
            }
        }
    };

    @Override
    public void onSingleTapGesture(MotionEvent e) {
        // Toggles the control bar and title bar together, using the control bar's visibility for
        // both.
        if (llControl.isShown()) {
            llControl.hide();
            llTitle.hide();
        } else {
            llControl.show();
            llTitle.show();
        }
    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // onCompletion is not called.
        ToastUtil.showErrorToast(getString(R.string.toongine_play_failed));
        repeatVideo.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the gesture percentages so a new seek starts from zero, and shows the replay
        // overlay.
        oldProgress = 0;
        newProgress = 0;
        repeatVideo.setVisibility(View.VISIBLE);
        actionImage.setImageResource(R.drawable.video_play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyMedia();
    }

    /**
     * Stops playback and cancels the timer so no further ticks are scheduled.
     */
    private void destroyMedia() {
        videoView.stopPlayback();
        timeHandler.removeCallbacks(timerTask);
        timerTask.cancel();
        timer.cancel();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the status bar with the full-screen flag; portrait clears that flag and
        // the no-limits layout flag.
        if (videoView != null) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().getDecorView().invalidate();
            } else {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().setAttributes(attrs);
                this.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back only leaves full screen and consumes the key; in portrait it finishes
        // and still passes the key to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
               changeScreen();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed activity alive;
     * updates are skipped once it has been collected.
     */
    private static class TimeHandler extends Handler {

        private WeakReference<VideoMediaActivity> videoMediaActivityWeakReference;

        private TimeHandler(VideoMediaActivity videoMediaActivity) {
            videoMediaActivityWeakReference = new WeakReference<>(videoMediaActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != videoMediaActivityWeakReference && null != videoMediaActivityWeakReference.get()) {
                VideoMediaActivity videoMediaActivity = videoMediaActivityWeakReference.get();
                int position = videoMediaActivity.videoView.getCurrentPosition();
                int duration = videoMediaActivity.videoView.getDuration();
                // Scales the position to the seek bar range: max 100, position 30000 and duration
                // 120000 give 25.
                long pos = videoMediaActivity.videoProgress.getMax() * position / duration;
                if (!videoMediaActivity.isTrackingTouch) {
                    videoMediaActivity.videoProgress.setProgress((int) pos);
                }
                videoMediaActivity.videoProgress.setSecondaryProgress(videoMediaActivity.videoView.getBufferPercentage());
                videoMediaActivity.mediaTime.setText(DateHelper.showTime(position));
                videoMediaActivity.mediaDurationTime.setText(DateHelper.showTime(duration));
            }
        }
    }
}
