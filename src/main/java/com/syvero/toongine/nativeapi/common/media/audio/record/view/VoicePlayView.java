/*
 * Shows a recorded voice clip as a play/pause control with a duration label and a frame animation.
 * A click on the check box, or on the container, which forwards to it, plays the local file,
 * pauses or resumes. The choice depends on the box's new checked state and the stored state.
 * Playback runs through VoicePlayHelper, while a countdown timer built for each play either
 * updates the remaining seconds or passes ticks to an OnTickListener, then stops the view when it
 * runs out. setViewState keeps the state field and the widgets in step. setVoice has to come
 * first, because play rejects an empty path.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toongine.nativeapi.common.media.audio.play.VoicePlayHelper;
import com.syvero.toongine.nativeapi.common.media.audio.record.AbstractVancedTimer;

import java.io.File;

/**
 * 语音播放
 */
public class VoicePlayView extends RelativeLayout implements View.OnClickListener {

    /** 播放状态  正在播放*/
    public final static int STATE_PLAYING = 0;
    /** 播放状态  播放被暂停*/
    public final static int STATE_PAUSE = 1;
    /** 播放状态   重置播放状态*/
    public final static int STATE_RESET = 2;
    /** 播放状态  */
    private int state = STATE_RESET;

    private View container;
    private CheckBox cbxPlay;//播放控制
    private TextView tvFlag;//提示文字
    private TextView tvTime;//播放时长
    private ImageView animView;//播放动画
    private String voiceUrl;//音频文件绝对路径
    private View vwait;//等待进度
    private AbstractVancedTimer playTimer;
    /**
     * Clip length in seconds. The timer runs for time * 1000 ms, and the reset label shows this
     * value.
     */
    private int time;//播放时长
    private VoicePlayHelper playHelper;//播放工具类
    private boolean playClickable = true;
    private OnClickListener playClickListener;
    /** 30秒 */
    private final static long DOWNLOADTIMEOUT = 30000;
    private OnTickListener onTickListener;

    /**
     * Index set by setPosition and read back by getPosition.
     */
    int position;//用于聊天列表中指定语音播放View的标志

    private OnViewClickListener onViewClickListener;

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

