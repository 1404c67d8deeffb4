/*
 * Serializable headline item with a content id and a title.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 头条资讯
 */
public class ToplineBean implements Serializable {

    private String contentId;  //资讯id
    private String title;  //标题
    /**
     * Primitive int, so only 1 marks a special topic; 0 from a missing value, or any other number,
     * means an ordinary news item.
     */
    private int tagType;  //1 专题 其他 资讯

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
