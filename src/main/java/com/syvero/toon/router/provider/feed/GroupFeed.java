/*
 * Extends the feed type with group chat state: kind, deletion flag, linked card feed id,
 * background, member count, read markers and dissolution details. Most flags are kept as the
 * strings or shorts they arrive as, with no parsing. Its equals treats two groups as equal only
 * when both their feed ids and their card feed ids match. It compares with TextUtils.equals, so
 * null matches null.
 */
package com.syvero.toon.router.provider.feed;

import android.text.TextUtils;

public class GroupFeed extends TNPFeed {

    private static final long serialVersionUID = 1L;

    private String type;//222-个人群,333-组织群
    private String isDel;//1 已删除, 0 未删除
    private String cardFeedId;
    private String backgroundId;    // 群聊天背景ID
    private String operateTime;

    private short showStatus;//0:显示全部成员1:显示管理员2:显示管理员及指定成员
    private short unReadNum;//0:无未读消息 1:有未读消息
    private long ReadedNum;//最新一条已读信息的TIME_STAMP


    /**
     * The member count is a String, so a caller needing a number must parse it and handle null or
     * non-numeric text itself.
     */
    private String userCount;// 群中成员个数

    private String dissolutionType; // 解散类型
    private String dissolutionReason; //解散原因

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(short showStatus) {
        this.showStatus = showStatus;
    }

    public short getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public long getReadedNum() {
        return ReadedNum;
    }

    public void setReadedNum(long readedNum) {
        ReadedNum = readedNum;
    }

    public String getDissolutionType() {
        return dissolutionType;
    }

    public void setDissolutionType(String dissolutionType) {
        this.dissolutionType = dissolutionType;
    }

    public String getDissolutionReason() {
        return dissolutionReason;
    }

    public void setDissolutionReason(String dissolutionReason) {
        this.dissolutionReason = dissolutionReason;
    }

    @Override
    public boolean equals(Object o) {
        // Stays false for a null argument, for an object of another class, and for a group whose
        // card feed id differs. Only a matching card feed id turns it true.
        boolean flag = false;
        // A null argument skips every check and falls through to return false.
        if (o != null) {
            if (o == this) {
                return true;
            }
            // instanceof also accepts subclasses, so a subclass instance with the same two ids
            // compares equal to a plain GroupFeed.
            if (o instanceof GroupFeed) {
                GroupFeed gf = (GroupFeed) o;
                // Feed ids are compared first, and getFeedId is inherited rather than declared
                // here. Example: feed ids "a" and "b" return false at once, whatever the card feed
                // ids are.
                if (!TextUtils.equals(gf.getFeedId(), getFeedId())) {
                    return false;
                }
                // Reads this side's field directly and the other side's through its getter. Two
                // null card feed ids count as equal, so two groups with the same feed id and no
                // card feed id are equal.
                if (TextUtils.equals(gf.getCardFeedId(), cardFeedId)) {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
