/*
 * Carries keyword, bbsFeedId, start and rows, all as strings. They are set either by the
 * four-argument constructor or by setters after the empty one. The fields are package-private with
 * no getters, so code outside this package can write them but not read them.
 */
package com.syvero.search.bean;

public class BbsResultInput {
    String  keyword;
    String bbsFeedId;
    String start;
    String rows;

    public BbsResultInput() {
    }

    public BbsResultInput(String keyword, String bbsFeedId, String start, String rows) {
        this.keyword = keyword;
        this.bbsFeedId = bbsFeedId;
        this.start = start;
        this.rows = rows;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setBbsFeedId(String bbsFeedId) {
        this.bbsFeedId = bbsFeedId;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
