/*
 * Write-only request holding the user id and a version string.
 */
package com.syvero.face.bean;

/**
 * Request of /user/getListMyFaceBag.
 */
public class TNPGetFaceBagListInputForm {
    private String userId;//用户ID
    /**
     * Sent as a String, while TNPGetFaceBagListOutput returns the version as a long, so the caller
     * converts between the two.
     */
    private String version;//版本号

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
