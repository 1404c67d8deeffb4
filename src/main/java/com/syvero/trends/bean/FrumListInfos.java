/*
 * Holds one forum list entry with every field as a string; isElite turns the elite flag into a
 * boolean.
 */
package com.syvero.trends.bean;

public class FrumListInfos {
    private String forumId;
    private String forumName;
    /**
     * Kept as a String, and no numeric check is done on it here.
     */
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

    public int getIdenti() {
        return 0;
    }

    /**
     * True only when the stored flag is exactly "1"; "0", "true" and null all give false, while
     * getIsElite still returns the raw string.
     */
    public boolean isElite() {
        return "1".equals(isElite);
    }
}
