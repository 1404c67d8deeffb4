/*
 * Declares the base layout an extension supplies for custom content on a notice detail page; a
 * subclass shows content for an attach tag string and handles delete and select clicks for that
 * same tag.
 */
package com.syvero.toon.message.notification.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 公众号扩展详情页对外暴漏的布局
 */
public abstract class TNNoticeCustomView extends LinearLayout {

    public TNNoticeCustomView(Context context, int cellHeight) {
        super(context);
    }

    /**
     * 设置扩展视图内容
     *
     * @param attachTag
     */
    public abstract void setCustomContent(String attachTag);

    /**
     * 删除
     * @param attachTag
     */
    public abstract void deleteCustomClick(String attachTag);

    /**
     * 点击扩展视图
     * @param attachTag
     */
    public abstract void didSelectCustomClick(String attachTag);
}
