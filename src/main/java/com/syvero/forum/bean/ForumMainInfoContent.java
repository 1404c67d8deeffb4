/*
 * Carries the display and membership data for one forum: images, name, subtitle, ids, member
 * count, level, signed-in flag, deletion marker, board type, two square category ids and a group
 * number. Every member is a plain field with a getter and setter and no logic, so values pass
 * through unchanged. The only field with a non-default starting value is level, which starts at 1.
 */
package com.syvero.forum.bean;

/**
*@descrip 论坛信息
*/

public class ForumMainInfoContent {

    /**
     * backGround
     */
    private String backGround;

    /**
     * enrollType
     */
    private String enrollType;

    /**
     * iconUrl
     */
    private String iconUrl;

    /**
     * isSigned
     */
    private boolean isSigned;

    /**
     * name
     */
    private String name;

    /**
     * subtitle
     */
    private String subtitle;

    /**
     * forumId
     */
    private String forumId;

    /**
     * identity
     */
    private String identity;

    /**
     * members
     */
    private int members;

    /**
     * level
     */
    private int level = 1;

    /**
     * 是否解散
     */
    private String isDel;

    /**
     * bbs_type 群聊(GROUP)  视频(VIDEO)
     */
    private String bbsType;

    /**
     * “全部分类”广场 id
     */
    private String broadcastCategory;

    /**
     * “小分类”广场 id
     */
    private String broadcastSubCategory;

    /**
     * 群号
     */
    private String groupNo;

    public String getBackGround() {
        return backGround;
    }

    public void setBackGround(String backGround) {
        this.backGround = backGround;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Boolean getter named after the field, so the property reads as signed; both setIsSigned and
     * setSigned below write this same field.
     */
    public boolean isSigned() {
        return isSigned;
    }

    /**
     * Same effect as setSigned; either setter may be used and the last call wins.
     */
    public void setIsSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Member count is an int and stays 0 until set, so 0 cannot be told apart from a value never
     * supplied.
     */
    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    /**
     * Returns 1 when setLevel has never been called, because the field is initialised to 1 rather
     * than Java's default 0.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Deletion state is a String, not a boolean, so callers compare its text themselves.
     */
    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }
}
