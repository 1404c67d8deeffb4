/*
 * Friend tag record with a tag id, name, status and create and update times, all kept as Strings.
 * It also has two public fields that are read and written directly.
 */
package com.syvero.toon.router.provider.contact;

import java.io.Serializable;

public class TNPFriendTag implements Serializable {

    private String friendTagId;
    private String status;
    private String createTime;
    private String updateTime;
    private String tagName;
    /**
     * Public and without accessors, so code sets it directly. It defaults to false.
     */
    public boolean isBelongGroup;
    /**
     * Public int set directly; it defaults to 0 and, unlike the String fields, is never null.
     */
    public int count;

    public String getFriendTagId() {
        return friendTagId;
    }

    public void setFriendTagId(String friendTagId) {
        this.friendTagId = friendTagId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
