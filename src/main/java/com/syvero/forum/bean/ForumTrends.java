/*
 * Extends the stored Trends entity with forum-specific data: elite and hot flags, a protocol URL,
 * content, feed and classify ids, a classify name, a deletion marker and a top status. It also
 * holds a JSON string, infos, that is lazily turned into a FrumListInfos object. A copy
 * constructor builds this type from an existing Trends, after which the forum fields are filled
 * through setters. The parsed infos object is cached on first read and reused afterwards.
 */
package com.syvero.forum.bean;

import android.text.TextUtils;

import com.syvero.db.dao.entity.Trends;
import com.syvero.toon.common.utils.JsonConversionUtil;

public class ForumTrends extends Trends {
    /**
     * 精华的状态  是
     */
    public static final String ELITE_TRUE = "1";
    /**
     * 热门状态  是
     */
    public static final String HOT_TRUE = "1";

    /**
     * Top status values for topStatus. That field is a boxed Integer that stays null until set, so
     * comparing it with == to these ints unboxes it and throws NullPointerException when it is
     * null.
     */
    public static final int ELEMENT_TOP_STATE_YES = 1;
    public static final int ELEMENT_TOP_STATE_NO = 0;

    /**
     * 是否精华  1
     */
    private String isElite;

    /**
     * 是否热门 1
     */
    private String isHot;

    /**
     * 同步到Toon的URL
     */
    private String toonProtocolUrl;
    /**
     * 精华或者热门以后要显示的信息
     */
    private com.syvero.toon.bean.FrumListInfos infosObject;

    /**
     * 该条动态所在的主题id
     */
    private String contentId;
    /**
     * forumId
     */
    private String feedId;

    /**
     * 是否已删除
     */
    private String isDel;

    /**
     * 版块名称
     */
    private String classifyName;

    /**
     * 版块
     */
    private String classifyId;

    private Integer topStatus;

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
     * A null argument is ignored and leaves any earlier value in place, so the cached object
     * cannot be cleared through this setter.
     */
    public void setInfosObject(com.syvero.toon.bean.FrumListInfos infosObject) {
        if (infosObject != null) {
            this.infosObject = infosObject;
        }
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public ForumTrends() {}

    /**
     * Passes every Trends getter value to the superclass constructor in its parameter order; the
     * forum-specific fields here are not copied and start null.
     */
    public ForumTrends(Trends trends) {
        super(trends.getTrendsId(), trends.getChannelId(), trends.getRssId(), trends.getFrom(), trends.getTo(), trends.getShowType(), // 显示样式
                trends.getSrcType(), trends.getCreateTime(), trends.getCommentCount(), trends.getLikeCount(), trends.getLikeStatus(), trends.getLastUpdateTime(), trends.getCommentContent(), trends.getRssContent(), // 非详情时候body
                trends.getRssStatus(), trends.getLinkUrl(), // 外挂链接
                trends.getShareCount(), // 分享数
                trends.getAppId(), trends.getAuthorId(), trends.getLocation(), trends.getPermissionType(), trends.getReadReceiptCount(), trends.getReadReceiptStatus(), trends.getReserved1(), trends.getReserved2(), trends.getContentTitle());
    }

    /**
     * 论坛
     */
    private String infos;

    /**
     * @return infos
     */
    public String getInfos() {
        return infos;
    }

    /**
     * @param infos 要设置的 infos
     */
    public void setInfos(String infos) {
        this.infos = infos;
    }

    /**
     * Parses infos only when it is non-empty and no object is cached; TextUtils.isEmpty treats
     * null and zero length alike. Once parsed, the object is kept, so a later setInfos does not
     * change what this returns. If the parse yields null, the next call tries again. The type is
     * the FrumListInfos from the toon bean package, not the same-named class in this package.
     */
    public com.syvero.toon.bean.FrumListInfos getInfosObject() {
        if (!TextUtils.isEmpty(infos) && infosObject == null) {
            infosObject = JsonConversionUtil.fromJson(infos, com.syvero.toon.bean.FrumListInfos.class);
        }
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

    /**
     * @return classifyName
     */
    public String getClassifyName() {
        return classifyName;
    }

    /**
     * @param classifyName 要设置的 classifyName
     */
    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * @return classifyId
     */
    public String getClassifyId() {
        return classifyId;
    }

    /**
     * @param classifyId 要设置的 classifyId
     */
    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public Integer getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(Integer topStatus) {
        this.topStatus = topStatus;
    }
}
