/*
 * Read-only like ContentBean but not Serializable; a fresh instance reads type 0, which means
 * text, with null strings.
 */
package com.syvero.collections.bean;

/**
 * 动态或话题文章的一段内容：type 0 文字，其余为图片、视频、语音等
 */
public class MediaBean {

    private int type;
    private String text;
    private String imageUrl;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
