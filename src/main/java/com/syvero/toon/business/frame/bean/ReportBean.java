/*
 * Mutable holder for the contents of a report, with no checks in its setters. The chat source is
 * given either by feedId or by groupId together with groupType, and nothing here stops both from
 * being set.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.message.chat.bean.ChatReportWord;

import java.util.List;

/**
 * Contents of a card or chat report: the chosen chat records, the chat they come from (single:
 * feed id; group: group id and type) and the uploaded pictures, sent as JSON.
 */
public class ReportBean {
    private List<ChatReportWord> words;
    private String feedId;
    private String groupId;
    private String groupType;
    /**
     * pics has a setter but no getter, so it is read only when the bean is serialized.
     */
    private List<String> pics;

    public List<ChatReportWord> getWords() {
        return words;
    }

    public void setWords(List<ChatReportWord> words) {
        this.words = words;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
