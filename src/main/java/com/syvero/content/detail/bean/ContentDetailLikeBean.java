/*
 * Lets a ContentLikeBean appear in the detail list as an item bean with type code 102.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.like.bean.ContentLikeBean;

public class ContentDetailLikeBean extends ContentLikeBean implements IContentDetailItemBean {

    public ContentDetailLikeBean(){

    }

    /**
     * Copies seven fields from the source through its getters and these setters. Any other
     * inherited field keeps its default.
     */
    public ContentDetailLikeBean(ContentLikeBean contentLikeBean){
        setCreateTime(contentLikeBean.getCreateTime());
        setFeedId(contentLikeBean.getFeedId());
        setFeedTitle(contentLikeBean.getFeedTitle());
        setLikeId(contentLikeBean.getLikeId());
        setRssId(contentLikeBean.getRssId());
        setFeed(contentLikeBean.getFeed());
        setRemarkName(contentLikeBean.getRemarkName());
    }

    @Override
    public int getType() {
        return 102;
    }
}
