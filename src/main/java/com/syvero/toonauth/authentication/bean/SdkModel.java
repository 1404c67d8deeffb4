/*
 * Code and name pair for one SDK entry. The setters return this, so an entry can be built in one
 * expression.
 */
package com.syvero.toonauth.authentication.bean;

public class SdkModel {
    private String sdkCode;
    private String sdkName;


    public String getSdkCode() {
        return sdkCode;
    }

    public SdkModel setSdkCode(String sdkCode) {
        this.sdkCode = sdkCode;
        return this;
    }

    public String getSdkName() {
        return sdkName;
    }

    public SdkModel setSdkName(String sdkName) {
        this.sdkName = sdkName;
        return this;
    }
}
