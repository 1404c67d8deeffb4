/*
 * Extends the session type with a custom cell's height, content string and view name, so such a
 * cell can sit in any list of sessions. No IRouter methods are declared in this class.
 */
package com.syvero.toon.message.notification.bean;

import com.solbeto.router.interfaces.IRouter;
import com.solvotec.tnim.session.CTNSession;

public class TNNoticeCustomCell extends CTNSession implements IRouter {

    /**
     * Stays 0 until setCellHeight is called. Its unit is not fixed here.
     */
    private int cellHeight;

    /**
     * 自定义Cell内容类
     */
    private String content;
    /**
     * 自定义Cell页名字
     */
    private String customViewName;

    public int getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomViewName() {
        return customViewName;
    }

    public void setCustomViewName(String customViewName) {
        this.customViewName = customViewName;
    }
}
