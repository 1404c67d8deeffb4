/*
 * Plays a local voice file through MediaPlayer and routes it to either the earpiece or the
 * loudspeaker. startVoice first applies the current routing with changePlayMode, which saves the
 * AudioManager mode and speakerphone state once. It then requests transient audio focus only when
 * other music is active, and prepares the player asynchronously. While registered, the proximity
 * sensor listener flips isPhoneMode; if audio is playing, it stops without releasing focus,
 * reroutes, and replays the same path after handlerTime. stopVoice runs on completion, error,
 * focus loss or a failed start, and it releases the player, abandons focus and restores the saved
 * routing.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.utils.MessageHandler;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VoicePlayHelper {
    private final static String TAG = VoicePlayHelper.class.getSimpleName();
    private Context context;

    //切换播放模式后重新播放的延迟时间
    int handlerTime = 1500;

    //停止播放后的回调接口
    public interface OnVoiceFinishListener {
        void onFinish();
    }

    /**
     * Both this class name and the method name below are resolved by reflection at run time in
     * changePlayMode, so a failed lookup is only printed.
     */
    private final static String AUDIO_SYSTEM_CLASS = "android.media.AudioSystem";
    private final static String AUDIO_SET_FORCEUSE = "setForceUse";
    //是否是听筒模式的标记，默认是false
    boolean isPhoneMode = false;
    //获取管理器
    private AudioManager audioManager;
    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Null whenever nothing is loaded; both stop methods release it and clear this field, so every
     * use elsewhere tests for null first.
     */
    MediaPlayer mediaPlayer;
    MessageHandler handler;
    /**
     * Last path passed to startVoice; the sensor listener replays it after a routing switch.
     */
    String voicePath;
    /**
     * Flags passed to setStreamVolume; zero requests no volume UI or sound with the change.
     */
    private int volumeFlag = 0;
    /**
     * Set when changePlayMode captures savedMode and savedSpeakerOn; while it is true, later calls
     * keep the first snapshot, so repeated switches still restore the state from before playback.
     * restorePlayMode clears it.
     */
    private boolean playModeSaved = false;
    private int savedMode;
    private boolean savedSpeakerOn;

    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    private SensorEventListener sensorEventListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    private OnVoiceFinishListener onVoiceFinishListener;

    /**
     * The activity serves as the context for toast strings and for the handler. A missing audio
     * service leaves audioManager null, which changePlayMode and restorePlayMode tolerate.
     */
    public VoicePlayHelper(Activity activity) {
        context = activity;
        Object aManager = activity.getSystemService(Context.AUDIO_SERVICE);
        if (aManager != null) {
            audioManager = (AudioManager) aManager;
        }
        Object sManager = activity.getSystemService(Context.SENSOR_SERVICE);
        if (sManager != null) {
            sensorManager = (SensorManager) sManager;
        }
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        handler = new MessageHandler(activity);
        initListener();
    }

    private void initListener() {
        // A transient loss only pauses, and a later gain resumes the same player; a permanent loss
        // runs the full stop, which also abandons focus and restores routing.
        onAudioFocusChangeListener = focusChange -> {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN://获取焦点
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://暂时失去焦点了
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS://失去焦点了
                    stopVoice();
                    break;
                default:
                    break;
            }
        };
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // values[0] is the proximity distance, and anything below 1.0 counts as near: a
                // reading of 0.0 selects the earpiece, while 5.0 selects the speaker. isPhoneMode
                // is updated even when idle, so the next startVoice picks it up.
                float range = event.values[0];
                float maxRange = 1.0f;
                isPhoneMode = (range < maxRange && event.sensor.getType() == Sensor.TYPE_PROXIMITY);
                //正在播放时才切换模式
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Stops without abandoning focus or restoring routing, so focus stays held for
                    // the replay and the saved snapshot survives the switch.
                    stopVoiceNotResetFocus();
                    //切换模式
                    changePlayMode(isPhoneMode);
                    //开始播放
                    handler.postDelayed(() -> {
                        startVoice(voicePath);
                    }, handlerTime);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // The full stop runs before the callback, so the listener sees a released player and
        // restored routing.
        onCompletionListener = mp -> {
            stopVoice();
            if (onVoiceFinishListener != null) {
                onVoiceFinishListener.onFinish();
            }
        };
    }

    /**
     * 释放音频焦点，让其它音乐继续
     */
    private void startOthersMusic() {
        // Abandons using the same listener object that requestAudioFocus received.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    /**
     * 播放声音
     *
     * @param voicePath 播放地址
     */
    public void startVoice(String voicePath) {
        if (TextUtils.isEmpty(voicePath)) {
            ToastUtil.showErrorToast(context.getString(R.string.toongine_play_failed));
            return;
        }
        //播放之前先切换播放模式
        changePlayMode(isPhoneMode);
        //保存当前的播放地址到变量里面
        this.voicePath = voicePath;
        //如果此时有音乐在播放就去抢占焦点
        int ret = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        // Focus is requested only when other music is active; otherwise ret stays GRANTED and
        // playback proceeds without holding focus.
        if (audioManager.isMusicActive()) {
            //请求音频焦点
            ret = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // 抢夺焦点失败
        if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            ToastUtil.showErrorToast(context.getString(R.string.toongine_play_failed));
            stopVoice();
            if (onVoiceFinishListener != null) {
                onVoiceFinishListener.onFinish();
            }
            return;
        }
        //准备开始播放
        try {
            File file = new File(voicePath);
            // A missing file shows a toast, then stopVoice and onFinish are called.
            if (file.exists()) {
                // 播放之前，先停止播放
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopVoiceNotResetFocus();
                }
                // The player is reused after reset() when one exists. The stop above sets it to
                // null, so a playing player is rebuilt instead.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                } else {
                    mediaPlayer.reset();
                }
                // A player error takes the same stop-and-notify path as the other failures.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    stopVoice();
                    if (onVoiceFinishListener != null) {
                        onVoiceFinishListener.onFinish();
                    }
                    return false;
                });
                mediaPlayer.setDataSource(voicePath);
                if (null != onCompletionListener) {
                    mediaPlayer.setOnCompletionListener(onCompletionListener);
                }
                // Preparation is asynchronous and start happens in the prepared callback, so
                // startVoice returns before any audio begins.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());
            } else {
                ToastUtil.showErrorToast(context.getString(R.string.toongine_play_failed));
                stopVoice();
                if (onVoiceFinishListener != null) {
                    onVoiceFinishListener.onFinish();
                }
            }
        } catch (Exception e) {
            //失败的话，直接抛toast
            ToastUtil.showErrorToast(context.getString(R.string.toongine_play_failed));
            // Failures from setDataSource or preparation land here, and the shared failure path
            // stops the player, restores routing and notifies.
            stopVoice();
            if (onVoiceFinishListener != null) {
                onVoiceFinishListener.onFinish();
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Unlike pause, no isPlaying check is made; only a null player is skipped.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        try {
            // stop is called only while playing, but release runs either way, and an exception
            // still clears the field.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            mediaPlayer = null;
        } finally {
            //释放音频焦点
            startOthersMusic();
            restorePlayMode();
        }
    }

    private void restorePlayMode() {
        // Does nothing unless changePlayMode has saved a snapshot since the last restore, so
        // repeated stops restore only once.
        if (audioManager != null && playModeSaved) {
            audioManager.setMode(savedMode);
            audioManager.setSpeakerphoneOn(savedSpeakerOn);
            playModeSaved = false;
        }
    }

    /**
     * 停止播放,但是没有重置焦点
     */
    final void stopVoiceNotResetFocus() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            mediaPlayer = null;
        }
    }

    /**
     * 注册事件
     */
    public void registerListener() {
        // Listens to the default proximity sensor at normal delay; mode switching continues until
        // unRegisterListener is called.
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 取消注册事件
     */
    public void unRegisterListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    public void setOnVoiceFinishListener(OnVoiceFinishListener onVoiceFinishListener) {
        this.onVoiceFinishListener = onVoiceFinishListener;
    }

    /**
     * 根据参数切换播放模式
     *
     * @param mode 是否听筒模式
     */
    final void changePlayMode(boolean mode) {
        // The first call since the last restore records the current mode and speakerphone state
        // for restorePlayMode.
        if (audioManager != null) {
            if (!playModeSaved) {
                savedMode = audioManager.getMode();
                savedSpeakerOn = audioManager.isSpeakerphoneOn();
                playModeSaved = true;
            }
            if (mode) {
                // From Lollipop on, the earpiece route uses communication mode plus a route forced
                // by reflection; older releases use in-call mode instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //不是通讯模式的话就切换到通讯模式
                    if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                        //话音行为，听筒播放
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    try {
                        Class<?> audioSystemClass = Class.forName(AUDIO_SYSTEM_CLASS);
                        Method setForceUse = audioSystemClass.getMethod(AUDIO_SET_FORCEUSE, int.class, int.class);
                        // The target method is static, so the receiver is null; reflective
                        // failures are printed and the mode change above still holds.
                        setForceUse.invoke(null, 1, 1);
                    } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                        //选择进入通话UI 播放效果上肯定是听筒
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                    }
                }
                audioManager.setSpeakerphoneOn(false);
                // Writes back the stream's current volume with volumeFlag, so the voice-call level
                // itself is unchanged.
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), volumeFlag);
            } else {
                //切换到扬声器模式
                audioManager.setMode(AudioManager.MODE_NORMAL);
                // Speaker mode always resets to MODE_NORMAL and skips the reflective forced route
                // used for the earpiece.
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), volumeFlag);
            }
        }
    }
}
