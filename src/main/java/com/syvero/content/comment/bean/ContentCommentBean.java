/*
 * Holds one comment, both as the body sent when adding a comment and as an item of a loaded
 * comment list, so the same type is posted and displayed. The getters required by
 * IContentCommentAddInput feed the add request. The extra fields (comment id, creation time,
 * author and reply-target feeds and remark names) are filled when list responses are parsed into
 * it. Every field is a plain mutable reference with no validation, and null stands for absent.
 */
package com.syvero.content.comment.bean;

import com.syvero.content.bean.ImageItem;
import com.syvero.content.comment.IContentCommentAddInput;
import com.syvero.content.feed.impl.ContentFeed;

import java.util.List;
import java.util.Map;

public class ContentCommentBean implements IContentCommentAddInput {
    /**
     * Server-assigned id. The presenter matches on it to find a row to delete, and uses the last
     * loaded one as the next page's endId.
     */
    private String commentId;//评论ID
    private String content;//评论内容
    private String createTime;//评论时间
    private String feedId;//所属FEEDID
    private ContentFeed feed;//Feed信息
    private String remarkName;//所属FEED的名称
    /**
     * Stored by reference from the setter. buildAddCommentInput puts one ImageItem here holding
     * width, height and uploaded URL.
     */
    private List<ImageItem> pictureList;//图片信息
    private String rssId;
    private String contentId;
    /**
     * Reply target, the comment being answered and its feed, sent as toCommentId and toFeedId in
     * the add request.
     */
    private String toCommentId;
    private String toFeedId;
    private ContentFeed toFeed;
    private String toRemarkName;//被回复者信息
    private Map<String, Object> extraInputParams;

    public ContentCommentBean() {
    }

    /**
     * Copies content, feed id, pictures, rss id and the two reply targets from the given input. A
     * null input leaves the bean as empty as the no-argument constructor does. The picture list
     * reference is shared with the source, not copied.
     */
    public ContentCommentBean(IContentCommentAddInput addInput) {
        if (addInput != null) {
            setContent(addInput.getContent());
            setFeedId(addInput.getFeedId());
            setPictureList(addInput.getPictureList());
            setRssId(addInput.getRssId());
            setToCommentId(addInput.getToCommentId());
            setToFeedId(addInput.getToFeedId());
        }
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    @Override
    public List<ImageItem> getPictureList() {
        return pictureList;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getToCommentId() {
        return toCommentId;
    }

    @Override
    public String getToFeedId() {
        return toFeedId;
    }

    public ContentFeed getFeed() {
        return feed;
    }

    public void setFeed(ContentFeed feed) {
        this.feed = feed;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setPictureList(List<ImageItem> pictureList) {
        this.pictureList = pictureList;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public ContentFeed getToFeed() {
        return toFeed;
    }

    public void setToFeed(ContentFeed toFeed) {
        this.toFeed = toFeed;
    }

    @Override
    public Map<String, Object> getExtraInputParams() {
        return extraInputParams;
    }

    public void setExtraInputParams(Map<String, Object> extraInputParams) {
        this.extraInputParams = extraInputParams;
    }


    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getToRemarkName() {
        return toRemarkName;
    }

    public void setToRemarkName(String toRemarkName) {
        this.toRemarkName = toRemarkName;
    }
}
