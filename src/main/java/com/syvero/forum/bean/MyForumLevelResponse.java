/*
 * Carries one page of forum level entries with paging data: current page, rows per page, total
 * records, total pages and a message ID. Nothing here computes totalPage from totalRecordNum and
 * rows, or checks either value against levelsList.size().
 */
package com.syvero.forum.bean;

import java.util.List;

public class MyForumLevelResponse {

    /*论坛等级列表*/
    private List<MyForumLevelBean> levelsList;
    /*当前页号*/
    private int page;
    /*每页记录条数*/
    private int rows;
    /*返回消息id*/
    private String msgId;
    /*总记录条数*/
    private int totalRecordNum;
    /*总页数*/
    private int totalPage;

    /** 获取论坛等级列表 */
    public List<MyForumLevelBean> getLevelsList() {
        return levelsList;
    }

    /** 设置论坛等级列表 */
    public void setLevelsList(List<MyForumLevelBean> levelsList) {
        this.levelsList = levelsList;
    }

    /** 获取当前页号 */
    public int getPage() {
        return page;
    }

    /** 设置当前页号 */
    public void setPage(int page) {
        this.page = page;
    }

    /** 获取每页记录条数 */
    public int getRows() {
        return rows;
    }

    /** 设置每页记录条数 */
    public void setRows(int rows) {
        this.rows = rows;
    }

    /** 获取返回消息id */
    public String getMsgId() {
        return msgId;
    }

    /** 设置返回消息id */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /** 获取总记录条数 */
    public int getTotalRecordNum() {
        return totalRecordNum;
    }

    /**
     * Stores the total record count as given, and totalPage is not updated with it.
     */
    public void setTotalRecordNum(int totalRecordNum) {
        this.totalRecordNum = totalRecordNum;
    }

    /** 获取总页数 */
    public int getTotalPage() {
        return totalPage;
    }

    /** 设置总页数 */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
