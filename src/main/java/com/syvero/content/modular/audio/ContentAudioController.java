/*
 * Tracks, per screen key, which VoicePlayView is playing and its position in the list, so that
 * each screen has at most one active player. Callers call record when playback starts; it stops
 * the screen's previous view before storing the new one. pause and destory look up that stored
 * view, and destory also drops the screen's record. One lazily created instance is shared, and its
 * state-changing methods are synchronized while the two getters are not.
 */
package com.syvero.content.modular.audio;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.view.VoicePlayView;

import java.util.HashMap;

/**
 * 管理各个container的播放
 */
public class ContentAudioController {


    /**
     * volatile makes double-checked locking in getInstance work, so no thread sees a partly built
     * instance.
     */
    private volatile static ContentAudioController mContentAudioController;

    //存放着各页面当前播放的记录
    private HashMap<String, ContentAudioTemporaryObj> temporaryObjs;

    private ContentAudioController() {
        temporaryObjs = new HashMap<>();
    }

    public static ContentAudioController getInstance() {
        if (mContentAudioController == null) {
            synchronized (ContentAudioController.class) {
                if (mContentAudioController == null) {
                    mContentAudioController = new ContentAudioController();
                }
            }
        }
        return mContentAudioController;
    }


    /**
     * Returns null when the screen has no record, for example after destory.
     */
    public VoicePlayView getCurrentPlayView(@NonNull String screen) {
        VoicePlayView voicePlayView = null;
        //获取当前屏幕的播放记录
        if (temporaryObjs.containsKey(screen)) {
            ContentAudioTemporaryObj contentAudioTemporaryObj = temporaryObjs.get(screen);
            voicePlayView = contentAudioTemporaryObj.getVoicePlayView();
        }
        return voicePlayView;
    }


    /**
     * Returns -1 when no record exists, the same value record treats as "no position".
     */
    public int getCurrentVoicePlayPosition(@NonNull String screen) {
        int playPosition = -1;
        //获取当前屏幕的播放记录
        if (temporaryObjs.containsKey(screen)) {
            ContentAudioTemporaryObj contentAudioTemporaryObj = temporaryObjs.get(screen);
            playPosition = contentAudioTemporaryObj.getPlayPosition();
        }
        return playPosition;
    }


    /**
     * 记录页面正在播放的内容
     */
    public synchronized void record(@NonNull VoicePlayView playView, int playPosition, @NonNull String screen) {

        // Calls with an empty screen, a null view or position -1 are ignored, so the current
        // player on that screen keeps playing.
        if (!TextUtils.isEmpty(screen) && playView != null && playPosition != -1) {
            ContentAudioTemporaryObj contentAudioTemporaryObj = temporaryObjs.get(screen);
            //temporaryObjs中没有相应的记录，重新创建一个
            if (contentAudioTemporaryObj == null) {
                contentAudioTemporaryObj = new ContentAudioTemporaryObj();
            } else {//否则，停止之前的播放
                if (contentAudioTemporaryObj.getVoicePlayView() != null) {
                    // The old view is stopped even when the same view is passed in again, so the
                    // view is stopped and then stored again.
                    contentAudioTemporaryObj.getVoicePlayView().stop();
                }
            }
            //更新播放位置和播放控件
            contentAudioTemporaryObj.setPlayPosition(playPosition);
            contentAudioTemporaryObj.setVoicePlayView(playView);
            // An existing record was updated in place above, so only a newly created one has to be
            // put into the map.
            if (!temporaryObjs.containsKey(screen)) {
                temporaryObjs.put(screen, contentAudioTemporaryObj);
            }
        }
    }


    /**
     * 销毁资源，当container所在的页面销毁时
     */
    public synchronized void destory(@NonNull String screen) {
        if (!TextUtils.isEmpty(screen)) {
            VoicePlayView voicePlayView = getCurrentPlayView(screen);
            //停止当前页面的播放
            if (voicePlayView != null) {
                // Stopping before the removal below keeps the view from playing on after its
                // record is gone.
                voicePlayView.stop();
            }
            //移除掉
            temporaryObjs.remove(screen);
        }
    }


    /**
     * 暂停
     *
     * @param screen
     */
    public synchronized void pause(@NonNull String screen) {
        if (!TextUtils.isEmpty(screen)) {
            VoicePlayView voicePlayView = getCurrentPlayView(screen);
            if (voicePlayView != null) {
                // The record is kept, so getCurrentPlayView still returns this view after the
                // pause.
                voicePlayView.pause();
            }
        }
    }


    class ContentAudioTemporaryObj {
        private VoicePlayView voicePlayView;

        //当前正在播放列表中的位置
        private int playPosition = -1;

        public VoicePlayView getVoicePlayView() {
            return voicePlayView;
        }

        public void setVoicePlayView(VoicePlayView voicePlayView) {
            this.voicePlayView = voicePlayView;
        }

        public int getPlayPosition() {
            return playPosition;
        }

        public void setPlayPosition(int playPosition) {
            this.playPosition = playPosition;
        }
    }
}
