/*
 * Extends the Trends entity with per-item display and request state: a collapsed flag, the text to
 * show in that state, comment and like lists, extra identifiers, an edit mode and two flags for
 * share and like requests in progress. The copy constructor turns an existing Trends into this
 * type by passing every value it reads to the superclass constructor. The added fields are not
 * taken from the source and start at their defaults. Callers then fill them through the setters.
 */
package com.syvero.trends.bean;

import com.syvero.db.dao.entity.Trends;

import java.util.List;

/**
 * 扩展 Trends 类，在expandableTextView 展开/折叠 时使用
 */
public class ToonTrends extends Trends {

    /**
     * Starts true, so every new instance, including one built by the copy constructor, reports
     * collapsed until setCollapsed(false) is called.
     */
    private boolean mCollapsed = true; // 折叠 展开状态(默认为折叠)
    private CharSequence mTextPanel; // 折叠或者展开时 ExpandTextView需要显示的内容
    private String contentId;
    private String toonProtocolUrl;//toon型协议
    private String infos;
    private int editMode;
    private List<CommentOutput> commentList;
    private List<LikeOutput> likeList;
    private boolean shareRequesting;
    private boolean likeRequesting;

    public ToonTrends() {
    }

    /**
     * Reads twenty-six values through the source's getters and passes them by position, so the
     * argument order must match the superclass constructor's parameter order. A null source throws
     * NullPointerException at the first getter call.
     */
    public ToonTrends(Trends trends) {
        super(trends.getTrendsId(), trends.getChannelId(), trends.getRssId(), trends.getFrom(), trends.getTo(),
                trends.getShowType(), trends.getSrcType(), trends.getCreateTime(), trends.getCommentCount(), trends.getLikeCount(),
                trends.getLikeStatus(), trends.getLastUpdateTime(), trends.getCommentContent(), trends.getRssContent(), trends.getRssStatus()
                , trends.getLinkUrl(), trends.getShareCount(), trends.getAppId(), trends.getAuthorId(), trends.getLocation(),
                trends.getPermissionType(), trends.getReadReceiptCount(), trends.getReadReceiptStatus(), trends.getReserved1(),
                trends.getReserved2(), trends.getContentTitle());
    }

    public CharSequence getTextPanel() {
        return mTextPanel;
    }

    public void setTextPanel(CharSequence textPanel) {
        this.mTextPanel = textPanel;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.mCollapsed = collapsed;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes affect this object.
     * The list is null until setCommentList is called, and likeList below behaves the same way.
     */
    public List<CommentOutput> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentOutput> commentList) {
        this.commentList = commentList;
    }

    public List<LikeOutput> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeOutput> likeList) {
        this.likeList = likeList;
    }

    /**
     * This is a plain flag with no locking. It reads false until setShareRequesting(true) is
     * called, and within this class only setShareRequesting(false) clears it; onLikeRequesting
     * works the same way with its own setter.
     */
    public boolean onShareRequesting() {
        return shareRequesting;
    }

    public void setShareRequesting(boolean shareRequest) {
        this.shareRequesting = shareRequest;
    }

    public boolean onLikeRequesting() {
        return likeRequesting;
    }

    public void setLikeRequesting(boolean likeRequesting) {
        this.likeRequesting = likeRequesting;
    }
}
