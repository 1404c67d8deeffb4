/*
 * Carries a feed's permission flags, its id and its update time, all as strings. The flags cover
 * recommending the feed to nearby users, recommending it from group chats, and replying. The
 * sample values in the field comment show the flags arriving as "1" or "2". The setters store any
 * string unchanged, so callers must compare the text rather than numbers.
 */
package com.syvero.card.router.bean;

/**
 * 获取动态权限实体类
 */

public class GetTrendsStatusBean {
    /**
     * cardNotRecommendStatus : 1
     * feedId : 251004a3578446c186c8ad35242dda4c
     * groupNotRecommendStatus : 1
     * notAllowStatus : 2
     */
    //不推荐到周边的状态(1 允许 2 不允许)
    private String cardNotRecommendStatus;
    //动态id
    private String feedId;
    //动态在群聊中是否允许推荐周边(1允许，2不允许)
    private String groupNotRecommendStatus;
    //不允许回复(1允许 2 不允许)
    private String notAllowStatus;
    //动态更新时间
    private String updateTime;

    public String getCardNotRecommendStatus() {
        return cardNotRecommendStatus;
    }

    public void setCardNotRecommendStatus(String cardNotRecommendStatus) {
        this.cardNotRecommendStatus = cardNotRecommendStatus;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupNotRecommendStatus() {
        return groupNotRecommendStatus;
    }

    public void setGroupNotRecommendStatus(String groupNotRecommendStatus) {
        this.groupNotRecommendStatus = groupNotRecommendStatus;
    }

    /**
     * Despite the name, "1" here means replies are allowed and "2" means they are not.
     */
    public String getNotAllowStatus() {
        return notAllowStatus;
    }

    public void setNotAllowStatus(String notAllowStatus) {
        this.notAllowStatus = notAllowStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Kept as raw text; nothing here parses the time or checks its format.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
