/*
 * Describes one group entry in a forum list as a TNPFeed that implements IRouter, holding
 * membership, permission, display and search data beside the inherited feed fields. Every field is
 * a plain mutable value read and written through its own getter and setter, with no checks or
 * derived values, so whatever a caller sets is returned unchanged. Only isJoin and level have
 * initial values; all other fields start at the Java defaults of null, zero or false.
 */
package com.syvero.contact.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

public class MyForumBean extends TNPFeed implements IRouter {

    private long updateTime;
    /**
     * Accessors for this flag are isJoin and setJoin, so bean tools see a property named join.
     */
    private boolean isJoin = false;//是否已加入
    private String groupFeedId;
    private String cardFeedId;
    /**
     * Starts at 0 when unset; the class places no limit on which values are allowed.
     */
    private int viewType;
    private int permissionType;//权限
    /**
     * Stored as a String rather than a number, and starts at "1" so a bean that is never given a
     * level still reports one.
     */
    private String level = "1";//层级
    private String pinyin;//名称拼音
    private String oneFromPinYin;//名称首字母拼音
    private String groupLogo;
    private String groupName;
    private int groupMemberCount;
    /**
     * The field name starts with a capital letter, but its accessors are getSearchKey and
     * setSearchKey; tools that read fields directly see SearchKey, while those using accessors see
     * searchKey.
     */
    private String SearchKey;
    private int joinRule;//加入规则
    private int status;//群状态
    private String titleShortPY;
    private String sfTitlePinYin;


    public String getSearchKey() {
        return SearchKey;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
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

    public String getTitleShortPY() {
        return titleShortPY;
    }

    public void setTitleShortPY(String titleShortPY) {
        this.titleShortPY = titleShortPY;
    }

    public String getSfTitlePinYin() {
        return sfTitlePinYin;
    }

    public void setSfTitlePinYin(String sfTitlePinYin) {
        this.sfTitlePinYin = sfTitlePinYin;
    }
}
