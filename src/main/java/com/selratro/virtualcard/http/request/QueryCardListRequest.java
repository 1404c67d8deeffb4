/*
 * Single-field holder for an external user id, with a setter that returns this.
 */
package com.selratro.virtualcard.http.request;

public class QueryCardListRequest {
    private String extUserId;

    public String getExtUserId() {
        return extUserId;
    }

    public QueryCardListRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }
}
