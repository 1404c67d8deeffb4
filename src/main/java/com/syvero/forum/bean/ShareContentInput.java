/*
 * Plain holder of an rss id, the user's own feed id and the sharer's feed id. Each is exposed
 * through a getter and setter and stays null until set.
 */
package com.syvero.forum.bean;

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
