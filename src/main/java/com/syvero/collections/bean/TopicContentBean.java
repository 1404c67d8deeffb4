/*
 * Read-only article holder whose body is a list of MediaBean parts. getMediaList returns the
 * stored list itself, so it is null when unset and any change to it changes this bean.
 */
package com.syvero.collections.bean;

import java.util.List;

/**
 * 收藏的话题文章
 */
public class TopicContentBean {

    private String contentId;
    private String feedId;
    private String title;
    private List<MediaBean> mediaList;

    public String getContentId() {
        return contentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getTitle() {
        return title;
    }

    public List<MediaBean> getMediaList() {
        return mediaList;
    }
}
