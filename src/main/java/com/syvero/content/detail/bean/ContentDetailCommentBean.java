/*
 * Wraps a ContentCommentBean so a comment can sit in the detail list as an IContentDetailItemBean
 * with type code 101.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.comment.bean.ContentCommentBean;
import com.syvero.content.detail.IContentDetailItemBean;

public class ContentDetailCommentBean extends ContentCommentBean implements IContentDetailItemBean {

    public ContentDetailCommentBean() {
    }

    /**
     * Copies the source's fields one by one through its getters and this class's setters. Any
     * inherited field not listed here keeps its default, and a null source throws
     * NullPointerException on the first getter.
     */
    public ContentDetailCommentBean(ContentCommentBean contentCommentBean) {
        setFeed(contentCommentBean.getFeed());
        setCommentId(contentCommentBean.getCommentId());
        setContent(contentCommentBean.getContent());
        setCreateTime(contentCommentBean.getCreateTime());
        setFeedId(contentCommentBean.getFeedId());
        setPictureList(contentCommentBean.getPictureList());
        setRssId(contentCommentBean.getRssId());
        setToCommentId(contentCommentBean.getToCommentId());
        setToFeed(contentCommentBean.getToFeed());
        setToFeed(contentCommentBean.getToFeed());

        setRemarkName(contentCommentBean.getRemarkName());
        setToRemarkName(contentCommentBean.getToRemarkName());


    }

    @Override
    public int getType() {
        return 101;
    }
}
