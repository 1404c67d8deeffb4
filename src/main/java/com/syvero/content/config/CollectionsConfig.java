/*
 * Collection-related codes plus small parsers for collection responses. getCollectId pulls the
 * collectId field out of a JSON string. getCancelCollectionsStatus reports whether a cancel
 * response has status "1". hasDeleted tells whether an error code is one of four listed codes.
 */
package com.syvero.content.config;

import android.text.TextUtils;

import com.syvero.content.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionsConfig {

    public interface Type {
        //‘1'人片，’2‘群片,'3'订阅源,'4' 链接,'5' 文字 ,'6' 图片,'7' 语音，‘8’视频,‘9’文件,‘10'信息流链接，'12':论坛主贴;'14':topic
        String TYPE_TRNEDS = "3";
        String TYPE_FORUM_CONTENT = "12";
        String TYPE_TOPIC_CONTENT = "14";
    }

    public interface Key {
        String STATUS = "status";
        String COLLECT_ID = "collectId";
    }

    /**
     * These are the same values as the ERROR_CODE_* constants in ContentConfig; hasDeleted scans
     * them one by one.
     */
    private static final int[] ERR_DELETE_CODES = {
            120003, //内容已删除
            120006, //动态已删除
            120009, //版本过低暂不支持该内容查看
            500001  //话题已删除
    };

    public interface Status {
        public String CANCEL_COLLECTIONS_SUCCESS = "1";
    }

    public static String getCollectId(String collectIdJson) {
        String collectId = null;
        // Null or empty input and malformed JSON both give null, while a missing collectId field
        // gives an empty string, since optString falls back to "".
        if (TextUtils.isEmpty(collectIdJson)) {
            DebugLog.log(" getCollectId err json is empty");
            return collectId;
        }

        try {
            JSONObject jsonObject = new JSONObject(collectIdJson);
            collectId = jsonObject.optString(Key.COLLECT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log(" getCollectId err json JSONException");
        }
        return collectId;
    }

    public static boolean getCancelCollectionsStatus(String cancelCollectionsJson) {
        boolean status = false;
        if (TextUtils.isEmpty(cancelCollectionsJson)) {
            DebugLog.log(" getCancelCollectionsStatus err json is empty");
            return status;
        }
        try {
            JSONObject jsonObject = new JSONObject(cancelCollectionsJson);
            String statusStr = jsonObject.optString(Key.STATUS);
            // True only for the exact string "1"; a missing status reads as "" and gives false, as
            // does empty or malformed input.
            return TextUtils.equals(Status.CANCEL_COLLECTIONS_SUCCESS, statusStr);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log(" getCancelCollectionsStatus err json JSONException");
        }
        return status;
    }


    /**
     * 已被删除的错误类型
     */
    public static boolean hasDeleted(int errCode) {
        int len = ERR_DELETE_CODES.length;
        for (int i = 0; i < len; i++) {
            if (errCode == ERR_DELETE_CODES[i]) {
                return true;
            }
        }
        return false;
    }
}
