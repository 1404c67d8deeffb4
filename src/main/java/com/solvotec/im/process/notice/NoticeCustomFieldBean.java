/*
 * Holds one item of a custom notice as a piece of text and an icon URL, both plain strings that
 * nothing here checks.
 */
package com.solvotec.im.process.notice;

import com.solvotec.im.process.BaseMessageBean;

/**
 * 自定义通知中的一项（列表行、图片、按钮、状态）
 */
public class NoticeCustomFieldBean extends BaseMessageBean {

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
