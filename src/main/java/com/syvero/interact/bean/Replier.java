/*
 * Immutable pair of a replying card's avatar id and name. QuestionOutput.setFeedReplay builds it
 * from the card's avatar id and title.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * The card that replied to a question: its avatar and name.
 */
public class Replier implements Serializable {

    private String replierAvatar;
    private String replierName;

    public Replier(String replierAvatar, String replierName) {
        this.replierAvatar = replierAvatar;
        this.replierName = replierName;
    }

    public String getReplierAvatar() {
        return replierAvatar;
    }

    public String getReplierName() {
        return replierName;
    }
}
