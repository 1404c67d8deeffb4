/*
 * Carries a topic id together with a discussNum value, which is held as a String, so readers must
 * parse it before using it as a number.
 */
package com.syvero.trends.bean;

public class TopicDetailsForTopicListEvent {
    private String discussNum;
    private String topicId;

    public String getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(String discussNum) {
        this.discussNum = discussNum;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
