/*
 * Two strings with getters only; nothing in the class sets them.
 */
package com.syvero.bjt.biz.virtualcard.bean;

/**
 * A fixed entry of an e-card's detail list ("客服电话", "卡权益", "办理流程"), told apart by its
 * name; the service entry carries the phone number.
 */
public class EcardMattersListBean {

    /**
     * The entry's name, by which entries are told apart.
     */
    private String appName;
    private String tel;

    public String getAppName() {
        return appName;
    }

    public String getTel() {
        return tel;
    }
}
