/*
 * A voice-message widget: it shows a play checkbox, a status label, a duration label, a wave
 * animation and a spinner. It plays audio from a local path or from an http address. Remote audio
 * is first cached in the voice cache directory by one of two download managers, then played
 * through VoicePlayHelper. A countdown timer the length of the clip updates the remaining time and
 * ends playback. mState, playClickable and downedAutoPlay are shared by clicks, timers and
 * download callbacks, and setViewState is where mState and the views change together. setVoice
 * must be called before the first click, or play() throws.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.customization.ToonConfigs;
import com.syvero.forum.content.R;
import com.syvero.forum.utils.AbstractAdvancedCountdownTimer;
import com.syvero.toongine.nativeapi.common.media.audio.play.VoicePlayHelper;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.security.NoSuchAlgorithmException;

/**
 * 语音播放控件
 */
public class VoicePlayView extends RelativeLayout implements View.OnClickListener {

    /**
     * Plays and pauses the audio; stays null when no Activity is found, so every call on it is
     * guarded.
     */
    private VoicePlayHelper mPlayHelper;
    private CheckBox mCheckBox;
    private TextView mTvFlag;
    private TextView mTvTime;
    private ImageView mAnimView;
    private View mView;
    /**
     * Root row of the layout; tapping it is routed to the checkbox, and long-pressing it reaches
     * onViewClickListener.
     */
    private View container;
    //语音播放的定时器
    private AbstractAdvancedCountdownTimer playTimer;
    //当前播放状态
    private int mState = STATE_RESET;
    //语音文件地址
    private String mVoiceUrl;
    //语音总时长
    private int mTime;
    //自动播放下载完成后的语音
    private boolean downedAutoPlay = true;
    //语音播放按钮是否可点击
    private boolean playClickable = true;

    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_RESET = 2;
    public static final int STATE_DOWNLOAD = 3;
    public static final int STATE_DOWNLOAD_FINISH = 4;
    /**
     * 音频文件下载超时时限
     */
    private static final long DOWNLOADTIMEOUT = 30 * 1000;

    /**
     * Only stored and returned for the caller, for example a list row index; nothing in this class
     * reads it.
     */
    int position;

