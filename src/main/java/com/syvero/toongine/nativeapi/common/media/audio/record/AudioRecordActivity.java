/*
 * Hosts an audio recording screen. getIntentData turns the launch extras into a target path and a
 * maximum duration, and initView hands both to a PanelVoiceUpCancelView whose view fills the
 * button container. The panel's callbacks on onVoiceButtonClickListener enable or disable the save
 * button and add a VoicePlayView for a finished take. Pressing save posts the path and duration as
 * JSON on GlobalEventBus and finishes. onDestroy passes finalPath to FileHelper.delPath unless
 * save was pressed first.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toongine.nativeapi.common.media.audio.play.VoicePlayHelper;
import com.syvero.toongine.nativeapi.common.media.audio.record.view.PanelVoiceUpCancelView;
import com.syvero.toongine.nativeapi.common.media.audio.record.view.VoicePlayView;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 录音activity
 */
public class AudioRecordActivity extends AppCompatActivity {
    private static final String TAG = AudioRecordActivity.class.getSimpleName();

    /**
     * 录音取消样式
     */
    protected TextView cancelAudio;
    /**
     * 录音发送样式
     */
    protected TextView saveAudio;
    /**
     * 录音播放的容器
     */
    protected LinearLayout linearLayout;
    /**
     * 录音播放的样式
     */
    protected VoicePlayView voicePlayView;
    /**
     * 录音播放类
     */
    protected VoicePlayHelper voicePlayHelper;
    /**
     * 录音按钮容器
     */
    protected RelativeLayout relativeLayout;

    //获取文件名
    static final public String AUDIO_RECORD_FILENAME = "AUDIO_RECORD_FILENAME";
    //获取路径
    static final public String AUDIO_RECORD_FILEPATH = "AUDIO_RECORD_FILEPATH";
    //获取最大时长
    static final public String AUDIO_RECORD_MAXDURATION = "AUDIO_RECORD_MAXDURATION";
    //默认最大时长
    static final public int AUDIO_RECORD_DEFAULTDURATION = 60;

    //录音的文件名
    private String fileName;
    //录音的文件路径
    private String filePath;
    //录音的最大时长
    private int maxDuration;
    //存储音频的路径
    private String finalPath;
    //进度条的显示 正在上传视图
    protected RelativeLayout uploadingView;

    /**
     * 重新初始化的Intent，带需要传递到Activity的值
     *
     * @param context
     * @return
     */
    public static Intent initializationIntent(Activity context, String filePath, String fileName, int maxDuration) {
        // The extra keys here are the same constants getIntentData reads back, so both sides must
        // change together.
        Intent intent = new Intent(context, AudioRecordActivity.class);
        intent.putExtra(AUDIO_RECORD_FILEPATH, filePath);
        intent.putExtra(AUDIO_RECORD_FILENAME, fileName);
        intent.putExtra(AUDIO_RECORD_MAXDURATION, maxDuration);
        return intent;
    }

