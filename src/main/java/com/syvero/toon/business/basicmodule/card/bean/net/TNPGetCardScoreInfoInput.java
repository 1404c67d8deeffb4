/*
 * Holds a paged request for score details: feed, user, page and rows. page and rows are strings,
 * so callers pass numbers as text, and nothing here checks that they parse.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPGetCardScoreInfoInput {
    private String feedId;
    private String userId;
    private String page;
    private String rows;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
