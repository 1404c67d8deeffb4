/*
 * Event reporting a publish result for a feed, with the channel it came from.
 */
package com.syvero.content.bean.output;

public class ContentPublishEvent {

    private String feedId;

    /**
     * Held as text, so the outcome is read by comparing strings such as "true", not as a boolean.
     */
    private String result; //true 发布成功   false 发布失败

    private int sourceCannel; //1:圈子 0：动态

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getSourceCannel() {
        return sourceCannel;
    }

    public void setSourceCannel(int sourceCannel) {
        this.sourceCannel = sourceCannel;
    }
}
