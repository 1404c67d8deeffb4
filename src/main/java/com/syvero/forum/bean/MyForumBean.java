/*
 * Extends TNPFeed with one user's view of a group: participation status, permission type, logo,
 * name, member count, view type, update time, pinyin forms, join rule, joined flag, level, and
 * card and group feed IDs. It also implements IRouter. Two merge methods copy values in.
 * setTNPFeed takes base feed fields from a plain TNPFeed, and setMyForumBean takes this class's
 * own fields plus version from another MyForumBean. Each method ignores null input and overwrites
 * only the fields it names.
 */
package com.syvero.forum.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

public class MyForumBean extends TNPFeed implements IRouter{
    private int status;//参与状态
    private int permissionType;
    private String groupLogo;
    private String groupName;
    private int groupMemberCount;
    private int viewType;
    private long updateTime;
    private String pinyin;
    private String shortPinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getJoinRule() {
        return joinRule;
    }

    public void setJoinRule(int joinRule) {
        this.joinRule = joinRule;
    }

    private int joinRule;
    private boolean isJoin = false;

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Level starts as "1", so a bean that never had setLevel called reports "1". setMyForumBean
     * can still set it to null if the source's level is null.
     */
    private String level = "1";//用户在该圈的等级

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    private String cardFeedId;
    private String groupFeedId;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Copies feedId, subtitle, avatarId, titlePinYin, birthday and keyword through the inherited
     * setters. Version and all of this class's own fields are left untouched. A null feed leaves
     * the bean unchanged.
     */
    public void setTNPFeed(TNPFeed feed) {
        if (feed != null){
            this.setFeedId(feed.getFeedId());
            this.setSubtitle(feed.getSubtitle());
            this.setAvatarId(feed.getAvatarId());
            this.setTitlePinYin(feed.getTitlePinYin());
            this.setBirthday(feed.getBirthday());
            this.setKeyword(feed.getKeyword());
        }
    }

    /**
     * Copies every field this class declares except groupName and shortPinyin, plus version, and
     * none of the fields that setTNPFeed copies. Source values, nulls included, overwrite the
     * current ones, so merging from a sparse source can clear data. A null source does nothing.
     */
    public void setMyForumBean(MyForumBean mBean) {
        if (mBean != null){
            this.setPinyin(mBean.getPinyin());
            this.setUpdateTime(mBean.getUpdateTime());
            this.setJoinRule(mBean.getJoinRule());
            this.setJoin(mBean.isJoin());
            this.setViewType(mBean.getViewType());
            this.setLevel(mBean.getLevel());
            this.setCardFeedId(mBean.getCardFeedId());
            this.setGroupFeedId(mBean.getGroupFeedId());
            this.setGroupLogo(mBean.getGroupLogo());
            this.setGroupMemberCount(mBean.getGroupMemberCount());
            this.setPermissionType(mBean.getPermissionType());
            this.setStatus(mBean.getStatus());
            this.setVersion(mBean.getVersion());
        }
    }
}
