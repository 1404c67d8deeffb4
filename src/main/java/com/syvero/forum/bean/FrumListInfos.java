/*
 * Holds forum details for a list item as strings: forum id and name, read count, elite, hot and
 * deletion markers, and an identity code. Its one derived value is the isElite check against
 * ELEMENT_IS_ESSENTIAL.
 */
package com.syvero.forum.bean;

public class FrumListInfos {
    /**
     * 普通的
     */
    public static final String ELEMENT_NOT_ESSENTIAL = "0";
    /**
     * 精华的
     */
    public static final String ELEMENT_IS_ESSENTIAL = "1";

    /**
     * 论坛的id
     */
    private String forumId;
    /**
     * 论坛名称
     */
    private String forumName;
    /**
     * 阅读数
     */
    private String readNum;

    /**
     * 是否精华-非精华0、精华1
     */
    private String isElite;
    /**
     * 角色/status：0-非成员、1-成员、2-管理员、3-群主
     */
    private String identity;
    /**
     * 是否解散：0 -解散  1-未解散
     */
    private String isDel;

    /**
     * 非热门0 热门1
     */
    private String isHot;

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

    /**
     * Read count is kept as text, so numeric use needs parsing.
     */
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
     * Compares the constant against the field, so a null isElite yields false instead of throwing.
     * For example "1" gives true while "0", "01" or null give false. The raw string remains
     * available through getIsElite.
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

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }
}
