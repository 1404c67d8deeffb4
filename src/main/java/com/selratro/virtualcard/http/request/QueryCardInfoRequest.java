/*
 * Holds a virtual card id and an external user id. Both setters return this for chaining, and
 * unset fields read back as null.
 */
package com.selratro.virtualcard.http.request;

public class QueryCardInfoRequest {
    private String vcardId;
    private String extUserId;

    public String getExtUserId() {
        return extUserId;
    }

    public QueryCardInfoRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getVcardId() {
        return vcardId;
    }

    public QueryCardInfoRequest setVcardId(String vcardId) {
        this.vcardId = vcardId;
        return this;
    }
}
