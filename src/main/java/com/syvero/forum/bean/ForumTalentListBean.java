/*
 * Describes one person in a talent or sign-in list: contribution value, sign-in days, name, url,
 * join method, friend and self flags, feed id and user id. It is shared by ForumTalentListResponse
 * and ForumSignInListResponse and has only accessors with no logic.
 */
package com.syvero.forum.bean;

/**
*@descrip    人才列表bean
*/

public class ForumTalentListBean {
    /**
     * contributionValue
     */
    private String contributionValue ;
    /**
     * signInDays
     */
    private int signInDays ;
    /**
     * name
     */
    private String name ;
    /**
     * url
     */
    private String url ;

    /**
     * 加入方式
     */
    private int JoinMethod;

    /**
     * 是否是好友
     */
    private boolean isFriend;

    /**
     * feedId
     */
    private String feedId;

    /**
     * userid
     */
    private String userid;

    /**
     * 是否是自己
     */
    private boolean isMySelf;

    /**
     * The setter drops the is prefix, so setMySelf writes isMySelf.
     */
    public boolean isMySelf() {
        return isMySelf;
    }

    public void setMySelf(boolean mySelf) {
        isMySelf = mySelf;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The field is named JoinMethod with a capital J while its accessors use joinMethod; it is an
     * int that defaults to 0.
     */
    public int getJoinMethod() {
        return JoinMethod;
    }

    public void setJoinMethod(int joinMethod) {
        JoinMethod = joinMethod;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Contribution value is a String while signInDays is an int, so only the day count can be used
     * numerically without parsing.
     */
    public String getContributionValue() {
        return contributionValue;
    }

    public void setContributionValue(String contributionValue) {
        this.contributionValue = contributionValue;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
