/*
 * Plays one audio file whose path or URL arrives as an intent extra, with play/pause, a progress
 * bar, elapsed and total time, a frame animation and a volume slider with a mute toggle. onCreate
 * builds an AudioPlayer, which starts loading the file, and then binds views and listeners. The
 * player calls back into this activity's protected view fields to update progress, times and the
 * play icon. Volume changes from the slider, the mute icon and the hardware keys all go through
 * setAudioVolume, which clamps the level and keeps system volume, slider and icon in step.
 * onDestroy stops the player, which releases it and cancels its timer.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toongine.adapter.business.ToongineThemeUtils;
import com.syvero.toongine.utils.AudioHelper;
import com.solvotec.logger.log.ToonLog;

public class AudioMediaActivity extends AppCompatActivity {

    private static final String TAG = AudioMediaActivity.class.getSimpleName();

    /**
     * Extra key under which initializationIntent stores the audio path and getIntentData reads it
     * back.
     */
    public static final String AUDIO_MEIDIA_URL = "AUDIO_MEIDIA_URL";

    private static final int DEFAULT_MIN_VOLUME = 0;            //最小声音值

    protected ImageView playAudio;                              //播放按钮
    protected TextView currentTime;                             //当前时间
    protected TextView durationTime;                            //结束时间
    protected ImageView imgMiddle;                              //中间图片
    protected ImageView volume;                                 //音量图标
    protected SeekBar audioProgress;                            //播放进度
    protected SeekBar volumeProgress;                           //音量进度
    private Button backButton;                                  //返回按钮
    private RelativeLayout rvTitle;                             //标题的背景


    protected AudioManager audioManager;                        //管理声音系统
    protected AudioPlayer audioPlayer;                          //播放器
    protected AnimationDrawable animationDrawable;              //播放动画设置

    /**
     * Filled only when muting, from the live stream volume, so the next click on the volume icon
     * can restore it.
     */
    private int volumeFlag;                                     //记录静音前的音量
    private int volumeValue = DEFAULT_MIN_VOLUME;               //当前音量
    /**
     * True means the next click on the volume icon mutes; each click flips it.
     */
    private boolean closeVolume = true;                         //关闭或打开声音


    /**
     * 初始化跳转意图
     * @param activity  跳转的activity
     * @param audioUrl  网路或本地路径
     * @return 参数无效时返回null
     */
    public static Intent initializationIntent(Activity activity, String audioUrl) {
        // Stays null when activity is null or the URL is empty (the case is only logged), so
        // callers must check the result before starting the activity.
        Intent intent = null;

        if (activity == null || TextUtils.isEmpty(audioUrl)) {
            ToonLog.log_e(TAG, "iniIntent params is null");
        } else {
            intent = new Intent(activity, AudioMediaActivity.class);
            intent.putExtra(AUDIO_MEIDIA_URL, audioUrl);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity_audioplay);

        // Fetched first because getIntentData passes it to the AudioPlayer constructor.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The player is created and loading starts before any view is found. This works because
        // the MediaPlayer callbacks and the progress Handler are delivered through the main
        // thread's message loop, which cannot run them until onCreate returns after initView.
        getIntentData();
        initView();
        // Must follow initView, since every listener is attached to a view that initView looks up.
        initListerner();

    }


    /**
     * 处理传值
     */
    private void getIntentData() {
        audioPlayer = new AudioPlayer(this, audioManager);
        String mediaUrl = getIntent().getStringExtra(AUDIO_MEIDIA_URL);
        // With an empty extra nothing is prepared and the total-time text keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(mediaUrl)) {
            this.audioPlayer.prepare(mediaUrl);
        }

    }


    private void initView() {
        rvTitle = (RelativeLayout) findViewById(R.id.toongine_audio_title);
        rvTitle.setBackgroundColor(ToongineThemeUtils.getBgColor());
        backButton = (Button) rvTitle.findViewById(R.id.toongine_audio_backButton);
        backButton.setBackgroundDrawable(ThemeUtil.getTitleBarBackIcon());

        playAudio = (ImageView) findViewById(R.id.toongine_audio_btnPlayUrl);

        currentTime = (TextView) findViewById(R.id.toongine_audio_currenttime);
        durationTime = (TextView) findViewById(R.id.toongine_audio_durationtime);

        audioProgress = (SeekBar) findViewById(R.id.toongine_audio_progress);
        volumeProgress = (SeekBar) findViewById(R.id.toongine_audio_volprogress);

        // The slider mirrors the stream volume and the stream maximum as AudioHelper reports them.
        volumeProgress.setProgress(AudioHelper.getStreamVolume(audioManager));
        volumeProgress.setMax(AudioHelper.getStreamMaxVolume(audioManager));
        audioProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        imgMiddle = (ImageView) findViewById(R.id.toongine_audio_image);
        imgMiddle.setImageResource(R.drawable.voice_play_anim);
        // The drawable is read back after the image is set, so the start and stop calls here and
        // in AudioPlayer drive the animation shown on screen.
        animationDrawable = (AnimationDrawable) imgMiddle.getDrawable();

        volume = (ImageView) findViewById(R.id.toongine_audio_volume);
    }


    private void initListerner() {
        playAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the player's real state rather than on a local flag, so a pause
                // caused by a focus loss is seen on the next click.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    animationDrawable.stop();
                } else {
                    audioPlayer.play();
                    animationDrawable.start();
                }
            }
        });

        volumeProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and also for the setProgress calls made by setAudioVolume,
                // because fromUser is ignored.
                setAudioVolume(progress, seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting saves the level read at click time into volumeFlag and then sets 0.
                // Unmuting restores volumeFlag through the same clamping path.
                if (closeVolume) {
                    volumeFlag = AudioHelper.getStreamVolume(audioManager);
                    setAudioVolume(DEFAULT_MIN_VOLUME, volumeProgress);
                } else {
                    setAudioVolume(volumeFlag, volumeProgress);
                }
                closeVolume = !closeVolume;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed by returning true, so the system does not also change the
        // volume; all other keys get the default handling.
        boolean isContrl = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Each press steps from the real system volume read at the time of the press.
            setAudioVolume(AudioHelper.getStreamVolume(audioManager) + 1, volumeProgress);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // For example, at level 0 a down press asks for -1, which setAudioVolume clamps back
            // to 0 while showing the muted icon.
            setAudioVolume(AudioHelper.getStreamVolume(audioManager) - 1, volumeProgress);
        } else {
            isContrl = super.onKeyDown(keyCode, event);
        }
        return isContrl;
    }

    /**
     * 设置音量
     */
    private void setAudioVolume(int value, SeekBar volumeProgress) {
        // Clamps to the range 0..max. With a max of 15, the value 16 becomes 15 with the normal
        // icon, -1 becomes 0 with the muted icon, and 7 passes unchanged.
        int maxVaule = AudioHelper.getStreamMaxVolume(audioManager);
        if (value <= DEFAULT_MIN_VOLUME) {
            value = DEFAULT_MIN_VOLUME;
            volume.setImageResource(R.drawable.volume_close);
        } else {
            if (value >= maxVaule) {
                value = maxVaule;
            }
            volume.setImageResource(R.drawable.volume);
        }
        // The system volume is set first and the slider is then moved to match. If the slider
        // value changes, its listener calls back here with the already clamped value, which
        // repeats the same settings.
        AudioHelper.setVoiceVolume(audioManager,value);
        volumeProgress.setProgress(value);
        this.volumeValue = value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, cancels its progress timer and abandons audio focus. After this,
        // the player's null checks make play, pause and seekTo do nothing, and make isPlaying and
        // getDuration return false and 0.
        audioPlayer.stop();
    }


    /**
     * Seeks only when the user lets go of the bar. The last bar position is turned into
     * milliseconds, so dragging does not seek at every step.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Scales the bar position to playback time. With a max of 100 and a 200000 ms track,
            // position 25 gives 50000 ms. This also runs when the timer moves the bar, but only
            // the value held at touch release is used.
            this.progress = progress * audioPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            audioPlayer.seekTo(progress);
        }
    }
}
