/*
 * Holds request parameters as strings: searchTypeNames, keyword, feedIds, userId, scene, start,
 * rows, bbsFeedId, remarkFeedIds and staffAndComIds. It is built empty and filled by setters, or
 * built through a seven- or ten-argument constructor. Only staffAndComIds has a getter; the rest
 * can be written but not read back through this class.
 */
package com.syvero.search.bean;

/**
 * 全网搜索 keyword/query 的输入
 */
public class GsKeyWordResultInput {

    private String searchTypeNames;
    private String keyword;
    private String feedIds;
    private String userId;
    private String scene;
    /**
     * start and rows are stored as strings with no numeric check, so a value such as "abc" is kept
     * as given.
     */
    private String start;
    private String rows;
    private String bbsFeedId;
    private String remarkFeedIds;
    private String staffAndComIds;

    public GsKeyWordResultInput() {
    }

    /**
     * Leaves bbsFeedId, remarkFeedIds and staffAndComIds null.
     */
    public GsKeyWordResultInput(String searchTypeNames, String keyword, String feedIds, String userId, String scene, String start, String rows) {
        this.searchTypeNames = searchTypeNames;
        this.keyword = keyword;
        this.feedIds = feedIds;
        this.userId = userId;
        this.scene = scene;
        this.start = start;
        this.rows = rows;
    }

    /**
     * All ten parameters are strings, so swapped arguments still compile. The last one, spelled
     * staffAndComids, fills staffAndComIds.
     */
    public GsKeyWordResultInput(String searchTypeNames, String keyword, String feedIds, String userId, String scene, String start, String rows, String bbsFeedId, String remarkFeedIds,String staffAndComids) {
        this.searchTypeNames = searchTypeNames;
        this.keyword = keyword;
        this.feedIds = feedIds;
        this.userId = userId;
        this.scene = scene;
        this.start = start;
        this.rows = rows;
        this.bbsFeedId = bbsFeedId;
        this.remarkFeedIds = remarkFeedIds;
        this.staffAndComIds=staffAndComids;
    }

    public String getStaffAndComIds() {
        return staffAndComIds;
    }

    public void setStaffAndComIds(String staffAndComIds) {
        this.staffAndComIds = staffAndComIds;
    }

    public void setSearchTypeNames(String searchTypeNames) {
        this.searchTypeNames = searchTypeNames;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFeedIds(String feedIds) {
        this.feedIds = feedIds;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setBbsFeedId(String bbsFeedId) {
        this.bbsFeedId = bbsFeedId;
    }

    public void setRemarkFeedIds(String remarkFeedIds) {
        this.remarkFeedIds = remarkFeedIds;
    }

    /**
     * Omits bbsFeedId, remarkFeedIds and staffAndComIds, so two inputs that differ only in those
     * print the same.
     */
    @Override
    public String toString() {
        return "GsKeyWordResultInput{" +
                "searchTypeNames='" + searchTypeNames + '\'' +
                ", keyword='" + keyword + '\'' +
                ", feedIds='" + feedIds + '\'' +
                ", userId='" + userId + '\'' +
                ", scene='" + scene + '\'' +
                ", start='" + start + '\'' +
                ", rows='" + rows + '\'' +
                '}';
    }
}
