/*
 * Response of a news detail load. The body arrives as the JSON string detailContent.
 * detailContentList has a setter so the parsed blocks can be stored beside the raw string.
 * NewsDetailPresenter reads only the parsed list, the create time and the related news.
 */
package com.syvero.interact.bean;

import com.syvero.interact.trends.bean.ContentBean;
import java.io.Serializable;
import java.util.List;

/**
 * A news item's detail: its body as a JSON list of blocks (detailContent), parsed into detailContentList,
 * its publish time and its related news.
 */
public class NewsDetailResult implements Serializable {
    private String contentId;
    private String detailContent;
    private List<ContentBean> detailContentList;
    /**
     * Boxed, so a missing time stays null.
     */
    private Long createTime;
    private List<NewsBean> newsList;

    public String getContentId() {
        return contentId;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public List<ContentBean> getDetailContentList() {
        return detailContentList;
    }

    public void setDetailContentList(List<ContentBean> detailContentList) {
        this.detailContentList = detailContentList;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public List<NewsBean> getNewsList() {
        return newsList;
    }
}
