package com.syvero.topline.bean;

import java.io.Serializable;

/**
 * A hot-talk topic of the topline header (module "recommend-topic").
 */
public class HotTalkBean implements Serializable {

    private String subjectsId;
    private String topicName;
    private String imageUrl;
    private int participationNumber;

    public String getSubjectsId() {
        return subjectsId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getParticipationNumber() {
        return participationNumber;
    }
}
