/*
 * Write-only request holder; type has no getter and is read only by serialization.
 */
package com.syvero.toon.business.frame.bean;

/**
 * Request for the report reasons of one report type.
 */
public class TNPReportReasonsInputForm {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
