/*
 * Feed subtype describing a group (forum) entry: ids, logo, member count, name, permission and
 * join rule, membership flag, status, update time and a display view type. It also keeps three
 * pinyin strings, full, short and oneFromPinYin, which are stored only as given and never derived
 * here. Because it extends TNPFeed and implements IRouter, it can travel wherever a feed or a
 * routable object is expected. Defaults are level "1" and isJoin false. All other fields stay null
 * or zero until set.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

public class ChatRecommendForumBean extends TNPFeed implements IRouter {

    /**
     * cardFeedId : cardFeedId
     * groupFeedId : groupFeedId
     * groupLogo : groupLogo
     * groupMemberCount : 2
     * groupName : groupName
     * permissionType : 1
     */

    private String cardFeedId;
    private String groupFeedId;
    private String groupLogo;
    private int groupMemberCount;
    private String groupName;
    private int permissionType;
    private int status;
    /**
     * None of the three pinyin forms is computed from groupName here. Each must be set separately
     * by the caller, or it stays null.
     */
    private String pinyin;
    private String shortPinyin;
    private String oneFromPinYin;
    /**
     * Level is held as a String, not a number, and defaults to "1".
     */
    private String level = "1";
    /**
     * Carries a display view type that nothing in this class interprets. It stays 0 until set.
     */
    private int viewType;
    /**
     * Exposed as isJoin()/setJoin(boolean). A property named "join" maps to this field.
     */
    private boolean isJoin = false;
    private int joinRule;
    /**
     * Stored as a raw long with no unit or conversion applied here.
     */
    private long updateTime;

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }


    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public int getJoinRule() {
        return joinRule;
    }

    public void setJoinRule(int joinRule) {
        this.joinRule = joinRule;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getOneFromPinYin() {
        return oneFromPinYin;
    }

    public void setOneFromPinYin(String oneFromPinYin) {
        this.oneFromPinYin = oneFromPinYin;
    }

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
}
