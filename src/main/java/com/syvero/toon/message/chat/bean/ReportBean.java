/*
 * Write-only container of a chat report: the setters store the given list and ids directly, and
 * nothing here checks that a single or group chat has its matching fields set.
 */
package com.syvero.toon.message.chat.bean;

import java.util.List;

/**
 * A chat report: the reported messages and the chat (single: feed id; group: group id and type)
 * they come from, handed back as JSON.
 */
public class ReportBean {

    private List<ChatReportWord> words;
    private String feedId;
    private String groupId;
    private String groupType;

    public void setWords(List<ChatReportWord> words) {
        this.words = words;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
