/*
 * Holds one forum entry, with most of its values kept as raw strings; isElite() turns the elite
 * string into a boolean.
 */
package com.syvero.toon.bean;

public class FrumListInfos {
    /**
     * isElite() compares only against "1"; any other value, including null, reads as not elite.
     */
    public static final String ELEMENT_IS_ESSENTIAL = "1";
    public static final String ELEMENT_NOT_ESSENTIAL = "0";

    private String forumId;     //话题id
    private String forumName;   //话题名称
    private String readNum;     //话题阅读数
    private String isElite;     //话题是否为精华
    private String identity;    //游客还是TOON管理员
    private String isDel;//是否已经删除
    private String isHot;       //是否热门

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

    /**
     * Returns the raw string; isElite() below gives the boolean form.
     */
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
     * Calls equals on the constant, so a null isElite returns false instead of throwing.
     */
    public boolean isElite() {
        return ELEMENT_IS_ESSENTIAL.equals(isElite);
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    /**
     * Raw string, not converted to a boolean.
     */
    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }
}
