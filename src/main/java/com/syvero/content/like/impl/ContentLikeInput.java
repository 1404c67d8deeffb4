/*
 * One value object serves all three like requests. It is built with feed and rss ids for like and
 * unlike, or with paging values as well for list loads, and the model reads it back only through
 * the interface getters.
 */
package com.syvero.content.like.impl;

import com.syvero.content.like.IContentLikeListInput;

import java.util.Map;

public class ContentLikeInput implements IContentLikeListInput {

    private String mFeedId;
    private String mRssId;
    private String mStartId;
    private String mEndId;
    private String mLine;
    private Map<String, Object> extraInputParams;


    /**
     * The paging values are left null; this form is used for like and unlike, where the model
     * reads only the post id and the feed id.
     */
    public ContentLikeInput(String feedId, String rssId) {
        this(feedId, rssId, null, null, null);
    }

    public ContentLikeInput(String feedId, String rssId, String startId, String endId, String line) {
        this.mFeedId = feedId;
        this.mRssId = rssId;
        this.mStartId = startId;
        this.mEndId = endId;
        this.mLine = line;
    }

    @Override
    public String getFeedId() {
        return mFeedId;
    }

    @Override
    public String getRssId() {
        return mRssId;
    }

    @Override
    public String getStartId() {
        return mStartId;
    }

    @Override
    public String getEndId() {
        return mEndId;
    }

    @Override
    public String getLine() {
        return mLine;
    }

    /**
     * The post id and the rss id are the same value, which the model sends under both rssId and
     * contentId.
     */
    @Override
    public String getPostId() {
        return mRssId;
    }

    @Override
    public Map<String, Object> getExtraInputParams() {
        return this.extraInputParams;
    }

    /**
     * Set after construction and may stay null; the requests in AContentLikeModel do not send it.
     */
    public void setExtraInputParams(Map<String, Object> extraInputParams) {
        this.extraInputParams = extraInputParams;
    }
}
