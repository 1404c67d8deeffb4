/*
 * Describes a voice clip in a chat message: its ID, owner, remote URL and local path, length, size
 * and state, through plain get/set pairs with nothing checked.
 */
package com.solvotec.im.process.chat;

import com.solvotec.im.process.BaseMessageBean;

/**
 * 语音消息
 */
public class MessageVoiceBean extends BaseMessageBean {

    /**
     * Primitive, so a clip without an ID reads as 0.
     */
    private long voiceId; //语音ID

    private String belongTo; //归属人

    private String voiceUrl; //语音URL

    private String voiceLocalPath; //本地储存路径

    /**
     * Length, current size and status are boxed, so each is null until set; unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer voiceLen; //语音时长

    private Integer voiceNowSize; //语音大小

    private Integer status; //语音状态

    public long getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public void setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
    }

    public Integer getVoiceLen() {
        return voiceLen;
    }

    public void setVoiceLen(Integer voiceLen) {
        this.voiceLen = voiceLen;
    }

    public Integer getVoiceNowSize() {
        return voiceNowSize;
    }

    public void setVoiceNowSize(Integer voiceNowSize) {
        this.voiceNowSize = voiceNowSize;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
