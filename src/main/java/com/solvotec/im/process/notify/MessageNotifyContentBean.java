/*
 * Holds a picture-and-text reminder: its text, summary and category, the card ID lists of the
 * parties and of who may see it, and the rich text as an array of segments. isBuildNotify is false
 * until setBuildNotify(true) is called.
 */
package com.solvotec.im.process.notify;

import com.solvotec.im.process.BaseMessageBean;

import java.util.List;

/**
 * 提醒消息内容（图文提醒，contentType 7）
 */
public class MessageNotifyContentBean extends BaseMessageBean {

    private String text; //提醒文本

    private String summary; //摘要

    private int catalogId; //分类ID

    /**
     * Any of these lists is null when not set; nothing here replaces null with an empty list.
     */
    private List<String> feedIdList; //相关名片

    private List<String> afeedIdList; //主动方名片

    private List<String> pfeedIdList; //被动方名片

    private List<String> showFeedIdList; //可见名片

    /**
     * Null when no segments were set. The getter returns this same array, so changes made through
     * it show up here.
     */
    private MessageNotifyAttributeBean[] attributedText; //富文本片段

    private boolean isBuildNotify; //片段是否全部解析

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public List<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }

    public List<String> getAfeedIdList() {
        return afeedIdList;
    }

    public List<String> getPfeedIdList() {
        return pfeedIdList;
    }

    public List<String> getShowFeedIdList() {
        return showFeedIdList;
    }

    public void setShowFeedIdList(List<String> showFeedIdList) {
        this.showFeedIdList = showFeedIdList;
    }

    public MessageNotifyAttributeBean[] getAttributedText() {
        return attributedText;
    }

    public void setAttributedText(MessageNotifyAttributeBean[] attributedText) {
        this.attributedText = attributedText;
    }

    public boolean isBuildNotify() {
        return isBuildNotify;
    }

    public void setBuildNotify(boolean isBuildNotify) {
        this.isBuildNotify = isBuildNotify;
    }
}
