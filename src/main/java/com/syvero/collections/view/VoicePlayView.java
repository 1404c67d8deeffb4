/*
 * A voice-message player widget that shows a play checkbox, a label, a seconds counter, a frame
 * animation and a download spinner. setVoice stores the source and its duration in seconds. A tap
 * then runs onClick, which calls play or resume, or pause. play goes to playVoice(String), which
 * plays a local path directly. For an http source it looks for a cached file and downloads it if
 * none is found, under a 30-second watchdog, before playVoice(File) starts VoicePlayHelper and the
 * countdown. mState is changed only through setViewState, and the playClickable and downedAutoPlay
 * flags are shared by click handling, stop and the download callbacks.
 */
package com.syvero.collections.view;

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

import com.syvero.collections.R;
import com.syvero.toongine.nativeapi.common.media.audio.play.VoicePlayHelper;
import com.syvero.content.util.AdvancedCountdownTimer;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.customization.ToonConfigs;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;
import java.security.NoSuchAlgorithmException;

/**
 * Both the checkbox and the surrounding container use this class as their click listener, so each
 * tap arrives in onClick.
 */
public class VoicePlayView extends RelativeLayout implements View.OnClickListener {

    /**
     * Values kept in mState by setViewState. STATE_DOWNLOAD_FINISH only hides the spinner and
     * shows the button again after a failed or cancelled download, and it leaves the label as it
     * was.
     */
    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_RESET = 2;
    public static final int STATE_DOWNLOAD = 3;
    public static final int STATE_DOWNLOAD_FINISH = 4;

    /**
     * Kept as a long in milliseconds, 30 * 1000 = 30 000, and passed straight to the watchdog
     * timer.
     */
    private static final long DOWNLOADTIMEOUT = 30 * 1000;

    protected View container;
    protected CheckBox mCbxPlay;
    protected TextView mTvFlag;
    protected TextView mTvTime;
    protected ImageView mAnimView;
    protected View mViewWait;

    /**
     * Replaced with a new timer for each playback in timerInitCheck. It counts mTime seconds in
     * one-second ticks, and pause, resume and stop forward to it.
     */
    protected AdvancedCountdownTimer playTimer; // 计时器
    protected VoicePlayHelper mPlayHelper;

    /**
     * Holds either an http URL or a local file path, and playVoice picks the branch from the
     * prefix. mTime is in seconds.
     */
    protected String mVoiceUrl;
    protected int mTime;
    /**
     * The widgets are not updated to match this default until setViewState runs, for example
     * through setVoice.
     */
    protected int mState = STATE_RESET;
    /**
     * Decides whether a finished download starts playing. stop() clears it during a download so
     * the file is only cached, and each download callback sets it back to true.
     */
    protected boolean downedAutoPlay = true;
    /**
     * Set to false while an http download is pending, so taps on the play button are ignored until
     * a callback or the watchdog sets it back.
     */
    protected boolean playClickable = true;

    /**
     * When set, this listener takes over tick display and end-of-playback handling from the view.
     */
    protected OnTickListener onTickListener;

    protected View.OnClickListener mPlayClickListener;

    protected OnViewClickListener onViewClickListener;

    /**
     * A plain slot for a caller-assigned index; nothing in this class reads it apart from
     * getPosition.
     */
    int position;


    public VoicePlayView(Context context) {
        super(context);
        // Views must exist before the helper is set up. No state is applied to them until setVoice
        // or reset is called.
        initView(context);
        initPlayHelper();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initPlayHelper();
    }

