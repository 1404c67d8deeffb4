package com.syvero.trends.bean.input;

/**
 * Request for a page of topics (all topics or the ones a card subscribes to): the card, the
 * page to begin at and how many topics to fetch.
 */
public class GetSubscriptionTopicInput {
    private String feedId;
    private String pageBegin;
    private String fetchNum;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setPageBegin(String pageBegin) {
        this.pageBegin = pageBegin;
    }

    public void setFetchNum(String fetchNum) {
        this.fetchNum = fetchNum;
    }
}
