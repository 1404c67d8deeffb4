/*
 * Describes an operation on a message or session: the session id, the operator's feed id and name,
 * and either a target message id or an ext JSON string.
 */
package com.solvotec.tnim.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateMessageBean {

    int catalogId;

    String sessionId;
    String operatorFeedId;
    String operatorName;
    String targetMsgId;

    String ext;

    /**
     * Targets a single message and fixes catalogId at 1; ext stays null.
     */
    public OperateMessageBean(String sessionId, String msgId, String operatorFeedId, String operatorName) {
        this.sessionId = sessionId;
        this.targetMsgId = msgId;
        this.operatorFeedId = operatorFeedId;
        this.operatorName = operatorName;
        this.catalogId = 1;
    }

    /**
     * Parses a non-empty ext only to check that it is a JSON object, throwing JSONException if it
     * is not. targetMsgId stays null here.
     */
    public OperateMessageBean(String cid, String feedId, String displayName, int catalogId, String ext) throws JSONException {
        this.sessionId = cid;
        this.operatorFeedId = feedId;
        this.operatorName = displayName;
        this.catalogId = catalogId;
        if (ext != null && !TextUtils.isEmpty(ext)) {
            new JSONObject(ext);
            this.ext = ext;
        }
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getTargetMsgId() {
        return targetMsgId;
    }

    public String getOperatorFeedId() {
        return operatorFeedId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getSessionId() {
        return sessionId;
    }

}
