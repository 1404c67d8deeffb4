/*
 * Mutable holder of seven string fields with no logic beyond getters and setters. Each setter
 * stores its argument as given and returns this, so values can be set in one chain such as new
 * QueryCertTypeCcks().setAid(a).setVcardId(v). Nothing is validated or defaulted, so a field never
 * set reads back as null.
 */
package com.selratro.virtualcard.http;

public class QueryCertTypeCcks {

    private String aid;
    private String brandId;
    private String brhId;
    private String ccksId;
    private String miscTxt;
    private String staCd;
    private String vcardId;

    public String getCcksId() {
        return ccksId;
    }

    /**
     * Returns the same instance, not a copy, so every call in a chain mutates the object the chain
     * started from.
     */
    public QueryCertTypeCcks setCcksId(String ccksId) {
        this.ccksId = ccksId;
        return this;
    }

    public String getBrhId() {
        return brhId;
    }

    public QueryCertTypeCcks setBrhId(String brhId) {
        this.brhId = brhId;
        return this;
    }

    public String getBrandId() {
        return brandId;
    }

    public QueryCertTypeCcks setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    public String getAid() {
        return aid;
    }

    public QueryCertTypeCcks setAid(String aid) {
        this.aid = aid;
        return this;
    }

    public String getStaCd() {
        return staCd;
    }

    public QueryCertTypeCcks setStaCd(String staCd) {
        this.staCd = staCd;
        return this;
    }

    public String getVcardId() {
        return vcardId;
    }

    public QueryCertTypeCcks setVcardId(String vcardId) {
        this.vcardId = vcardId;
        return this;
    }

    public String getMiscTxt() {
        return miscTxt;
    }

    public QueryCertTypeCcks setMiscTxt(String miscTxt) {
        this.miscTxt = miscTxt;
        return this;
    }
}
