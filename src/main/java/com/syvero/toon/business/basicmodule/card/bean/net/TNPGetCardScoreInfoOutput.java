/*
 * Score summary for a card: total score, level, score at this level and score for the next level,
 * plus paging data (page, rows, total pages, total records) and a list of integral entries. Every
 * number is held as a String, so callers must parse it before using it in arithmetic, and a
 * non-numeric value makes Integer.parseInt throw.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import java.util.List;

public class TNPGetCardScoreInfoOutput {
    private String cardTotalScore;
    private String level;
    private String levelScore;
    private String nextLevelScore;
    /**
     * These four paging values are strings too; compared as text, "10" sorts before "9".
     */
    private String page;
    private String rows;
    private String totalPage;
    private String totalRecordNum;
    /**
     * Null until setIntegralList runs; callers must check for null before iterating.
     */
    private List<TNPIntegralListBean> integralList;

    public String getNextLevelScore() {
        return nextLevelScore;
    }

    public void setNextLevelScore(String nextLevelScore) {
        this.nextLevelScore = nextLevelScore;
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

    public String getTotalRecordNum() {
        return totalRecordNum;
    }

    public void setTotalRecordNum(String totalRecordNum) {
        this.totalRecordNum = totalRecordNum;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getCardTotalScore() {
        return cardTotalScore;
    }

    public void setCardTotalScore(String cardTotalScore) {
        this.cardTotalScore = cardTotalScore;
    }

    public String getLevelScore() {
        return levelScore;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<TNPIntegralListBean> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<TNPIntegralListBean> integralList) {
        this.integralList = integralList;
    }

    public void setLevelScore(String levelScore) {
        this.levelScore = levelScore;
    }
}
