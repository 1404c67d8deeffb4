/*
 * Holds one item of a custom notice message, a text and an icon address, filled from the same JSON
 * as NoticeCustomFieldBean.
 */
package com.solvotec.tnim.body;

/**
 * 自定义通知消息体中的一项，与NoticeCustomFieldBean同一json
 */
public class NoticeCustomBean {

    private String content; //内容

    private String iconUrl; //图标地址

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
