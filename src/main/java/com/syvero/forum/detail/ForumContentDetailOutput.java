/*
 * Response bean for a forum content detail, filled by parsing JSON in
 * ForumContentDetailModel.requestDetail. It adds forum fields on top of ContentDetailOutput and
 * derives a boolean top flag from the numeric isTop. It also defines item type codes that
 * ForumContentDetailBinderFactory maps to forum binders.
 */
package com.syvero.forum.detail;

import com.syvero.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.detail.bean.ForumContentDetailRecommendBean;

import java.util.List;

public class ForumContentDetailOutput extends ContentDetailOutput {
    /**
     * isTop values; only 1 counts as topped in isTopStatus.
     */
    public static final int VALUE_TOP_STATUS_YES = 1;
    public static final int VALUE_TOP_STATUS_NO = 0;
    /**
     * These item types are handled only after the parent binder factory returns null for an item.
     * If one collided with a type the parent already handles, the parent's binder would win.
     */
    public static final int TYPE_FORUM_SHARE_CARD = 998;
    public static final int TYPE_FORUM_RECOMMEND_TAB = 999;
    public static final int TYPE_FORUM_RECOMMEND = 1000;
    public static final int TYPE_FORUM_SHARE_LINK = 1001;

    private String collectId;
    private String commentContent;
    /**
     * Boxed Integer with no derived boolean here; the activity's essential flag comes from
     * ForumContentDetailView instead.
     */
    private Integer essential;
    private String feedAvatar;
    private String feedLevel;
    private String feedSubtitle;
    private String feedTitle;
    private String groupTitle;
    private String icon;
    private Integer identity;
    /**
     * Boxed, so an unset value stays null rather than 0; isTopStatus treats null as not topped.
     */
    private Integer isTop;
    /**
     * isTopStatus below does not return this field; it computes its result from isTop instead.
     */
    private boolean isTopStatus;
    private String linkUrl;
    private List<ForumContentDetailRecommendBean> recommend;
    private String shareFeedAvatar;
    private String shareFeedId;
    private String shareFeedSubtitle;
    private String shareFeedTitle;
    private String subtitle;
    private String title;
    private Integer type;
    /**
     * Boxed Long, so the id stays null until set.
     */
    private Long userId;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Integer getEssential() {
        return essential;
    }

    public void setEssential(Integer essential) {
        this.essential = essential;
    }

    public String getFeedAvatar() {
        return feedAvatar;
    }

    public void setFeedAvatar(String feedAvatar) {
        this.feedAvatar = feedAvatar;
    }

    public String getFeedLevel() {
        return feedLevel;
    }

    public void setFeedLevel(String feedLevel) {
        this.feedLevel = feedLevel;
    }

    public String getFeedSubtitle() {
        return feedSubtitle;
    }

    public void setFeedSubtitle(String feedSubtitle) {
        this.feedSubtitle = feedSubtitle;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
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

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    /**
     * Null or any value other than 1 gives false: for example, isTop 1 gives true, while 0 or 2
     * give false.
     */
    public boolean isTopStatus() {
        return getIsTop() != null ? getIsTop() == VALUE_TOP_STATUS_YES : false;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public List<ForumContentDetailRecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<ForumContentDetailRecommendBean> recommend) {
        this.recommend = recommend;
    }

    public String getShareFeedAvatar() {
        return shareFeedAvatar;
    }

    public void setShareFeedAvatar(String shareFeedAvatar) {
        this.shareFeedAvatar = shareFeedAvatar;
    }

    public String getShareFeedId() {
        return shareFeedId;
    }

    public void setShareFeedId(String shareFeedId) {
        this.shareFeedId = shareFeedId;
    }

    public String getShareFeedSubtitle() {
        return shareFeedSubtitle;
    }

    public void setShareFeedSubtitle(String shareFeedSubtitle) {
        this.shareFeedSubtitle = shareFeedSubtitle;
    }

    public String getShareFeedTitle() {
        return shareFeedTitle;
    }

    public void setShareFeedTitle(String shareFeedTitle) {
        this.shareFeedTitle = shareFeedTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
