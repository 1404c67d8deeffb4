/*
 * A compound view for playing one voice file, with a play and pause button, a seek bar, and
 * elapsed and total time labels. setVoicePath builds a VoicePlayHelper only when the file exists;
 * its prepare callback sets the duration, the seek bar maximum and the labels, then notifies the
 * optional IAudioPrepare listener. When playback starts, a handler runnable refreshes the seek bar
 * and elapsed time every 500 ms while the helper reports playing. Dragging the bar pauses and
 * seeks, and releasing it resumes play, or rewinds to zero if the bar sits at the end. Times are
 * in milliseconds and shown as mm:ss.
 */
package com.syvero.toon.message.chat.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.utils.VoicePlayHelper;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import java.io.File;

public class ChatAudioPlayView extends LinearLayout {
    private String mVoicePath;
    /**
     * Null until setVoicePath gets a path to an existing file, and every public control method
     * returns quietly while it is null.
     */
    private VoicePlayHelper mVoicePlayHelper;
    private ImageView mVoicePlay;
    private TextView mProgressTime;
    private TextView mTotalTime;
    private SeekBar mVoiceProgress;
    /**
     * Duration in milliseconds from the prepared player, used as the seek bar maximum and as the
     * upper bound for progress.
     */
    private int mVoiceTime;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler();
    private IAudioPrepare mAudioPrepare;

    public ChatAudioPlayView(Context context) {
        this(context, null, 0);
    }

