/*
 * Holds a validCode, an external user id and a virtual card id. Each setter returns this for
 * chaining, and nothing is checked, so unset fields stay null.
 */
package com.selratro.virtualcard.http.request;

public class GetBackCardRequest {

    private String validCode;
    private String extUserId;
    private String vcardId;

    public String getValidCode() {
        return validCode;
    }

    public GetBackCardRequest setValidCode(String validCode) {
        this.validCode = validCode;
        return this;
    }

    public String getExtUserId() {
        return extUserId;
    }

    public GetBackCardRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getVcardId() {
        return vcardId;
    }

    public GetBackCardRequest setVcardId(String vcardId) {
        this.vcardId = vcardId;
        return this;
    }
}