    public VoicePlayView(Context context) {
        super(context);
        initView(context);
        initPlayHelper();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initPlayHelper();
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.content_view_voice_play, this);
        container = view.findViewById(R.id.rl_voice);
        mCheckBox = (CheckBox) view.findViewById(R.id.btn_play);
        mTvFlag = (TextView) view.findViewById(R.id.tv_voice_info);
        mTvTime = (TextView) view.findViewById(R.id.tv_voice_time);
        mAnimView = (ImageView) view.findViewById(R.id.img_anima);
        mView = view.findViewById(R.id.btn_play_wait);
        CustomizationUtils.customizationFontSizeAndColor(mTvFlag, "19_1_text_font",0,"19_1_text_color",0);
        CustomizationUtils.customizationFontSizeAndColor(mTvTime, "19_1_text_time_font",0,"19_1_text_time_color",0);
        CustomizationUtils.customizationBackground(mView, "m57",0);
        CustomizationUtils.customizationBackgroundColor(container, "19_1_background_color",0);
        mCheckBox.setOnClickListener(this);
        container.setOnClickListener(this);
        // The listener is registered in every case but acts only when onViewClickListener is set:
        // it stops playback first, then notifies. Returning true consumes the press, so no click
        // follows the long click.
        container.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onViewClickListener != null) {
                    stop();
                    onViewClickListener.onLongClick();
                }
                return true;
            }
        });
    }

    private void initPlayHelper() {
        // The helper is created only when the view lives in an Activity, directly or through a
        // wrapper. Playing, pause(), resume() and stop() check for null for this reason.
        Activity activity = CommonUtils.getActivity(getContext());
        if (activity != null) {
            mPlayHelper = new VoicePlayHelper(activity);
        }
    }

    /**
     * 设置语音文件播放路径和时长 必须调用
     *
     * @param voiceUrl 语音文件路径
     * @param time     语音播放时长
     */
    public void setVoice(String voiceUrl, int time) {
        // Rejects a null or empty URL and a negative duration; zero is allowed and gives a
        // zero-length playback countdown.
        if (TextUtils.isEmpty(voiceUrl)) {
            throw new IllegalArgumentException("voicePath must not is null! ");
        }
        if (time < 0) {
            throw new IllegalArgumentException("time must >= 0! ");
        }

        this.mVoiceUrl = voiceUrl;
        this.mTime = time;

        // The reset state shows the new duration, so the time label reflects the new clip right
        // away.
        setViewState(STATE_RESET);
    }

    private void play() {
        // Guards against a click before setVoice, since mVoiceUrl is still null then.
        if (TextUtils.isEmpty(mVoiceUrl)) {
            throw new NullPointerException("voicePath = null");
        }
        playVoice(mVoiceUrl);
    }

    public void reset() {
        setViewState(STATE_RESET);
    }

    private void playVoice(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only addresses starting with "http" are downloaded; any other string is treated as a
        // local file path and is played only if that file exists.
        if (url.startsWith("http")) {
            //url为云端地址，需要下载语音文件

            playClickable = false;
            // Set to true here; stop() clears it while the download is running, so the finished
            // download is then kept but not played.
            downedAutoPlay = true;
            // 设置下载超时定时器
            final AbstractAdvancedCountdownTimer timer = new AbstractAdvancedCountdownTimer(DOWNLOADTIMEOUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished, int percent) {
                    if (getState() != STATE_DOWNLOAD) {
                        //已不在下载状态，取消超时定时器
                        this.cancel();
                        playClickable = true;
                    }
                }

                @Override
                public void onFinish() {
                    if (getState() == STATE_DOWNLOAD) {
                        //文件下载超时，允许重新点击下载
                        setViewState(STATE_RESET);
                        playClickable = true;
                        downedAutoPlay = true;
                    }
                }

            };
            timer.start();

            //判断是否是SysWin云文件
            if (SysCloudManager.getInstance().isSyswinUrl(url)) {
                //是SysWin云文件，则使用SysWin云接口下载
                //本地缓存文件路径
                String filePath = CommonFilePathConfig.DIR_APP_CACHE_VOICE + "/";
                try {
                    filePath = filePath + MD5Utils.md5ReStr(url.getBytes());
                } catch (NoSuchAlgorithmException e) {
                    filePath = filePath + url.hashCode();
                }
                final File saveFile = new File(filePath);
                // On a cache hit the state goes straight to PLAYING, and the watchdog started
                // above cancels itself on its next tick.
                if (saveFile.exists()) {
                    playClickable = true;
                    downedAutoPlay = true;
                    playVoice(saveFile);
                    return;
                }
                setViewState(STATE_DOWNLOAD);
                SysCloudManager.getInstance().downloadToonFile(url, saveFile, new FileTransferCallback() {
                    @Override
                    public void onFinish(int referenceId, String md5) {
                        //文件下载完成，开始播放
                        //取消定时器
                        timer.cancel();
                        playClickable = true;
                        // If the user stopped during the download, the file is kept for later, no
                        // playback starts, and the flag is restored for the next attempt.
                        if (downedAutoPlay) {
                            playVoice(saveFile);
                        } else {
                            downedAutoPlay = true;
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        //取消定时器
                        timer.cancel();
                        playClickable = true;
                        downedAutoPlay = true;
                        // The view shows the checkbox again without the spinner and unchecks it,
                        // so the next tap starts a new download attempt.
                        setViewState(STATE_DOWNLOAD_FINISH);
                        mCheckBox.setChecked(false);
                    }
                });
            } else {
                //非SysWin云文件，则使用UpDownManager下载
                //若文件已经存在，则直接播放语音
                String fileName = String.valueOf(url.hashCode()) + ".amr";
                final File file = new File(CommonFilePathConfig.DIR_APP_CACHE_VOICE, fileName);
                if (file.exists()) {
                    playClickable = true;
                    downedAutoPlay = true;
                    playVoice(file);
                    return;
                }
                setViewState(STATE_DOWNLOAD);
                // This manager is given only the directory and the ".amr" suffix and returns the
                // saved File in postSuccess, which is the file that gets played.
                UpDownManager.getInstance().downloadFile(url, CommonFilePathConfig.DIR_APP_CACHE_VOICE, ".amr", new SimpleDownloadCallback() {

                    @Override
                    public void postSuccess(File file) {
                        //取消下载超时定时器
                        timer.cancel();
                        playClickable = true;
                        if (downedAutoPlay) {
                            playVoice(file);
                        } else {
                            downedAutoPlay = true;
                        }
                    }

                    @Override
                    public void postFail(File file, int errorCode) {
                        timer.cancel();
                        playClickable = true;
                        downedAutoPlay = true;
                        setViewState(STATE_DOWNLOAD_FINISH);
                        mCheckBox.setChecked(false);
                    }

                    @Override
                    public void postCancel(File file) {
                        timer.cancel();
                        playClickable = true;
                        downedAutoPlay = true;
                        setViewState(STATE_DOWNLOAD_FINISH);
                        mCheckBox.setChecked(false);
                    }
                });
            }
        } else {
            //url为本地文件地址，播放本地文件
            File localFile = new File(url);
            if (localFile.exists()) {
                playVoice(localFile);
            }
        }
    }

    /**
     * Every playback builds a fresh countdown of mTime seconds before the state flips to PLAYING.
     * The timer starts even when mPlayHelper is null, so the label still counts down.
     */
    private void playVoice(File file) {
        if (file != null) {
            timerInitCheck();
            setViewState(STATE_PLAYING);
            if (mPlayHelper != null) {
                mPlayHelper.startVoice(file.getAbsolutePath());
            }
            playTimer.start();
        }
    }

    private void timerInitCheck() {
        // The countdown length comes from the duration passed to setVoice, for example mTime 5
        // gives 5000 ms ticking each second. When an OnTickListener is set, it replaces both the
        // label update and the final stop(), so the view stays in PLAYING until the listener acts.
        playTimer = new AbstractAdvancedCountdownTimer(mTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {

                if (onTickListener != null) {
                    onTickListener.onTick(VoicePlayView.this, millisUntilFinished);
                } else {
                    setTime(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {

                if (onTickListener != null) {
                    onTickListener.onFinish(VoicePlayView.this);
                } else {
                    stop();
                }
            }
        };
    }

    private void pause() {
        // The state changes before the player and timer pause. Resume uses the same order, so the
        // remaining time picks up where it stopped.
        setViewState(STATE_PAUSE);
        if (mPlayHelper != null) {
            mPlayHelper.pause();
        }
        if (playTimer != null) {
            playTimer.pause();
        }
    }

    private void resume() {
        setViewState(STATE_PLAYING);
        if (playTimer != null) {
            playTimer.resume();
        }
        if (mPlayHelper != null) {
            mPlayHelper.resume();
        }
    }

    public void stop() {
        // Stopping during a download does not cancel the transfer; it only keeps the finished
        // download from auto-playing.
        if (mState == STATE_DOWNLOAD) {
            //如果当前正处于下载状态，则下载完成后不自动播放
            downedAutoPlay = false;
        }
        setViewState(STATE_RESET);
        if (mPlayHelper != null) {
            mPlayHelper.stopVoice();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * 设置语音播放的状态
     *
     * @param state
     */
    public void setViewState(int state) {
        // mState is stored before the switch, so even an unknown value is kept and only logged.
        // PAUSE and DOWNLOAD_FINISH update just part of the views and leave the rest as the
        // previous state set them.
        mState = state;
        switch (state) {
            case STATE_PLAYING:
                mView.setVisibility(GONE);
                mCheckBox.setVisibility(VISIBLE);
                mCheckBox.setChecked(true);
                CustomizationUtils.customizationBackground(mCheckBox, "m56",0);
                mTvFlag.setText(getResources().getString(R.string.playing));
                showDownLoadCircle(false);
                performAnim(true);
                break;
            case STATE_PAUSE:
                mTvFlag.setText(getResources().getString(R.string.voice));
                mCheckBox.setSelected(true);
                mCheckBox.setChecked(false);
                CustomizationUtils.customizationBackground(mCheckBox, "m16",0);
                performAnim(false);
                break;
            case STATE_RESET:
                mCheckBox.setVisibility(VISIBLE);
                mCheckBox.setSelected(true);
                mCheckBox.setChecked(false);
                mTvFlag.setText(getResources().getString(R.string.voice));
                CustomizationUtils.customizationBackground(mCheckBox, "m16",0);
                // Shows the full clip length, for example 5 plus the string resource
                // record_time_anchor; during playback the countdown replaces this text.
                mTvTime.setText(mTime + getResources().getString(R.string.record_time_anchor));
                showDownLoadCircle(false);
                performAnim(false);
                break;
            case STATE_DOWNLOAD:
                //语音文件正在下载
                showDownLoadCircle(true);
                performAnim(false);
                // The checkbox is hidden while downloading, so only the spinner is visible until a
                // callback or the watchdog changes the state.
                mCheckBox.setVisibility(GONE);
                break;
            case STATE_DOWNLOAD_FINISH:
                //语音下载结束
                showDownLoadCircle(false);
                mCheckBox.setVisibility(VISIBLE);
                break;
            default:
                log(" unknown ViewState ,state is " + state);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    private void performAnim(boolean isStart) {
        AnimationDrawable animationDrawable;
        // The drawable is re-applied on every call. If the customization config has frame m55_0, a
        // 150 ms-per-frame animation is built from the seven configured frames. Otherwise the
        // bundled animation is set on the ImageView and cast to AnimationDrawable.
        Drawable drawable = ToonConfigs.getInstance().getDrawable("m55_0", 0);
        if (drawable == null) {
            mAnimView.setImageResource(R.drawable.voice_play_anima_icon);
            animationDrawable = ((AnimationDrawable) mAnimView.getDrawable());
        } else {
            mAnimView.setImageDrawable(drawable);
            int speed = 150;
            animationDrawable = ToonConfigs.getInstance().getFrameAnimation(speed, // 间隔时间
                    "m55_0", "m55_1", "m55_2", "m55_3", "m55_4", "m55_5", "m55_6");// 图片资源的定义
        }

        if (animationDrawable != null) {
            if (isStart) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    /**
     * 显示或关闭下载中样式
     */
    private void showDownLoadCircle(boolean show) {
        if (show) {
            mView.setVisibility(View.VISIBLE);

            // Each show loads and starts a new rotation; hiding clears it first so the spinner
            // stops before it disappears.
            Animation rotateAnim = AnimationUtils.loadAnimation(AppContextUtils.getAppContext(), R.anim.rotate_anim);
            mView.startAnimation(rotateAnim);

        } else {
            mView.clearAnimation();
            mView.setVisibility(View.GONE);
        }

    }

    private OnClickListener mPlayClickListener;

    public void setOnPlayClickListener(OnClickListener onClickListener) {
        this.mPlayClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // When a CheckBox is clicked it toggles before this listener runs, so isChecked() here is
        // the new value. Checked means play or resume, depending on whether the state is PAUSE;
        // unchecked means pause.
        int id = v.getId();
        if (id == R.id.btn_play) {
            // While a download is pending, taps do nothing and the external play listener is not
            // notified.
            if (playClickable) {
                if (mCheckBox.isChecked()) {
                    if (getState() == STATE_PAUSE) {
                        resume();
                    } else {
                        play();
                    }
                } else {
                    pause();
                }
                if (mPlayClickListener != null) {
                    mPlayClickListener.onClick(this);
                }
            }
        } else if (id == R.id.rl_voice) {
            // Row taps go through performClick, so the checkbox toggles and takes the same branch
            // as a direct tap.
            doPlayAction();
        }
    }

    public void doPlayAction() {
        mCheckBox.performClick();
    }

    public String getTime() {
        // Returns the formatted remaining time of the last playback countdown, or an empty string
        // if nothing has played yet.
        return playTimer==null?"":timeParse(playTimer.getmRemainTime());
    }

    public TextView getTimeView() {
        return mTvTime;
    }

    public void setTime(long time) {
        mTvTime.setText(timeParse(time));
    }

    /**
     * Integer division drops partial seconds: 2999 ms gives "2" followed by the record_time_anchor
     * string.
     */
    public static String timeParse(long duration) {
        return duration / 1000 + AppContextUtils.getAppContext().getResources().getString(R.string.record_time_anchor);
    }

    /**
     * Lets a caller, such as a list showing several clips, drive the time display and the end of
     * playback itself.
     */
    public interface OnTickListener {

        void onTick(VoicePlayView playView, long timeRemain);

        void onFinish(VoicePlayView playView);

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    private OnTickListener onTickListener;

    public void setOnTickListener(OnTickListener timerCallBack) {
        this.onTickListener = timerCallBack;
    }

    private OnViewClickListener onViewClickListener;

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onLongClick();
    }

    /**
     * Logs under the tag VoicePlayView; the null check keeps a null message from reaching the
     * logger.
     */
    private void log(String msg) {
        if (msg != null) {
            ToonLog.log_d("VoicePlayView", msg);
        }
    }

}
