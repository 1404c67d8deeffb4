/*
 * Holds the data for one recommended-content row in a content detail list: ids, title, icon,
 * create time and the left margin of the row's bottom divider. The forum feed starts unset.
 * ForumContentDetailRecommendBinder fills it in once its feed lookup returns, so null means no
 * lookup has delivered yet.
 */
package com.syvero.forum.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.toon.router.provider.feed.TNPFeed;

public class ForumContentDetailRecommendBean implements IContentDetailItemBean {
    private String contentId;
    private Long createTime;
    private String groupFeedId;
    private String groupTitle;
    private String icon;
    private String title;
    /**
     * A pixel value that the binder writes straight into the bottom line's ConstraintLayout left
     * margin.
     */
    private int bottonLineMarginLeft;
    /**
     * The binder also uses this as a cache. It skips the feed request when this feed's title
     * already equals the text shown as the forum name.
     */
    private TNPFeed forumFeed;

    public TNPFeed getForumFeed() {
        return forumFeed;
    }

    public void setForumFeed(TNPFeed forumFeed) {
        this.forumFeed = forumFeed;
    }

    @Override
    public int getType() {
        // Type code 1000 keeps this row apart from the tab header (999) and the share card (998)
        // in this package.
        return 1000;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBottonLineMarginLeft() {
        return bottonLineMarginLeft;
    }

    public void setBottonLineMarginLeft(int bottonLineMarginLeft) {
        this.bottonLineMarginLeft = bottonLineMarginLeft;
    }
}
