package com.syvero.trends.bean;

/**
 * Request for a page of a topic's articles. Order type "1" (hot) pages by the server's time
 * stamp and a page number, any other order by the content id of the last article shown.
 */
public class TrendsContentListByTopicIdInput {
    private String feedId;
    private String topicId;
    private String orderType;
    private String timeStamp;
    private String pageBegin;
    private String endContentId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setPageBegin(String pageBegin) {
        this.pageBegin = pageBegin;
    }

    public void setEndContentId(String endContentId) {
        this.endContentId = endContentId;
    }
}
