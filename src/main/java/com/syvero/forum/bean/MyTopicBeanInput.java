/*
 * Serializable paging request for one feed's topics. It extends BaseInput with start and end IDs,
 * a line count kept as text and an oldFlag that defaults to "0". Its constructors match those of
 * MyCommentBeanInput, and the four-argument one is the only one that sets startId.
 */
package com.syvero.forum.bean;

import com.syvero.content.bean.input.BaseInput;

import java.io.Serializable;

public class MyTopicBeanInput extends BaseInput implements Serializable {

    /**
     * Every constructor leaves this at "0", and only setOldFlag changes it.
     */
    private String oldFlag = "0";
    private String feedId;

    private String startId;

    private String endId;

    private String line;

    public MyTopicBeanInput() {
    }

    public MyTopicBeanInput(String feedId, String endId) {
        this.feedId = feedId;
        this.endId = endId;
    }

    /**
     * MyTopicRefineBeanInput's constructor calls this one, so changing its parameter order changes
     * what that subclass stores.
     */
    public MyTopicBeanInput(String feedId, String endId, String line) {
        this.feedId = feedId;
        this.endId = endId;
        this.line = line;
    }

    public MyTopicBeanInput(String feedId, String startId, String endId, String line) {
        this.feedId = feedId;
        this.startId = startId;
        this.endId = endId;
        this.line = line;
    }

    public String getOldFlag() {
        return oldFlag;
    }

    public void setOldFlag(String oldFlag) {
        this.oldFlag = oldFlag;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

}
