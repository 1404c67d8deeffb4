/*
 * Holds one page of talent list results with the paging numbers that came with it: page, rows,
 * total record count, total page count and a message id. Every value is stored exactly as set.
 * totalPage is not computed from totalRecordNum and rows, and nothing checks that page stays
 * within totalPage.
 */
package com.syvero.forum.bean;

import java.util.List;

/**
*@descrip   人才列表  response
*/

public class ForumTalentListResponse {
    /**
     * contributionList
     */
    private List<ForumTalentListBean> contributionList ;
    /**
     * page
     */
    private int page;
    /**
     * rows
     */
    private  int rows;
    /**
     * msgId
     */
    private String msgId;
    /**
     * totalRecordNum
     */
    private int totalRecordNum;
    /**
     * totalPage
     */
    private int totalPage;


    /**
     * The list is null until set, so callers see a null reference rather than an empty list when
     * no list was supplied.
     */
    public List<ForumTalentListBean> getContributionList() {
        return contributionList;
    }

    public void setContributionList(List<ForumTalentListBean> contributionList) {
        this.contributionList = contributionList;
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
