/*
 * Holds one row of the downinfo table: a url string, Integer start and now, and a Long length, all
 * boxed so that a SQL NULL can come back as null. DownInfoDao builds it through the four-argument
 * constructor and writes it back through the getters, with url as the key.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "downinfo".
 */
public class DownInfo {

    private String url;
    private Integer start;
    private Integer now;
    private Long length;

    public DownInfo() {
    }

    /**
     * Argument order url, start, now, length matches the table's column order, which
     * DownInfoDao.readEntity relies on.
     */
    public DownInfo(String url, Integer start, Integer now, Long length) {
        this.url = url;
        this.start = start;
        this.now = now;
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getNow() {
        return now;
    }

    public void setNow(Integer now) {
        this.now = now;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(Long length) {
        this.length = length;
    }
}
