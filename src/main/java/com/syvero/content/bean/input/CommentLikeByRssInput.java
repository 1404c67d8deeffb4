package com.syvero.content.bean.input;

import java.util.List;

public class CommentLikeByRssInput {

    /**
     * Ids of the rss items whose comments and likes are fetched together in one request.
     */
    private List<String> rssIdList;
    /** The kind of post (for example "同事圈" for a coworker post); it picks the service. */
    private String fromType;

    public String getFromType() {
        return fromType;
    }

    public List<String> getRssIdList() {
        return rssIdList;
    }

    public void setRssIdList(List<String> rssIdList) {
        this.rssIdList = rssIdList;
    }
}
