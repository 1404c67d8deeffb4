/*
 * Serializable full-text search hit carrying row, message and sequence ids, a type, the talker and
 * own feed ids, the searched body and a count; it also implements IRouter.
 */
package com.syvero.toon.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class FullTextSearchMessageBean implements Serializable , IRouter {

    /**
     * Separate from msgId; rowId is a long and msgId a string.
     */
    private long rowId;

    private String msgId;

    private long seqId;

    private String type;

    /**
     * Together with myFeedId, identifies both sides of the conversation.
     */
    private String talkerFeedId;//对话人ID，会话ID

    private String myFeedId;

    private String body;//查找关键字

    /**
     * Long counter, 0 until set.
     */
    private long count;

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTalkerFeedId() {
        return talkerFeedId;
    }

    public void setTalkerFeedId(String talkerFeedId) {
        this.talkerFeedId = talkerFeedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }


    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * One field per line, separated by newlines; rowId is left out.
     */
    @Override
    public String toString() {
        return
                "msgId=" + msgId + "\n" +
                "seqId=" + seqId + "\n" +
                "type=" + type + "\n" +
                "talkerFeedId=" + talkerFeedId + "\n" +
                "myFeedId=" + myFeedId + "\n" +
                "body=" + body + "\n" +
                "count=" + count;
    }
}
