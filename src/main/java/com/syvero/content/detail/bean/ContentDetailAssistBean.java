/*
 * Holds a target position for a content detail screen: the feed, rss and trends ids, plus a media
 * index and a scroll mode. The scroll mode, scrollToTab, takes one of the SCROLL_TYPE constants.
 */
package com.syvero.content.detail.bean;

public class ContentDetailAssistBean {
    /**
     * 正常，精确到title
     */
    public static final int SCROLL_TYPE_NORMAL = 0;
    /**
     * 对未回评论列表的rss_id，直接精确到评论列表
     */
    public static final int SCROLL_TYPE_COMMENT = 1;


    private String feedId;
    private String rssId;
    private String trendsId;
    private int mediaIndex;
    private int scrollToTab;

    /**
     * A default-built bean sets mediaIndex to -1, which is outside the valid list indexes.
     * scrollToTab stays at the int default 0, which equals SCROLL_TYPE_NORMAL.
     */
    public ContentDetailAssistBean() {
        mediaIndex = -1;
    }

    /**
     * Stores all five values exactly as given, with no range check on mediaIndex or scrollToTab.
     */
    public ContentDetailAssistBean(String feedId, String rssId, String trendsId, int mediaIndex, int scrollToTab) {
        this.feedId = feedId;
        this.rssId = rssId;
        this.trendsId = trendsId;
        this.mediaIndex = mediaIndex;
        this.scrollToTab = scrollToTab;
    }


    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public int getMediaIndex() {
        return mediaIndex;
    }

    public void setMediaIndex(int mediaIndex) {
        this.mediaIndex = mediaIndex;
    }

    public int getScrollToTab() {
        return scrollToTab;
    }

    public void setScrollToTab(int scrollToTab) {
        this.scrollToTab = scrollToTab;
    }
}
