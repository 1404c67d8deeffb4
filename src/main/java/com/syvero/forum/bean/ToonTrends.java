/*
 * Extends the Trends entity with forum fields: raw JSON infos and its parsed FrumListInfos, ids, a
 * category, top, hot and elite markers, a protocol URL and two request flags. The copy constructor
 * lifts a plain Trends through the superclass constructor and leaves the added fields at their
 * defaults. getInfosObject parses infos on first read and caches the result.
 */
package com.syvero.forum.bean;

import android.text.TextUtils;

import com.syvero.db.dao.entity.Trends;
import com.syvero.toon.common.utils.JsonConversionUtil;

public class ToonTrends extends Trends {

    /**
     * topStatus is a boxed Integer, so unboxing it to compare against these int constants throws
     * NullPointerException while it is unset.
     */
    public static final int ELEMENT_TOP_STATE_NO = 0;
    public static final int ELEMENT_TOP_STATE_YES = 1;

    private String infos;
    private FrumListInfos infosObject;
    private String contentId;
    private boolean shareRequesting;
    private boolean likeRequesting;
    private String isDel;
    private String classifyName;//分类名称
    private String classifyId;//分类id
    private Integer topStatus;
    private String toonProtocolUrl;
    /**
     * isHot and isElite are Strings, so checking them against these "1" constants needs equals.
     * HOT_TRUE.equals(isHot) also handles a null field without throwing.
     */
    public static final String HOT_TRUE = "1";
    public static final String ELITE_TRUE = "1";
    private String isElite;
    private String isHot;
    private String feedId;

    public String getIsElite() {
        return isElite;
    }

    public void setIsElite(String isElite) {
        this.isElite = isElite;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    /**
     * A null argument is ignored, so a cached parsed object can be replaced through this setter
     * but never cleared.
     */
    public void setInfosObject(FrumListInfos object) {
        if (object != null) {
            infosObject = object;
        }
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public ToonTrends() {
        super();
    }

    /**
     * A null trends throws NullPointerException on the first getter. Fields that exist only in
     * ToonTrends, such as infos, contentId and topStatus, are not copied and stay null or false.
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

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    /**
     * Parses only when infos is non-empty and nothing is cached. Later calls reuse the cache, so
     * calling setInfos with new JSON afterwards has no effect here. With infos null or "", the
     * current cache, possibly null, is returned. If parsing yields null, the next call parses
     * again.
     */
    public FrumListInfos getInfosObject() {
        if (!TextUtils.isEmpty(infos) && infosObject == null)
            infosObject = JsonConversionUtil.fromJson(infos, FrumListInfos.class);
        return infosObject;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public Integer getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(Integer topStatus) {
        this.topStatus = topStatus;
    }

    public boolean onShareRequesting() {
        return shareRequesting;
    }

    public void setShareRequesting(boolean shareRequesting) {
        this.shareRequesting = shareRequesting;
    }

    public boolean onLikeRequesting() {
        return likeRequesting;
    }

    public void setLikeRequesting(boolean likeRequesting) {
        this.likeRequesting = likeRequesting;
    }

}
