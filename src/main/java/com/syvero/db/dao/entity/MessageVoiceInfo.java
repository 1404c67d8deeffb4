/*
 * Holds one voice record as a mutable, serializable bean of nine nullable wrapper or String
 * fields, with getters, setters, a positional constructor and an empty one. MessageVoiceInfoDao
 * reads and writes it. Its cursor reader calls the nine-argument constructor, while its binders
 * and its refresh method go through the getters and setters.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;

public class MessageVoiceInfo implements Serializable {

    /**
     * Primary key of the table managed by MessageVoiceInfoDao. When it is null at insert time, the
     * DAO stores the generated row id here through setVoiceId.
     */
    private Long voiceId;
    private Integer voiceNowSize;
    private Integer voiceLen;
    private Integer status;
    private Long lastModifyTime;
    private String voiceUrl;
    private String voiceLocalPath;
    private String belongTo;
    private String feedId;

    public String getFeedId() {
        return this.feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public void setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public Long getVoiceId() {
        return this.voiceId;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    /**
     * Parameter order must stay in step with MessageVoiceInfoDao.readEntity, which passes cursor
     * columns 0 to 8 positionally. Reordering the parameters without changing that call swaps
     * values silently wherever the types match.
     */
    public MessageVoiceInfo(Long voiceId, Integer voiceNowSize, Integer voiceLen, Integer status,
                            Long lastModifyTime, String voiceUrl, String voiceLocalPath, String belongTo,
                            String feedId) {
        this.voiceId = voiceId;
        this.voiceNowSize = voiceNowSize;
        this.voiceLen = voiceLen;
        this.status = status;
        this.lastModifyTime = lastModifyTime;
        this.voiceUrl = voiceUrl;
        this.voiceLocalPath = voiceLocalPath;
        this.belongTo = belongTo;
        this.feedId = feedId;
    }

    public MessageVoiceInfo() {
    }
}
