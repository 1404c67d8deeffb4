/*
 * Holds one page of likers with the reply status. The like count is the content's whole total, so
 * it can be larger than the size of the list on this page.
 */
package com.syvero.content.like.impl;

import com.syvero.content.like.IContentLikeListOutput;
import com.syvero.content.like.bean.ContentLikeBean;

import java.util.List;

/**
 * One page of the likes of a content, with how many likes it has in all.
 */
public class ContentLikeListOutput implements IContentLikeListOutput {

    private Integer status;
    /**
     * The boxed status and count stay null when absent, and the list likewise stays null rather
     * than empty.
     */
    private Integer likeCount;
    private List<ContentLikeBean> likeList;

    @Override
    public Integer getStatus() {
        return status;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    @Override
    public List<ContentLikeBean> getLikeList() {
        return likeList;
    }
}
