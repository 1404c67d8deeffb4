/*
 * Extends TNPFeed with the fields of one collected entry: identifiers, text content, creation
 * time, object type and owning page id, plus four optional detail beans. The detail slots for a
 * trends item, topic, IM content and forum content are independent fields, and nothing here checks
 * that the filled one matches objectType. toString prints the string fields, the trends item and
 * the IM bean.
 */
package com.syvero.collections.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * Inherits TNPFeed's members, so an instance can be passed wherever a TNPFeed is expected.
 */
public class CollectionUserNewCollection extends TNPFeed {

    private String collectId; // 个人随手收藏Id
    private String content; // 个人随手收藏内容
    private String target; // 个人随手收藏内容Id
    /**
     * The creation time is kept as a string, so comparing two values compares text, not times.
     */
    private String createTime; // 个人随手收藏 收藏时间
    private String objectType; // 对象类型
    /**
     * objectId and collectId are separate fields; setting one never updates the other.
     */
    private String objectId; // 收藏ID
    private String visitFeedid; // 被收藏内容的所属页面
    /**
     * Each detail bean is null unless set, so callers have to check which one is present before
     * using it.
     */
    private TrendsHomePageListItem trendsHomePageListItem; // 动态详情
    private TopicContentBean topicContent; // 主题详情
    private ImContentBean imContentBean;//IM文件
    private ForumContentBean forumContentBean;//论坛评论

    public TopicContentBean getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(TopicContentBean topicContent) {
        this.topicContent = topicContent;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getVisitFeedid() {
        return visitFeedid;
    }

    public void setVisitFeedid(String visitFeedid) {
        this.visitFeedid = visitFeedid;
    }

    public TrendsHomePageListItem getTrendsHomePageListItem() {
        return trendsHomePageListItem;
    }

    public void setTrendsHomePageListItem(TrendsHomePageListItem trendsHomePageListItem) {
        this.trendsHomePageListItem = trendsHomePageListItem;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public ImContentBean getImContentBean() {
        return imContentBean;
    }

    public void setImContentBean(ImContentBean imContentBean) {
        this.imContentBean = imContentBean;
    }

    public ForumContentBean getForumContentBean() {
        return forumContentBean;
    }

    public void setForumContentBean(ForumContentBean forumContentBean) {
        this.forumContentBean = forumContentBean;
    }

    @Override
    public String toString() {
        // Builds a one-line description by string concatenation. Null fields print as null, and
        // nested beans use their own toString. topicContent and forumContentBean are not included,
        // and neither are TNPFeed's inherited fields, because super.toString is not called.
        return "CollectionUserNewCollection{" +
                "collectId='" + collectId + '\'' +
                ", content='" + content + '\'' +
                ", target='" + target + '\'' +
                ", createTime='" + createTime + '\'' +
                ", objectType='" + objectType + '\'' +
                ", objectId='" + objectId + '\'' +
                ", visitFeedid='" + visitFeedid + '\'' +
                ", trendsHomePageListItem=" + trendsHomePageListItem +
                ", ImContentBean=" + imContentBean +
                '}';
    }
}
