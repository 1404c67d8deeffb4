/*
 * Collects eight values for a manager-setting request; each setter stores its argument exactly as
 * given and each getter returns it, with nothing checked or derived.
 */
package com.syvero.forum.bean;

public class TNPSetManagerInputForm {

    /**
     * cardFeedId //群名片feedId
     * feedId //群feedId
     * groupName //群名称
     * userId //用户userId
     * updateCardFeedId //更新人员名片feedId
     * updateCardName //更新人员名片名称
     * updateUserId //更新人员userId
     */

    private String cardFeedId;
    private String feedId;
    private String groupName;
    /**
     * userId, permissionType and updateUserId are boxed Longs, so an unset one is null and
     * auto-unboxing it into a long throws NullPointerException. Compare them with equals, because
     * == on Long compares references outside the small cached range.
     */
    private Long userId;
    private Long permissionType;
    /**
     * The update-prefixed fields describe a second card, name and user that are separate from
     * cardFeedId and userId, and each group is set independently.
     */
    private String updateCardFeedId;
    private String updateCardName;
    private Long updateUserId;

    public Long getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(Long permissionType) {
        this.permissionType = permissionType;
    }

    public String getUpdateCardFeedId() {
        return updateCardFeedId;
    }

    public void setUpdateCardFeedId(String updateCardFeedId) {
        this.updateCardFeedId = updateCardFeedId;
    }

    public String getUpdateCardName() {
        return updateCardName;
    }

    public void setUpdateCardName(String updateCardName) {
        this.updateCardName = updateCardName;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
