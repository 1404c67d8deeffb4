/*
 * Wraps a single virtuaNumber string behind a getter and setter.
 */
package com.syvero.bjt.biz.virtualcard.bean;

public class QueryMasterECardBean {

    private String virtuaNumber;

    public String getVirtuaNumber() {
        return virtuaNumber;
    }

    public void setVirtuaNumber(String virtuaNumber) {
        this.virtuaNumber = virtuaNumber;
    }
}
