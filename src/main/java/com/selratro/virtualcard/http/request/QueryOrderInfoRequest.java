/*
 * Single-field holder for an external order number, whose setter returns this.
 */
package com.selratro.virtualcard.http.request;

public class QueryOrderInfoRequest {

    private String extOrderNo;

    public String getExtOrderNo() {
        return extOrderNo;
    }

    public QueryOrderInfoRequest setExtOrderNo(String extOrderNo) {
        this.extOrderNo = extOrderNo;
        return this;
    }
}
