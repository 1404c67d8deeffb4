/*
 * Holds a shared post's detail as parsed from JSON and turns it into a list of detail items.
 * Besides the inherited fields, it keeps the share's own id, the sharer and author feed ids, a
 * comment, a show type and the original post as a JSON string in rssContent. convertBean parses
 * rssContent into one ContentDetailShareBean and copies the share fields and the inherited
 * counters onto it. It returns a list holding that bean, or an empty list when rssContent is
 * empty.
 */
package com.syvero.trends.detail.share;

import android.text.TextUtils;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailShareBean;
import com.syvero.content.detail.impl.ContentDetailOutput;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

public class TrendsContentDetailShareOutput extends ContentDetailOutput {

    //转发Id
    private Long trendsId;
    //转发者
    private String sharerFeedId;
    //作者ID
    private String authorFeedId;
    //应用的ID
    private String appId;
    //评论内容
    private String commentContent;
    //所转发的内容的显示类型
    private Integer showType;
    //原文字段
    private String rssContent;
    //原文链接
    private String linkUrl;
    //toon协议地址
    private String toonProtocolUrl;

    public Long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }

    public String getSharerFeedId() {
        return sharerFeedId;
    }

    public void setSharerFeedId(String sharerFeedId) {
        this.sharerFeedId = sharerFeedId;
    }

    public String getAuthorFeedId() {
        return authorFeedId;
    }

    public void setAuthorFeedId(String authorFeedId) {
        this.authorFeedId = authorFeedId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public String getRssContent() {
        return rssContent;
    }

    public void setRssContent(String rssContent) {
        this.rssContent = rssContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    @Override
    public List<IContentDetailItemBean> convertBean() {
        // The base conversion is called, but its returned list is discarded; only the list built
        // here is returned.
        super.convertBean();
        List<IContentDetailItemBean> list = new ArrayList<>();
        // Empty or null rssContent gives an empty list, not null.
        if (!TextUtils.isEmpty(rssContent)) {
            // rssContent holds the original post as JSON; the bean parsed from it is then overlaid
            // with this object's own fields.
            ContentDetailShareBean beanList = JsonConversionUtil.fromJson(rssContent, ContentDetailShareBean.class);
            beanList.setTrendsId(getTrendsId());//转发动态id
            beanList.setSharerFeedId(getSharerFeedId());//转发人FeedId
            beanList.setAuthorFeedId(getAuthorFeedId());//原发者id
            beanList.setAppId(getAppId());//应用的id
            try {
                // Counts arrive as strings, and parseInt throws NumberFormatException on null or
                // non-numeric text, which falls back to 0; for example, "12" gives 12 and "" gives
                // 0.
                beanList.setCommentCount(Integer.parseInt(getCommentCount()));
            }catch (NumberFormatException e){
                beanList.setCommentCount(0);
            }
            beanList.setCommentContent(getCommentContent());//评论内容
            beanList.setRssId(getRssId());//原文Id
            beanList.setShowType(getShowType());//转发的动态的显示类型
            // The raw JSON string is also stored on the bean next to the fields parsed from it.
            beanList.setRssContent(getRssContent());//原文内容
            beanList.setLinkUrl(getLinkUrl());//转发的原文的链接
            beanList.setToonProtocolUrl(getToonProtocolUrl());//toon协议地址
            //下面初始化sharebean以外的属性
            try {//点赞总数
                // These blocks catch any Exception and default to 0 when the string is missing or
                // is not a number.
                beanList.setLikeCount(Integer.parseInt(getLikeCount()));
            }catch (Exception e){
                beanList.setLikeCount(0);
            }
            try {//点赞状态
                beanList.setLikeStatus(Integer.parseInt(getLikeStatus()));
            }catch (Exception e){
                beanList.setLikeStatus(0);
            }
            try {//评论总数
                beanList.setCommentCount(Integer.parseInt(getCommentCount()));
            }catch (Exception e){
                beanList.setCommentCount(0);
            }
            try {//创建时间
                beanList.setCreateTime(Long.parseLong(getCreateTime()));
            }catch (Exception e){
                // An unparsable creation time falls back to the current clock in milliseconds, so
                // the bean gets the time of this conversion.
                beanList.setCreateTime(System.currentTimeMillis());
            }
            try {//状态
                beanList.setStatus(Integer.parseInt(getStatus()));
            }catch (Exception e){
                beanList.setStatus(0);
            }
            // At most one bean is added, so the list always has size 0 or 1.
            list.add(beanList);
        }
        return list;
    }
}