    /**
     * 获取intent的值
     */
    public void getIntentData() {
        Intent intent = this.getIntent();
        fileName = intent.getStringExtra(AUDIO_RECORD_FILENAME);
        filePath = intent.getStringExtra(AUDIO_RECORD_FILEPATH);
        // The default of 60 only applies when the extra is absent; an intent from
        // initializationIntent always carries it.
        maxDuration = intent.getIntExtra(AUDIO_RECORD_MAXDURATION, AUDIO_RECORD_DEFAULTDURATION);
        // For example, filePath "/a" and fileName "b.amr" give "/a/b.amr"; a missing string extra
        // shows up as the text null in the joined path.
        finalPath = filePath + File.separator + fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity_audiorecord);
        AppContextUtils.initApp(this);
        // getIntentData has to run before initView, because the panel is built with finalPath and
        // maxDuration.
        getIntentData();
        initView();
        initListren();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.toongine_audiorecoder_voiceitem);
        relativeLayout = (RelativeLayout) findViewById(R.id.toogine_audiorecoder_start);
        //取消发送样式
        cancelAudio = (TextView) findViewById(R.id.toongine_audiorecoder_cancle);
        saveAudio = (TextView) findViewById(R.id.toongine_audiorecoder_save);
        uploadingView = (RelativeLayout) findViewById(R.id.toogine_audiorecoder_uploading);
        // The panel gets finalPath as its recording target and reports back through
        // onVoiceButtonClickListener.
        voicePlayHelper = new VoicePlayHelper(this);
        //按钮样式添加
        PanelVoiceUpCancelView voiceUpCancelView = new PanelVoiceUpCancelView(
                this, finalPath, onVoiceButtonClickListener);
        //控制按钮最大时长
        voiceUpCancelView.setMaxDuration(maxDuration);
        // obtainView supplies the panel's view, which is stretched to fill relativeLayout.
        View view = voiceUpCancelView.obtainView();
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.addView(view);
    }

    /**
     * 监听初始化
     */
    private void initListren() {
        // Cancel leaves isSave false, so onDestroy still passes the file to delPath.
        cancelAudio.setOnClickListener((View v) -> finish());
        saveAudio.setOnClickListener((View v) -> {
            // isSave must be set before returnData, because returnData calls finish and onDestroy
            // reads the flag.
            uploadingView.setVisibility(View.VISIBLE);
            isSave = true;
            returnData();
        });
        // Save starts disabled until a recording finishes with a non-zero time.
        setSaveAudioStates(false);
    }

    /**
     * 设置录音回调的状态
     *
     * @param state
     */
    private void setSaveAudioStates(boolean state) {
        saveAudio.setClickable(state);
        if (state) {
            saveAudio.setTextColor(getResources().getColor(R.color.c2));
        } else {
            // The disabled state also clears the playback container, so an earlier take's view is
            // not left on screen.
            linearLayout.removeAllViews();
            saveAudio.setTextColor(getResources().getColor(R.color.c7));
        }
    }

    private void addView(String path, int time) {
        // Each finished take gets a new view; the one from the previous take is removed when the
        // next recording starts.
        voicePlayView = new VoicePlayView(this);
        voicePlayView.setVoice(path, time);
        // Left, top and right padding go through ScreenUtil.px2dp(15f), while the bottom is passed
        // as 0 directly.
        voicePlayView.setPadding(ScreenUtil.px2dp(AUDIO_PLAYVIEW_PX), ScreenUtil.px2dp(AUDIO_PLAYVIEW_PX),
                ScreenUtil.px2dp(AUDIO_PLAYVIEW_PX), AUDIO_PLAYVIEWBOTTOM_PX);
        linearLayout.addView(voicePlayView);

    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // voicePlayView stays null until the first finished take, so the check covers saving
        // without playback.
        if (voicePlayView != null) {
            voicePlayView.stop();
        }
    }

    private static final float AUDIO_PLAYVIEW_PX = (float) 15;
    private static final int AUDIO_PLAYVIEWBOTTOM_PX = 0;

    /**
     * 控制录音保存播放的状态回调
     */
    OnVoiceButtonClickListener onVoiceButtonClickListener = new OnVoiceButtonClickListener() {

        @Override
        public void onVoiceRecordStart(long recordTime) {
            setSaveAudioStates(false);
        }

        @Override
        public void onVoiceRecording(long recordTime, boolean isCountdown) {

        }

        @Override
        public void onVoiceRecordFinish(long recordTime, String audioPath) {
            // A zero recordTime counts as no take, and save stays disabled.
            if(0 == recordTime){
                setSaveAudioStates(false);
            }else {
                // The time is kept so returnData can report it as "duration".
                audioDuration = recordTime;
                setSaveAudioStates(true);
                addView(audioPath, (int) recordTime);
            }
        }

        @Override
        public void onVoiceRecordCancel(long recordTime) {
            setSaveAudioStates(false);
        }

        // Timeouts and in-progress ticks are ignored here; only start, finish and cancel change
        // the screen.
        @Override
        public void onVoiceRecordTimeOut(long recordTime, String audioPath) {

        }
    };

    private boolean isSave;

    private static final int START_CURRENTTIME = 0;

    /**
     * audioDuration stays 0 if save is pressed before any take finishes.
     */
    private long audioDuration = START_CURRENTTIME;

    /**
     * 返回数据
     */
    private void returnData() {
        stopRecord();
        // The result looks like {"path":"/a/b.amr","duration":5000}, using the same time value the
        // panel reported.
        JSONObject object = new JSONObject();
        try {
            object.put("path", finalPath);
            object.put("duration", audioDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result goes out as event code 900, wrapping a Value with code 0, the text
        // "msg-success" and the JSON string.
        GlobalEventBus.post(new GlobalBean(900, new Value(0, "msg-success", object.toString())));
        finish();
    }

    @Override
    protected void onDestroy() {
        //未保存时退出删除录音文件
        if (!isSave) {
            // Only reached without a prior save, for example after cancel or back.
            FileHelper.delPath(finalPath);
        }
        super.onDestroy();
    }

}
