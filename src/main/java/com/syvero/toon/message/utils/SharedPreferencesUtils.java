/*
 * Stores a few message-related values (current talker id, single chat id, call answer time, camera
 * id) in the private preferences file named message_data. On its first call, getInstance creates
 * the singleton and opens both the preferences and one shared editor, which every setter then
 * uses. Each setter commits synchronously through that editor.
 */
package com.syvero.toon.message.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

public class SharedPreferencesUtils {


    private static final String CAMERA_ID = "Camera_ID";
    private static final String TALKER_ID = "talkerid";
    private static final String SINGLE_ID = "singleid";
    private static final String ANSWER_ID = "answerid";

    private SharedPreferencesUtils() {
    }

    private static final String SH_DATA_NAME = "message_data";
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    /**
     * Declared volatile so that the double-checked null test in getInstance sees a fully assigned
     * instance.
     */
    private static volatile SharedPreferencesUtils uniqueInstance;

    public static SharedPreferencesUtils getInstance() {
        if (uniqueInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new SharedPreferencesUtils();
                    Context context = AppContextUtils.getAppContext();
                    saveInfo = context.getSharedPreferences(SH_DATA_NAME, Activity.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }


    /**
     * 获取保存当前会话id
     * @param talkerID
     */
    public void putTalkerID(String talkerID) {
        // commit writes to disk on the calling thread before returning.
        saveEditor.putString(TALKER_ID, talkerID).commit();
    }
    public String getTalkerID() {
        return saveInfo.getString(TALKER_ID, null);
    }

    /**
     * 获取保存当前单聊的id
     * @param talkerID
     */
    public void putSingleID(String talkerID) {
        saveEditor.putString(SINGLE_ID, talkerID).commit();
    }
    public String getSingleID() {
        return saveInfo.getString(SINGLE_ID, null);
    }

    /**
     * 获取保存语音通话的接听时间
     * @param time
     */
    public void putCallSuccessTime(Long time) {
        // The Long argument is unboxed, so null throws.
        saveEditor.putLong(ANSWER_ID, time).commit();
    }
    public Long getCallSuccessTime() {
        // Returns 0 when no time was stored.
        return saveInfo.getLong(ANSWER_ID, 0);
    }

    /**
     * 记录保存切换摄像头的状态
     *
     * @param id
     */
    public void putCameraId(int id) {
        saveEditor.putInt(CAMERA_ID, id).commit();
    }

    public int getCameraId() {
        // Returns -1 when no camera id was stored.
        return saveInfo.getInt(CAMERA_ID, -1);
    }
}