    protected void initView(final Context context) {
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below find them.
        View view = inflate(context, R.layout.view_voice_play, this);

        container = view.findViewById(R.id.rl_voice);
        mCbxPlay = (CheckBox) view.findViewById(R.id.btn_play);
        mTvFlag = (TextView) view.findViewById(R.id.tv_voice_info);
        mTvTime = (TextView) view.findViewById(R.id.tv_voice_time);

        mAnimView = (ImageView) view.findViewById(R.id.img_anima);

        mViewWait = view.findViewById(R.id.btn_play_wait);

        CustomizationUtils.customizationFontSizeAndColor(mTvFlag, "19_1_text_font", 0, "19_1_text_color", 0);
        CustomizationUtils.customizationFontSizeAndColor(mTvTime, "19_1_text_time_font", 0, "19_1_text_time_color", 0);
        CustomizationUtils.customizationBackground(mViewWait, "m57", 0);
        CustomizationUtils.customizationBackgroundColor(container, "19_1_background_color", 0);

        // setViewState and onClick use mCbxPlay, mTvFlag, mTvTime and mViewWait without these
        // checks, so the layout is expected to contain all of them.
        if (mCbxPlay != null) {
            mCbxPlay.setOnClickListener(this);
        }
        if (container != null) {
            container.setOnClickListener(this);
            // Returning true consumes the long press, so no click (and no play toggle) follows it.
            // Playback is stopped only when a listener is registered.
            container.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onViewClickListener != null) {
                        VoicePlayView.this.stop();
                        onViewClickListener.onLongClick();
                    }
                    return true;
                }
            });
        }
    }

    protected void initPlayHelper() {
        // The helper is only created when the context is, or wraps, an Activity. Otherwise
        // mPlayHelper stays null, and play, pause, resume and stop skip it.
        Activity activity = CommonUtils.getActivity(getContext());
        if (activity != null) {
            mPlayHelper = new VoicePlayHelper(activity);
        }
    }
    /**
     * 设置语音的url 和 语音的时长
     *
     * @param voiceUrl String 语音路径
     * @param time      int 时长
     */
    public void setVoice(String voiceUrl, int time) {
        if (TextUtils.isEmpty(voiceUrl)) {
            throw new IllegalArgumentException("voicePath must not is null! ");
        } else if (time < 0) {
            throw new IllegalArgumentException("time must >= 0! ");
        } else {
            this.mVoiceUrl = voiceUrl;
            this.mTime = time;
            this.setViewState(STATE_RESET);
        }
    }

    /**
     * Playback requires a source from setVoice; an empty source fails fast here instead of being
     * silently ignored in playVoice.
     */
    protected void play() {
        if (TextUtils.isEmpty(mVoiceUrl)) {
            throw new NullPointerException("voicePath = null"); //如果为null则抛弹异常
        }
        playVoice(mVoiceUrl);
    }


    /**
     * 重置时长
     */
    public void reset() {
        // Only the widgets are reset; the helper and the playback timer keep running, unlike
        // stop().
        setViewState(STATE_RESET);
    }


    /**
     * 播放语音
     *
     * @param vUrl 语音地址
     */
    protected void playVoice(final String vUrl) {
        // An empty source does nothing. Any value starting with "http" (https included) is treated
        // as remote. Anything else is a local path and is played only if the file exists;
        // otherwise the call does nothing.
        if (!TextUtils.isEmpty(vUrl)) {
            if (vUrl.startsWith("http")) {
                // Locks taps for the duration of the download and makes the finished download play
                // unless stop() intervenes.
                playClickable = false;
                downedAutoPlay = true;
                // Watchdog for the download: it runs for DOWNLOADTIMEOUT (30 000 ms) and ticks
                // once per second. If the state has left STATE_DOWNLOAD, for example through
                // stop() or a finished download, a tick cancels it and releases the tap lock. If it
                // runs out while the view is still downloading, the view falls back to STATE_RESET
                // so the user can tap again.
                final AdvancedCountdownTimer timer = new AdvancedCountdownTimer(DOWNLOADTIMEOUT, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished, int percent) {
                        if (getState() != STATE_DOWNLOAD) {
                            this.cancel();
                            playClickable = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (getState() == STATE_DOWNLOAD) {
                            VoicePlayView.this.setViewState(STATE_RESET);
                            playClickable = true;
                            downedAutoPlay = true;
                        }
                    }
                };
                // The watchdog starts even when the file is already cached. Playback then sets
                // STATE_PLAYING at once, so the first tick cancels the timer.
                timer.start();
                // For these URLs the cache name is the MD5 of the URL's bytes, or the URL's
                // hashCode when MD5 is unavailable. The file gets no extension, and the same URL
                // always maps to the same file.
                if(SysCloudManager.getInstance().isSyswinUrl(vUrl)){
                    String fileName = vUrl;
                    String fileAbsPath = "";
                    try {
                        fileAbsPath = CommonFilePathConfig.DIR_APP_CACHE_VOICE + "/" + MD5Utils.md5ReStr(fileName.getBytes());
                    } catch (NoSuchAlgorithmException e) {
                        fileAbsPath = CommonFilePathConfig.DIR_APP_CACHE_VOICE + "/" + fileName.hashCode();
                    }
                    final File downFile = new File(fileAbsPath);
                    // Cache hit: the tap lock is released at once, because no download callback
                    // will do it.
                    if (downFile.exists()) {
                        playClickable = true;
                        downedAutoPlay = true;
                        playVoice(downFile);
                    } else {
                        // STATE_DOWNLOAD hides the play button and shows the spinner. The watchdog
                        // also watches this state.
                        this.setViewState(STATE_DOWNLOAD);
                        SysCloudManager.getInstance().downloadToonFile(vUrl, downFile, new FileTransferCallback() {
                            @Override
                            public void onFinish(int transType, String taskId) {
                                timer.cancel();
                                playClickable = true;
                                if (downedAutoPlay) {
                                    playVoice(downFile);
                                } else {
                                    downedAutoPlay = true;
                                }
                            }

                            @Override
                            public void onFail(int failType) {
                                timer.cancel();
                                playClickable = true;
                                downedAutoPlay = true;
                                // Failure brings the play button back unchecked and hides the
                                // spinner. The label text stays as it was.
                                VoicePlayView.this.setViewState(STATE_DOWNLOAD_FINISH);
                                mCbxPlay.setChecked(false);
                            }
                        });
                    }
                }else {
                    // Other remote URLs are cached as hashCode plus ".amr"; a hashCode of -12345
                    // gives "-12345.amr". Only that name is checked before downloading.
                    String fName = String.valueOf(vUrl.hashCode()) + ".amr";
                    final File downFile = new File(CommonFilePathConfig.DIR_APP_CACHE_VOICE, fName);
                    if (downFile.exists()) {
                        playClickable = true;
                        downedAutoPlay = true;
                        playVoice(downFile);
                    } else {
                        this.setViewState(STATE_DOWNLOAD);
                        UpDownManager.getInstance().downloadFile(vUrl, CommonFilePathConfig.DIR_APP_CACHE_VOICE, ".amr", new SimpleDownloadCallback() {
                            @Override
                            public void postSuccess(File file) {
                                timer.cancel();
                                playClickable = true;
                                if (downedAutoPlay) {
                                    playVoice(file);
                                } else {
                                    downedAutoPlay = true;
                                }
                            }

                            @Override
                            public void postFail(File file, int failCode) {
                                timer.cancel();
                                playClickable = true;
                                downedAutoPlay = true;
                                VoicePlayView.this.setViewState(STATE_DOWNLOAD_FINISH);
                                mCbxPlay.setChecked(false);
                            }

                            @Override
                            public void postCancel(File file) {
                                timer.cancel();
                                playClickable = true;
                                downedAutoPlay = true;
                                VoicePlayView.this.setViewState(STATE_DOWNLOAD_FINISH);
                                mCbxPlay.setChecked(false);
                            }
                        });
                    }
                }
            } else {
                File downFile = new File(vUrl);
                if (downFile.exists()) {
                    playVoice(downFile);
                }
            }
        }
    }

    /**
     * A null file is ignored. timerInitCheck must run before start so that playTimer holds a timer
     * sized to the current mTime.
     */
    protected void playVoice(File downFile) {
        if (downFile != null) {
            this.timerInitCheck();
            this.setViewState(STATE_PLAYING);
            if (mPlayHelper != null) {
                mPlayHelper.startVoice(downFile.getAbsolutePath());
            }
            playTimer.start();
        }
    }

    /**
     * The duration is computed in int milliseconds; mTime = 5 gives a 5000 ms countdown with a
     * tick each second. With a listener set, the ticks and the end go to it. Otherwise the view
     * updates its own text and calls stop().
     */
    protected void timerInitCheck() {
        if (mTime * 1000 < Integer.MAX_VALUE) {
            playTimer = new AdvancedCountdownTimer(mTime * 1000, 1000) {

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
    }

    /**
     * playTimer.pause keeps the remaining time so resume continues the countdown rather than
     * restarting it.
     */
    protected void pause() {
        setViewState(STATE_PAUSE);
        if (mPlayHelper != null) {
            mPlayHelper.pause();
        }
        if (playTimer != null) {
            playTimer.pause();
        }
    }

    /**
     * Returns to STATE_PLAYING without building a new timer, so the countdown continues from where
     * pause left it.
     */
    protected void resume() {
        setViewState(STATE_PLAYING);
        if (playTimer != null) {
            playTimer.resume();
        }
        if (mPlayHelper != null) {
            mPlayHelper.resume();
        }
    }

    /**
     * Also works when idle, since a null helper or timer is skipped. The state check must come
     * before setViewState, which overwrites mState.
     */
    public void stop() {
        if (mState == STATE_DOWNLOAD) {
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
     * mState is written before any widget changes, so the download watchdog and onClick see the
     * new state. STATE_PAUSE leaves the time text as it is, showing the remaining seconds, while
     * STATE_RESET restores the full duration. An unknown value only updates mState.
     */
    public void setViewState(int state) {
        this.mState = state;
        switch (state) {
            case STATE_RESET:
                mCbxPlay.setVisibility(View.VISIBLE);
                mCbxPlay.setSelected(true);
                mCbxPlay.setChecked(false);
                CustomizationUtils.customizationBackground(mCbxPlay, "m16", 0);
                mTvFlag.setText(getResources().getString(R.string.voice));
                mTvTime.setText(this.mTime + getResources().getString(R.string.record_time_anchor));
                showDownLoadCircle(false);
                performAnim(false);
                break;
            case STATE_PLAYING:
                mViewWait.setVisibility(View.GONE);
                mCbxPlay.setVisibility(View.VISIBLE);
                mCbxPlay.setChecked(true);
                CustomizationUtils.customizationBackground(mCbxPlay, "m56", 0);
                mTvFlag.setText(getResources().getString(R.string.playing));
                showDownLoadCircle(false);
                performAnim(true);
                break;
            case STATE_PAUSE:
                mTvFlag.setText(getResources().getString(R.string.voice));
                mCbxPlay.setSelected(true);
                mCbxPlay.setChecked(false);
                CustomizationUtils.customizationBackground(mCbxPlay, "m16", 0);
                performAnim(false);
                break;
            case STATE_DOWNLOAD:
                showDownLoadCircle(true);
                performAnim(false);
                mCbxPlay.setVisibility(View.GONE);
                break;
            case STATE_DOWNLOAD_FINISH:
                showDownLoadCircle(false);
                mCbxPlay.setVisibility(View.VISIBLE);
                break;

        }
    }

    public int getState() {
        return this.mState;
    }


    /**
     * 播放动画
     *
     * @param isStart       true or false
     */
    protected void performAnim(boolean isStart) {
        // Reassigns the image on each call. Without a configured "m55_0" drawable it uses the
        // bundled resource, and that resource's drawable must be an AnimationDrawable for the cast
        // to succeed. A null animation is skipped.
        AnimationDrawable anim;
        Drawable drawable = ToonConfigs.getInstance().getDrawable("m55_0", 0);
        if (drawable == null) {
            mAnimView.setImageResource(R.drawable.voice_play_anima_icon);
            anim = (AnimationDrawable) mAnimView.getDrawable();
        } else {
            mAnimView.setImageDrawable(drawable);
            anim = ToonConfigs.getInstance().getFrameAnimation(150, "m55_0", "m55_1", "m55_2", "m55_3", "m55_4", "m55_5", "m55_6");
        }
        if (anim != null) {
            if (isStart) {
                anim.start();
            } else {
                anim.stop();
            }
        }
    }

    /**
     * The rotation is reloaded on each show. On hide it is cleared before the view is set to GONE
     * so it does not keep running.
     */
    protected void showDownLoadCircle(boolean show) {
        if (show) {
            mViewWait.setVisibility(View.VISIBLE);
            Animation animation;
            animation = AnimationUtils.loadAnimation(AppContextUtils.getAppContext(), R.anim.rotate_anim);
            mViewWait.startAnimation(animation);
        } else {
            mViewWait.clearAnimation();
            mViewWait.setVisibility(View.GONE);
        }
    }


    /**
     * 设置播放馆的点击监听
     *
     * @param onClickListener OnClickListener
     */
    public void setOnPlayClickListener(OnClickListener onClickListener) {
        mPlayClickListener = onClickListener;
    }


    /**
     * The CheckBox has already toggled before this runs, so checked means the user asked to play:
     * resume if paused, otherwise start from the beginning. While playClickable is false the whole
     * branch, including the external listener, is skipped.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_play) {
            if (playClickable) {
                if (mCbxPlay.isChecked()) {
                    if (this.getState() == STATE_PAUSE) {
                        resume();
                    } else {
                        this.play();
                    }
                } else {
                    this.pause();
                }
                if (mPlayClickListener != null) {
                    mPlayClickListener.onClick(this);
                }
            }
        } else if (vId == R.id.rl_voice) {
            doPlayAction();
        }
    }

    /**
     * performClick toggles the checkbox and routes through onClick, so a tap on the container
     * behaves like a tap on the play button.
     */
    public void doPlayAction() {
        mCbxPlay.performClick();
    }

    /**
     * 格式化时间
     *
     * @param duration long 初始时间
     * @return String 时间
     */
    public static String timeParse(long duration) {
        return duration / 1000 + AppContextUtils.getAppContext().getResources().getString(R.string.record_time_anchor);
    }


    /**
     * Returns an empty string before any playback; afterwards it returns the remaining time of the
     * latest playback timer.
     */
    public String getTime() {
        return playTimer == null ? "" : timeParse(playTimer.getmRemainTime());
    }

    public void setTime(long time) {
        mTvTime.setText(timeParse(time));
    }

    public TextView getTimeView() {
        return mTvTime;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * 这里设置了一个接口监听时间
     *
     * @param timerCallBack OnTickListener 回调接口
     */
    public void setOnTickListener(OnTickListener timerCallBack) {
        this.onTickListener = timerCallBack;
    }

    /**
     * When registered, the view neither updates its time text nor calls stop() when the countdown
     * ends, so the listener must handle both.
     */
    public static interface OnTickListener {
        void onTick(VoicePlayView voicePlayView, long millisUntilFinished);

        void onFinish(VoicePlayView voicePlayView);
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Notified on a long press of the container, after the view has stopped playback.
     */
    public interface OnViewClickListener {
        void onLongClick();
    }
}
