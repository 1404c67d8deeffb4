/*
 * Serializable value holder for one bubble record tied to a plugin, pairing a source feed id with
 * a target feed id and carrying a display status, read and unread counts and an amount. It has no
 * logic: every field is a boxed type that stays null until its setter runs, so callers must
 * null-check before unboxing.
 */
package com.syvero.toon.router.provider.bubble;

import java.io.Serializable;

public class TNPPluginBubble implements Serializable {
    private Long id;
    private String fromFeedId;
    private String toFeedId;
    private String pluginId;
    private Short showStatus;
    private Long readedNum;
    /**
     * Held as a Short, so an unread count above 32767 cannot be stored here, unlike the Long used
     * for the read count.
     */
    private Short unReadNum;
    private Long amount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public Short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Short showStatus) {
        this.showStatus = showStatus;
    }

    public Long getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(Long readedNum) {
        this.readedNum = readedNum;
    }

    public Short getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
