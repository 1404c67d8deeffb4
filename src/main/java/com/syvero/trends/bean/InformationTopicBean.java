package com.syvero.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A topic of the information tab with its latest articles. The statuses are 1 when set: a top
 * topic, a topic the card subscribes to, a topic pushed to the card.
 */
public class InformationTopicBean implements Serializable {
    private String topicId;
    private String title;
    private String backImg;
    private int topStatus;
    private int subscribeStatus;
    private int pushStatus;
    private List<InformationContentBean> listContent;

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getBackImg() {
        return backImg;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public List<InformationContentBean> getListContent() {
        return listContent;
    }
}
