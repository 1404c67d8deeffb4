/*
 * Paged response that carries a list of MyForumLevelBean entries with page bookkeeping: current
 * page, rows per page, total records, total pages and a message id.
 */
package com.syvero.search.bean;

import java.util.List;

public class MyForumLevelResponse {

    private String msgId;
    /**
     * The paging numbers are stored as received. Nothing here checks that page stays within
     * totalPage or that the list size matches rows.
     */
    private int totalRecordNum;
    private int totalPage;
    private int page;
    private int rows;
    /**
     * Null until set, so readers must handle null as well as an empty list.
     */
    private List<MyForumLevelBean> levelsList;

    public List<MyForumLevelBean> getLevelsList() {
        return levelsList;
    }

    public void setLevelsList(List<MyForumLevelBean> levelsList) {
        this.levelsList = levelsList;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getTotalRecordNum() {
        return totalRecordNum;
    }

    public void setTotalRecordNum(int totalRecordNum) {
        this.totalRecordNum = totalRecordNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
