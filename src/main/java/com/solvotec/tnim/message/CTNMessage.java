/*
 * Chat message whose payload is held twice: as content and addition strings that survive
 * serialization, and as a transient MessageBody rebuilt from them on demand through MsgBodyHelper.
 * It also carries the @-mention mode and the mentioned feeds. The feeds convert to and from a JSON
 * array of feedId/userId objects. TNMessage.Builder fills these fields directly.
 */
package com.solvotec.tnim.message;

import com.solvotec.tnim.chat.MsgBodyHelper;
import com.solvotec.tnim.comm.Feed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 消息基类
 *
 */
public class CTNMessage<T extends MessageBody> extends BaseMessage {
    boolean isPush;

    /**
     * Starts as AT_NONE (0), and the builder switches it to AT_SOME (2) or AT_ALL (1).
     */
    int atType = AtType.AT_NONE.getValue();
    /**
     * TNMessage.Builder.build() sets this to 1.
     */
    int sendStatus;

    private String talker;
    private String feedId;
    private String myFeedId;

    String addition;
    List<Feed> atFeeds;

    private boolean isShowTime;
    private boolean isChoose;

    /**
     * 不参与序列化，需要时由content和addition解析
     */
    transient MessageBody msgBody;

    public CTNMessage() {
    }

    /**
     * Copies field by field and shares the same msgBody object. sessionId, catalogId,
     * subCatalogId, isResend, isUp2app, atType, atFeeds, isShowTime and isChoose keep their
     * defaults, so a forwarded or resent message starts with no mentions.
     */
    public CTNMessage(CTNMessage message) {
        this.type = message.type;
        this.msgId = message.msgId;
        this.from = message.from;
        this.to = message.to;
        this.fromClientId = message.fromClientId;
        this.toClientId = message.toClientId;
        this.timestamp = message.timestamp;
        this.expireTime = message.expireTime;
        this.status = message.status;
        this.priority = message.priority;
        this.seqId = message.seqId;
        this.pushInfo = message.pushInfo;
        this.contentType = message.contentType;
        this.content = message.content;
        this.addition = message.addition;
        this.senderName = message.senderName;
        this.msgBody = message.msgBody;
        this.sendStatus = message.sendStatus;
        this.isMyself = message.isMyself;
        this.talker = message.talker;
        this.feedId = message.feedId;
        this.myFeedId = message.myFeedId;
        this.isPush = message.isPush;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    /**
     * Decodes lazily. On the first call, or after deserialization leaves msgBody null, it maps
     * contentType to a body class and creates an instance with the no-arg constructor. It then
     * caches whatever toBody(content, addition) returns. An unmapped contentType or a failed
     * instantiation returns null, and the next call tries again. The cast to T is unchecked, so a
     * mismatched T fails at the caller.
     */
    public T getMsgBody() {
        if (msgBody == null) {
            Class<? extends MessageBody> clz = MsgBodyHelper.getContentBodyClass(this.contentType);
            if (clz == null) return null;
            try {
                MessageBody body = clz.newInstance();
                msgBody = body.toBody(this.content, this.addition);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return (T) msgBody;
    }

    /**
     * Does not clear the cached msgBody. Once getMsgBody has run, changing contentType, content or
     * addition leaves the old body in place.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }


    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    public List<Feed> getAtFeeds() {
        return atFeeds;
    }

    public void setAtFeeds(List<Feed> atFeeds) {
        this.atFeeds = atFeeds;
    }

    /**
     * A null argument leaves atFeeds unchanged. Otherwise the list is replaced before parsing, so
     * malformed JSON keeps whatever entries were read up to that point, and missing keys become
     * empty strings through optString. For example, an array of two objects yields two Feed
     * entries in the same order.
     */
    public void setAtFeeds(String feedsJson) {
        if (feedsJson != null) {
            try {
                atFeeds = new ArrayList<>();
                JSONArray obj = new JSONArray(feedsJson);
                int size = obj.length();
                for (int i = 0; i < size; i++) {
                    Feed fd = new Feed();
                    fd.setFeedId(obj.getJSONObject(i).optString("feedId"));
                    fd.setUserId(obj.getJSONObject(i).optString("userId"));
                    atFeeds.add(fd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inverse of setAtFeeds(String). It returns null for a null or empty list, otherwise a JSON
     * array string with one object per feed. Android's JSONObject drops a null id, which reads
     * back as an empty string.
     */
    public String getAtFeedsJson() {
        String s = null;
        if (atFeeds != null && atFeeds.size() != 0) {
            JSONArray object = new JSONArray();
            for (Feed fd : atFeeds) {
                JSONObject feedObj = new JSONObject();
                try {
                    feedObj.put("feedId", fd.getFeedId());
                    feedObj.put("userId", fd.getUserId());
                } catch (JSONException e) {

                }
                object.put(feedObj);
            }
            s = object.toString();
        }
        return s;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getTalker() {
        return this.talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    /**
     * Sets only the flag; TNMessage.Builder.push computes pushInfo.
     */
    public void setPush(boolean push) {
        isPush = push;
    }
}
