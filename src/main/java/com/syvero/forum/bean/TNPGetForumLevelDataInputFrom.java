/*
 * Request for forum level data by forum id, page, rows and user id. page and rows are strings, so
 * paging values such as 1 and 20 are set as "1" and "20"; userId has a setter only and is never
 * read back in this class.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPGetForumLevelDataInputFrom implements Serializable {
    private String forumId;
    private String page;
    private String rows;
    private String userId;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
