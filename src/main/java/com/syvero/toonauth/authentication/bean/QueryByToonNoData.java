/*
 * Serializable result of a lookup by toon number: certification number, card mobile, name, status
 * and old mobile. All fields are strings, and each setter returns this for chaining.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class QueryByToonNoData implements Serializable {
    private String certificationNo;
    private String cardMobile;
    private String name;
    private String status;
    /**
     * oldMobile is a field separate from cardMobile. This class never copies one value into the
     * other.
     */
    private String oldMobile;

    public String getCertificationNo() {
        return certificationNo;
    }

    public QueryByToonNoData setCertificationNo(String certificationNo) {
        this.certificationNo = certificationNo;
        return this;
    }

    public String getCardMobile() {
        return cardMobile;
    }

    public QueryByToonNoData setCardMobile(String cardMobile) {
        this.cardMobile = cardMobile;
        return this;
    }

    public String getName() {
        return name;
    }

    public QueryByToonNoData setName(String name) {
        this.name = name;
        return this;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is free text, and any value, including null, is stored unchanged.
     */
    public QueryByToonNoData setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getOldMobile() {
        return oldMobile;
    }

    public QueryByToonNoData setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
        return this;
    }
}
