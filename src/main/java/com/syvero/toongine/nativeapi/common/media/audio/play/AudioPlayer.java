/*
 * Wraps a MediaPlayer for AudioMediaActivity: prepare loads a path or URL asynchronously, play and
 * pause drive playback, and stop releases everything. A java.util.Timer fires once a second on its
 * own thread and posts to a main-thread Handler, which reads position and duration and writes the
 * activity's progress bar and elapsed-time text. MediaPlayer callbacks fill in total time,
 * buffering and the end-of-track icon, and an audio focus listener pauses or resumes playback. The
 * player writes the activity's protected view fields directly, so those views must exist before
 * any callback runs.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toongine.utils.DateHelper;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener {


    private static final String TAG = AudioPlayer.class.getSimpleName();

    private static final int DEFALUT_MIN_VOLUME = 0;            //最小声音值

    private static final int HANDLER_MESSAGE_TAG = 0;
    private static final int TIMER_DELAY = 0;
    /**
     * Refresh interval in milliseconds; with TIMER_DELAY at 0 the first refresh runs at once.
     */
    private static final int TIMER_PERIOD = 1000;

    private AudioMediaActivity activity;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * There is one timer per player. Once stop cancels it, a Timer cannot be scheduled again, so a
     * stopped AudioPlayer cannot resume progress updates.
     */
    private Timer timer = new Timer();

    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;


    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the timer thread, so it touches no views and only asks the Handler to do the
            // work on the thread the Handler belongs to.
            if (mediaPlayer != null) {
                handleProgress.sendEmptyMessage(HANDLER_MESSAGE_TAG);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 播放器可能已在消息处理前被释放
            if (mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            if (duration > 0 && isPlaying()) {
                // For example, a position of 30000 ms in a 120000 ms track with a bar max of 100
                // gives 25. The update is skipped when the duration is not positive, which avoids
                // dividing by zero, and also while paused.
                long pos = activity.audioProgress.getMax() * position / duration;
                activity.audioProgress.setProgress((int) pos);
                activity.currentTime.setText(DateHelper.showTime(position));
            }
        }
    };

    public AudioPlayer(AudioMediaActivity mediaActivity, AudioManager audioManager) {
        // With a null argument the fields stay null, no MediaPlayer is made and the timer is not
        // scheduled; the null checks in many methods then make them do nothing.
        if (mediaActivity == null || audioManager == null) {
            return;
        }

        this.activity = mediaActivity;
        this.audioManager = audioManager;

        mediaPlayer = new MediaPlayer();
        // Uses the music stream, the same stream type that play names in its focus request.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

        initFocusListener();
        timer.schedule(timerTask, TIMER_DELAY, TIMER_PERIOD);
    }

    /**
     * 初始化焦点监听器
     */
    private void initFocusListener() {
        mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // A focus gain resumes playback only if it is not already playing. Both kinds of
                // loss pause, and every other focus change is ignored.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:// 获得焦点
                        if (mediaPlayer != null && !isPlaying()) {
                            play();
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS://失去焦点
                        if (mediaPlayer.isPlaying()) {
                            pause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //暂时失去焦点
                        if (isPlaying()) {
                            pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 设置播放的数据源
     *
     * @param url 网络路径或本地路径
     */
    public void prepare(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // reset returns the player to its idle state, so setDataSource is allowed even
                // after an earlier load. prepareAsync returns at once and onPrepared runs when
                // loading ends. Failures thrown here show a toast; later load failures arrive in
                // onError.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                ToastUtil.showErrorToast(activity.getString(R.string.toongine_play_failed));
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            // The duration is known only after preparation, so the total-time text is set here.
            activity.durationTime.setText(DateHelper.showTime(mediaPlayer.getDuration()));
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp != null) {
            // percent is the buffered share of the stream, from 0 to 100, shown as the bar's
            // secondary progress.
            activity.audioProgress.setSecondaryProgress(percent);
        }
    }

    /**
     * 播放音频
     */
    public void play() {
        // Starts at 1, the value of AUDIOFOCUS_REQUEST_GRANTED, so playback can go ahead without
        // any focus request.
        int status = 1;

        if (audioManager.isMusicActive()) {
            // 仅在有其他音乐播放时请求音频焦点，否则直接播放
            status = audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        // A denied request leaves the player paused and the icon unchanged.
        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && mediaPlayer != null) {
            mediaPlayer.start();
            activity.playAudio.setImageResource(R.drawable.rich_voice_pause);
        }
    }

    /**
     * 判断是否正在播放
     */
    public boolean isPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mediaPlayer != null) {
            activity.playAudio.setImageResource(R.drawable.rich_voice_play);
            mediaPlayer.pause();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 播放器处于空闲或错误状态时无法停止，直接释放
            }
            // The release runs even if stop threw. The field is nulled right after, so the timer
            // task, the Handler and the public methods all treat a released player as absent.
            mediaPlayer.release();
            this.mediaPlayer = null;

            handleProgress.removeCallbacks(timerTask);
            // Cancels both the timer and its task; the Timer cannot be reused afterwards.
            timer.cancel();
            timerTask.cancel();
            activity.animationDrawable.stop();

            // Gives up audio focus so that other apps can resume their audio.
            startOthersMusic();
        }

    }

    /**
     * 设置播放的位置
     */
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
            // Sets the elapsed text at once rather than waiting up to a second for the next timer
            // update.
            activity.currentTime.setText(DateHelper.showTime(position));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            // Resets the icon to play and stops the animation; the bar stays where the last timer
            // update put it.
            activity.playAudio.setImageResource(R.drawable.rich_voice_play);
            activity.animationDrawable.stop();
        }
    }

    /**
     * 释放音频，其他应用继续播音乐
     */
    public void startOthersMusic() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    /**
     * 获取播放的最大时间
     */
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        // Returns 0 after stop, or when no player was made; the activity's seek math then yields
        // position 0.
        return 0;
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only a timeout in extra or a server-died code in what shows the toast. Returning true
        // marks the error as handled, so MediaPlayer does not go on to call onCompletion.
        if (extra== MediaPlayer.MEDIA_ERROR_TIMED_OUT || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            ToastUtil.showErrorToast(activity.getString(R.string.toongine_play_failed));
        }
        return true;
    }

}
