/*
 * Extends Trends with a contentId string and an int editMode, and can be built empty or by copying
 * the values of an existing Trends.
 */
package com.syvero.collections.bean;

import com.syvero.db.dao.entity.Trends;

public class ToonTrends extends Trends {
    private String contentId;

    /**
     * Passes each Trends value through its getter into the superclass's full constructor. The
     * argument order must match that constructor's parameter order, because swapped arguments of
     * the same type would still compile. contentId and editMode are not copied, so they start as
     * null and 0, and a null argument throws NullPointerException on the first getter call.
     */
    public ToonTrends(Trends trends) {
        super(trends.getTrendsId(), trends.getChannelId(), trends.getRssId(), trends.getFrom(), trends.getTo(),
                trends.getShowType(), trends.getSrcType(), trends.getCreateTime(), trends.getCommentCount(),
                trends.getLikeCount(), trends.getLikeStatus(), trends.getLastUpdateTime(), trends.getCommentContent(),
                trends.getRssContent(), trends.getRssStatus(), trends.getLinkUrl(), trends.getShareCount(),
                trends.getAppId(), trends.getAuthorId(), trends.getLocation(), trends.getPermissionType(),
                trends.getReadReceiptCount(), trends.getReadReceiptStatus(), trends.getReserved1(),
                trends.getReserved2(), trends.getContentTitle());
    }

    public ToonTrends() {
        super();
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    /**
     * Initialized to 0 right after the super call in both constructors, before any setter can run.
     */
    private int editMode = 0;
}
