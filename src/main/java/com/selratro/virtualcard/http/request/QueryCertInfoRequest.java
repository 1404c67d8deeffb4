/*
 * Single-field holder for a virtual card id, with a setter that returns this.
 */
package com.selratro.virtualcard.http.request;

public class QueryCertInfoRequest {

    private String vcardId;

    public String getVcardId() {
        return vcardId;
    }

    public QueryCertInfoRequest setVcardId(String vcardId) {
        this.vcardId = vcardId;
        return this;
    }
}