    public ChatAudioPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatAudioPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with this view as root and attached, so the layout's children sit directly
        // inside this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_audio_play_view, this, true);
        mVoicePlay = (ImageView) view.findViewById(R.id.voice_play);
        mProgressTime = (TextView) view.findViewById(R.id.voice_progress_time);
        mTotalTime = (TextView) view.findViewById(R.id.voice_total_time);
        mVoiceProgress = (SeekBar) view.findViewById(R.id.voice_progress);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVoiceProgress.getLayoutParams();
        // Makes the seek bar two thirds of the screen width. On a 1080 px screen that is 720 px.
        params.width = ScreenUtil.widthPixels * 2 / 3;
        mVoiceProgress.setLayoutParams(params);
        initEvent();
    }

    private void initEvent() {
        mVoicePlay.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                startPlay();
            }
        });

        mVoiceProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; changes made by the progress runnable calling
                // setProgress are ignored here.
                if (fromUser) {
                    if (mVoicePlayHelper == null) {
                        IMLog.log_i("ChatVoicePlayView", "onProgressChanged() -- >mVoicePlayHelper is null");
                        return;
                    }
                    // Playback is paused while dragging so the runnable stops moving the bar under
                    // the user's finger.
                    if (mVoicePlayHelper.isPlaying()) {
                        mVoicePlayHelper.pause();
                    }
                    mVoicePlayHelper.seekTo(progress);
                    mProgressTime.setText(secondsToStr(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mVoicePlayHelper == null) {
                    IMLog.log_i("ChatVoicePlayView", "onStopTrackingTouch() -- >mVoicePlayHelper is null");
                    return;
                }
                // Release at the maximum counts as the end: the icon resets and the player rewinds
                // to 0, so the next play starts over.
                if (seekBar.getProgress() == mVoiceTime) {
                    finish();
                } else {
                    // At any other point playback resumes through startPlay, which starts it
                    // because the helper is not playing.
                    if (!mVoicePlayHelper.isPlaying()) {
                        startPlay();
                    }
                }
            }
        });
    }

    public void setVoicePath(String voicePath) {
        mVoicePath = voicePath;
        voicePrepare();
    }

    public void setAudioPrepare(IAudioPrepare audioPrepare) {
        mAudioPrepare = audioPrepare;
    }

    private void voicePrepare() {
        // A missing or empty path leaves any earlier helper and labels unchanged.
        if (TextUtils.isEmpty(mVoicePath) || !new File(mVoicePath).exists()) {
            return;
        }
        // The view's context must be an Activity, otherwise this cast throws ClassCastException.
        mVoicePlayHelper = new VoicePlayHelper((Activity) getContext());
        mVoicePlayHelper.setOnVoicePrepareListener(new VoicePlayHelper.OnVoicePrepareListener() {
            @Override
            public void onPrepareListener(MediaPlayer mp) {
                if (mp != null) {
                    // The duration sets the bar maximum, so progress values and seek positions are
                    // in milliseconds too.
                    mVoiceTime = mp.getDuration();
                    mTotalTime.setText(secondsToStr(mVoiceTime));
                    mProgressTime.setText("00:00");
                    mVoiceProgress.setMax(mVoiceTime);
                    if (mAudioPrepare != null) {
                        mAudioPrepare.onPrepare();
                    }
                }
            }
        });
        mVoicePlayHelper.setOnVoiceFinishListener(new VoicePlayHelper.OnVoiceFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onStart() {
                // Each start posts the runnable again; it stops posting itself once playing stops,
                // so pausing ends the loop until the next start.
                mHandler.post(mProcessRunnable);
            }

            @Override
            public void onError() {
                // A playback error only restores the play icon and shows a prompt; the seek bar
                // stays where it was.
                resetUI();
                ToastUtil.showTextViewPrompt(R.string.audio_play_tip);
            }
        });
    }

    private void finish() {
        resetUI();
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.seekTo(0);
        }
    }

    private void resetUI() {
        mVoicePlay.setImageResource(R.drawable.voice_play);
    }

    /**
     * Toggles by the helper's state, and the icon shows pause while playing and play otherwise.
     */
    public void startPlay() {
        if (!TextUtils.isEmpty(mVoicePath) && mVoicePlayHelper != null) {
            if (mVoicePlayHelper.isPlaying()) {
                mVoicePlay.setImageResource(R.drawable.voice_play);
                mVoicePlayHelper.pause();
            } else {
                mVoicePlay.setImageResource(R.drawable.voice_pause);
                mVoicePlayHelper.startVoice(mVoicePath);
            }
        }
    }

    public boolean isPlaying(){
        return mVoicePlayHelper == null ? false : mVoicePlayHelper.isPlaying();
    }

    /**
     * Stopping also removes pending runnable posts, while pausePlay relies on the runnable seeing
     * that playback stopped.
     */
    public void stopMusic(){
        if (mVoicePlayHelper != null) {
            resetUI();
            mVoicePlayHelper.stopVoice();
            mHandler.removeCallbacks(mProcessRunnable);
        }
    }

    public void pausePlay(){
        if (mVoicePlayHelper != null) {
            resetUI();
            mVoicePlayHelper.pause();
        }
    }

    private Runnable mProcessRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVoicePlayHelper == null) {
                IMLog.log_i("ChatVoicePlayView", "mVoicePlayHelper is null");
                return;
            }
            try {
                if (mVoicePlayHelper.isPlaying()) {
                    // Posting again before reading the position keeps the 500 ms refresh going for
                    // as long as playback lasts.
                    mHandler.postDelayed(this, 500);
                    // The position is capped at the duration so the label and bar never pass the
                    // end: 10020 ms against a 10000 ms duration gives 10000.
                    int currentTime = mVoicePlayHelper.getCurrentPosition() > mVoiceTime ? mVoiceTime : mVoicePlayHelper.getCurrentPosition();
                    mProgressTime.setText(secondsToStr(currentTime));
                    mVoiceProgress.setProgress(currentTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 将传入的毫秒数转化为 mm:ss 字符串（不足一秒向上取整）
     */
    private String secondsToStr(long tempSecond) {
        // The cast applies to the sum before dividing, and adding 999 rounds up: 61500 ms gives
        // 62499 / 1000 = 62 seconds, shown as "01:02".
        int totalSecond = (int) (tempSecond + 999) / 1000;
        int second = totalSecond % 60;
        int minute = totalSecond / 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Implemented by callers who need to know when the player has been prepared and the duration
     * is known.
     */
    public interface IAudioPrepare{
        void onPrepare();
    }
}
