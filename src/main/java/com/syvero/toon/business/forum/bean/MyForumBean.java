/*
 * A feed bean that adds forum-group fields (pinyin, join state, group identity, member count,
 * permission and status) to TNPFeed and can be passed through the router as an IRouter. Apart from
 * plain accessors, two copy methods fill this instance from other objects: setTNPFeed takes a
 * subset of the inherited feed fields, and setMyForumBean takes this class's own fields plus
 * version. Each does nothing on null, so calling one after the other merges both sources into one
 * bean.
 */
package com.syvero.toon.business.forum.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

public class MyForumBean extends TNPFeed implements IRouter {

    private String pinyin;
    private String shortPinyin;

    private long updateTime;
    private int joinRule;
    /**
     * isJoin starts false and level starts as "1". The other fields keep Java defaults (null or 0)
     * until they are set.
     */
    private boolean isJoin = false;
    private int viewType;
    private String level = "1";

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    private String cardFeedId;

    private String groupFeedId;

    private String groupLogo;

    private int groupMemberCount;

    private String groupName;

    private int permissionType;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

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

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Copies only feedId, subtitle, avatarId, titlePinYin, birthday and keyword. Every other
     * inherited field on this bean, including version, keeps its current value. A null argument
     * leaves the bean unchanged.
     */
    public void setTNPFeed(TNPFeed tnpFeed){
        if (tnpFeed != null) {
            this.setFeedId(tnpFeed.getFeedId());
            this.setSubtitle(tnpFeed.getSubtitle());
            this.setAvatarId(tnpFeed.getAvatarId());
            this.setTitlePinYin(tnpFeed.getTitlePinYin());
            this.setBirthday(tnpFeed.getBirthday());
            this.setKeyword(tnpFeed.getKeyword());
        }
    }

    /**
     * Copies references field by field, so String fields end up shared with mBean. shortPinyin is
     * not among the copied fields and keeps this bean's own value. Passing the bean itself leaves
     * it unchanged, because each setter writes back the value it just read.
     */
    public void setMyForumBean(MyForumBean mBean){
        if (mBean != null) {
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