    /**
     * 初始化界面控件，绑定事件
     *
     * @param context
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.toongine_layout_voiceplay, this);
        container = view.findViewById(R.id.toongine_audiorecord_rlvoice);
        cbxPlay = (CheckBox) view.findViewById(R.id.toongine_audiorecord_btnplay);
        tvFlag = (TextView) view.findViewById(R.id.toongine_audiorecord_voiceinfo);
        tvTime = (TextView) view.findViewById(R.id.toongine_audiorecord_voicetime);
        animView = (ImageView) view.findViewById(R.id.toongine_audiorecord_imganima);
        vwait = view.findViewById(R.id.toongine_audiorecord_btnplaywait);
        cbxPlay.setOnClickListener(this);
        container.setOnClickListener(this);
        // A long press stops playback and notifies the listener only when one is set, and always
        // consumes the event.
        container.setOnLongClickListener((v) -> {
            if(onViewClickListener != null){
                stop();
                onViewClickListener.onLongClick();
            }
            return true;
        });
    }

    /**
     * 初始化播放器
     */
    private void initPlayHelper() {
        // The player is created only when the context is, or wraps, an Activity. Otherwise
        // playHelper stays null, and playing, pausing and stopping skip it.
        Activity activity = findActivity(getContext());
        if (activity != null) {
            playHelper = new VoicePlayHelper(activity);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the ContextWrapper chain, so a theme wrapper around an Activity resolves to that
        // Activity. A chain that ends in a non-wrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置播放语音的路径
     * @param voiceUrl
     * @param time
     */
    public void setVoice(String voiceUrl, int time) {
        // An empty path or negative seconds throw. Valid input resets the view, so the label shows
        // the new length.
        if (TextUtils.isEmpty(voiceUrl)) {
            throw new IllegalArgumentException("voicePath must not is null! ");
        }
        if (time < 0) {
            throw new IllegalArgumentException("time must >= 0! ");
        }
        this.voiceUrl = voiceUrl;
        this.time = time;
        setViewState(STATE_RESET);
    }

    /**
     * 播放
     */
    private void play() {
        if (TextUtils.isEmpty(voiceUrl)) {
            throw new NullPointerException("voicePath = null");
        }
        playVoice(voiceUrl);
    }

    /**
     * 重置播放状态
     */
    public void reset() {
        setViewState(STATE_RESET);
    }

    /**
     * 根据本地路径播放语音，文件存在时直接播放。
     *@param  url
     */
    private void playVoice(String url) {
        File localFile = new File(url);
        // If the file is missing, the view is left untouched: no playback and no timer start.
        if (localFile.exists()) {
            playVoice(localFile);   // 直接播放本地文件
        }
    }

    /**
     * 语音播放初始化
     * @param file 声音文件
     */
    private void playVoice(File file) {
        if (null != file) {
            // A fresh timer is built for each play, so its length follows the current time value.
            timerInitCheck();
            setViewState(STATE_PLAYING);
            if (playHelper != null) {
                playHelper.startVoice(file.getAbsolutePath());
            }
            playTimer.start();
        }
    }

    /**
     * 添加语音播放对象
     */
    private void timerInitCheck() {
        // For a 12-second clip, the timer runs for 12000 ms and ticks every 1000 ms.
        int ratio = 1000;
        long ratioBig = 1000;
        if (time * ratio < Integer.MAX_VALUE) {
            playTimer = new AbstractVancedTimer(time * ratio, ratioBig) {
                @Override
                public void onTick(long millisUntilFinished, int percent) {
                    // A tick listener takes over both the label update and the finish handling;
                    // without one, the view updates tvTime and stops itself.
                    if(onTickListener != null){
                        onTickListener.onTick(VoicePlayView.this, millisUntilFinished);
                    }else{
                        setTime(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    if(onTickListener != null){
                        onTickListener.onFinish(VoicePlayView.this);
                    }else{
                        stop();
                    }
                }
            };
        }
    }

    /**
     * 暂停播放
     */
    private void pause() {
        // The UI changes first, and the pause reaches the player and the timer only where they
        // exist.
        setViewState(STATE_PAUSE);
        if (playHelper != null) {
            playHelper.pause();
        }
        if (playTimer != null) {
            playTimer.pause();
        }
    }

    /**
     * 恢复播放
     */
    private void resume() {
        setViewState(STATE_PLAYING);
        if (playTimer != null) {
            playTimer.resume();
        }
        if (playHelper != null) {
            playHelper.resume();
        }
    }

    /** 停止播放 */
    public void stop() {
        // Resets the UI, then stops the player and cancels the timer. Both are null-checked, so
        // stop also works before any play.
        setViewState(STATE_RESET);
        if (playHelper != null) {
            playHelper.stopVoice();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
    }

    /**
     * 按照播放的状态设置UI展示形式
     * @param state
     */
    public void setViewState(int state) {
        // state is stored before the widgets change, so getState returns even an unknown value,
        // which changes no widget.
        this.state = state;
        switch (state) {
            case STATE_PLAYING:
                vwait.setVisibility(View.GONE);
                cbxPlay.setVisibility(View.VISIBLE);
                cbxPlay.setChecked(true);
                tvFlag.setText(getResources().getString(R.string.playing));
                performAnim(true);
                break;
            case STATE_PAUSE:
                tvFlag.setText(getResources().getString(R.string.voice));
                cbxPlay.setSelected(true);
                cbxPlay.setChecked(false);
                performAnim(false);
                break;
            case STATE_RESET:
                cbxPlay.setVisibility(View.VISIBLE);
                cbxPlay.setSelected(true);
                cbxPlay.setChecked(false);
                tvFlag.setText(getResources().getString(R.string.voice));
                // Reset shows the full length, for example 12 followed by the record_time_anchor
                // string.
                tvTime.setText(time + getResources().getString(R.string.record_time_anchor));
                performAnim(false);
                break;
            default:
                break;
        }
    }

    /***
     * 获取当前播放状态
     */
    public int getState(){
        return state;
    }

    /**
     * 控制声音播放动画
     * @param isStart
     */
    private void performAnim(boolean isStart) {
        // The resource is set again on each call and cast to AnimationDrawable, so voice_play_anim
        // must be an animation-list.
        animView.setImageResource(R.drawable.voice_play_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) animView.getDrawable();
        if (isStart) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    public void setOnPlayClickListener(OnClickListener onClickListener) {
        this.playClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A CheckBox toggles before its click listener runs, so isChecked is the new state.
        // Checked means play, or resume after a pause; unchecked means pause.
        if (id == R.id.toongine_audiorecord_btnplay) {
            if (playClickable) {
                if (cbxPlay.isChecked()) {
                    if (getState() == STATE_PAUSE) {
                        resume();
                    } else {
                        play();
                    }
                } else {
                    pause();
                }
                // The external play listener runs after the state change and receives this view.
                if(playClickListener != null){
                    playClickListener.onClick(this);
                }
            }
        } else if (id == R.id.toongine_audiorecord_rlvoice) {
            doPlayAction();
        }
    }

    /**
     * 模拟播放按钮的点击事件
     */
    public void doPlayAction() {
        // performClick toggles the box and runs onClick, so a click on the container acts like a
        // press on the button.
        cbxPlay.performClick();
    }

    /**
     * 获取剩余的播放时长
     */
    public String getTime(){
        // Empty before any play; otherwise the timer's remaining milliseconds, shown in whole
        // seconds.
        return playTimer == null ? "" : timeParse(playTimer.getmRemainTime());
    }

    /**
     * 获取显示语音时长的TextView
     */
    public TextView getTimeView(){
        return tvTime;
    }

    /**
     * 设置显示的播放时长
     * @param time
     */
    public void setTime(long time){
        tvTime.setText(timeParse(time));
    }

    /**
     * 毫秒转秒
     * @param duration 毫秒
     * @return
     */
    public static String timeParse(long duration) {
        // Integer division rounds down, so 2500 ms gives 2 followed by the anchor string. Using
        // the application context lets this work as a static helper.
        int base = 1000;
        long second = duration / base;
        return second + AppContextUtils.getAppContext().getResources().getString(R.string.record_time_anchor);
    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition(){
        return position;
    }

    public void setOnTickListener(OnTickListener timerCallBack){
        this.onTickListener = timerCallBack;
    }

    /**
     * When set, it replaces the view's own handling of timer ticks and of the finish.
     */
    public interface OnTickListener{
        /**
         * 计时步进的回调
         * */
        void onTick(VoicePlayView view, long millisUntilFinished);

        /**
         * 倒计时结束的回调
         * */
        void onFinish(VoicePlayView view);
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener{
        void onLongClick();
    }
}
