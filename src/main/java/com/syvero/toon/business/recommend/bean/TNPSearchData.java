/*
 * Query for the search service with plain getters and setters. It holds location and distance, the
 * search text q with its fields qf, a list of filters fq, the fields fl to return, a sort, offset
 * and limit for paging, and qm.
 */
package com.syvero.toon.business.recommend.bean;

import java.util.List;

/**
 * Query of the search service: location, filters, fields, sort and paging.
 */
public class TNPSearchData {
    private String location;
    /**
     * distance is stored as text; this class does not fix its units.
     */
    private String distance;
    private String q;
    private String qf;
    private List<String> fq;
    private String fl;
    private String sort;
    /**
     * offset and limit are primitive ints, so they are 0 when never set.
     */
    private int offset;
    private int limit;
    /**
     * qm has only a setter, so it can be written but not read back here.
     */
    private String qm;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getQf() {
        return qf;
    }

    public void setQf(String qf) {
        this.qf = qf;
    }

    public List<String> getFq() {
        return fq;
    }

    public void setFq(List<String> fq) {
        this.fq = fq;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setQm(String qm) {
        this.qm = qm;
    }
}
