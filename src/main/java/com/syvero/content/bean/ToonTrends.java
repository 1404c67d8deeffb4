/*
 * Extends the stored Trends record with state that a screen keeps around one trend: an edit mode,
 * the loaded comment and like lists, a link string, an info string, and two flags for share and
 * like requests in flight. The copying constructor lifts every value of an existing Trends into a
 * new instance, and the extra fields are then filled through their setters. Until then they keep
 * their defaults: 0, null or false.
 */
package com.syvero.content.bean;

import com.syvero.db.dao.entity.Trends;

import java.util.List;

/**
 * 原始动态bean
 */
public class ToonTrends extends Trends {
    /**
     * 编辑状态
     */
    private int editMode;
    /**
     * 评论列表
     */
    private List<CommentOutput> commentList;
    /**
     * 点赞列表
     */
    private List<LikeOutput> likeList;

    /**
     * 分享请求是否正在请求，true：正在请求，false:没有请求
     */
    private boolean shareRequesting;

    /**
     * 喜欢请求是否正在请求,true：正在请求，false:没有请求
     */
    private boolean likeRequesting;
    private String toonProtocolUrl;
    private String infos;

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

    public ToonTrends() {
    }

    /**
     * Reads each of the 26 getters of trends and passes the values positionally to the superclass
     * constructor, so their order must follow that constructor's parameter order. A null trends
     * throws NullPointerException at the first getter.
     */
    public ToonTrends(Trends trends) {

        super(trends.getTrendsId(),
                trends.getChannelId(),
                trends.getRssId(),
                trends.getFrom(),
                trends.getTo(),
                trends.getShowType(),
                trends.getSrcType(),
                trends.getCreateTime(),
                trends.getCommentCount(),
                trends.getLikeCount(),
                trends.getLikeStatus(),
                trends.getLastUpdateTime(),
                trends.getCommentContent(),
                trends.getRssContent(),
                trends.getRssStatus(),
                trends.getLinkUrl(),
                trends.getShareCount(),
                trends.getAppId(),
                trends.getAuthorId(),
                trends.getLocation(),
                trends.getPermissionType(),
                trends.getReadReceiptCount(),
                trends.getReadReceiptStatus(),
                trends.getReserved1(),
                trends.getReserved2(),
                trends.getContentTitle());
    }

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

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
     * The flag changes only through setShareRequesting, and nothing here clears it, so whoever
     * sets it true must also set it back to false when the request ends.
     */
    public boolean onShareRequesting() {
        return shareRequesting;
    }

    public void setShareRequesting(boolean shareRequesting) {
        this.shareRequesting = shareRequesting;
    }

    /**
     * Same rule as the share flag: it stays true until setLikeRequesting(false) is called.
     */
    public boolean onLikeRequesting() {
        return likeRequesting;
    }

    public void setLikeRequesting(boolean likeRequesting) {
        this.likeRequesting = likeRequesting;
    }


}
