/*
 * Names an entry to share together with two feed ids, myFeedId and sharerFeedId; values are stored
 * as given and are null by default.
 */
package com.syvero.trends.bean;

public class ShareContentInput {
    private String rssId;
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
