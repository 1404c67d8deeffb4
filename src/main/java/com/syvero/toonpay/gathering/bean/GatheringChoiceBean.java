/*
 * Serializable choice entry pairing a TNPFeedGroupChatMember with a money string and a checked
 * flag; all three can be read and set.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;

public class GatheringChoiceBean implements Serializable {
    private boolean checked;
    private TNPFeedGroupChatMember feed;
    /**
     * Money is kept as text; nothing here parses or checks it.
     */
    private String money;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public TNPFeedGroupChatMember getFeed() {
        return feed;
    }

    public void setFeed(TNPFeedGroupChatMember feed) {
        this.feed = feed;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
