/*
 * Holds group info for a detail title as plain strings: forum id and name, read count, elite flag
 * and identity.
 */
package com.syvero.content.detail.bean;

import android.text.TextUtils;

public class ContentDetailTitleGroupInfoBean {
    private String forumId;
    private String forumName;
    private String readNum;
    private String isElite;
    private String identity;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getIsElite() {
        return isElite;
    }

    public void setIsElite(String isElite) {
        this.isElite = isElite;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Elite only when the stored string is exactly "1"; null, "0" or "true" all give false.
     * TextUtils.equals accepts null without throwing.
     */
    public boolean isElite() {
        return TextUtils.equals("1", isElite);
    }
}
