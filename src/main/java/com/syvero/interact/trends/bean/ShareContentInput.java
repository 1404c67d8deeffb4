/*
 * Plain request holder with three string identifiers, rssId, myFeedId and sharerFeedId, each null
 * until set.
 */
package com.syvero.interact.trends.bean;

public class ShareContentInput {
    private String rssId;
    /**
     * Two separate feed ids are kept so that both feeds involved in a share can be sent together
     * with the rssId.
     */
    private String myFeedId;
    private String sharerFeedId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getSharerFeedId() {
        return sharerFeedId;
    }

    public void setSharerFeedId(String sharerFeedId) {
        this.sharerFeedId = sharerFeedId;
    }
}
