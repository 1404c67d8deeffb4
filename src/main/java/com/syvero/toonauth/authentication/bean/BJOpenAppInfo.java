/*
 * Extends OpenAppInfo with public toonNo, isAuthentication and visitType fields. The constructors
 * fill the inherited url and appId together with these fields.
 */
package com.syvero.toonauth.authentication.bean;

import com.syvero.toon.router.provider.app.OpenAppInfo;

public class BJOpenAppInfo extends OpenAppInfo {
    /**
     * toonNO
     */
    public String toonNo;
    /**
     * 是否去认证
     */
    public int isAuthentication;
    /**
     * 访问类型，默认为 1
     */
    public Integer visitType = 1;

    /**
     * visitType keeps its initializer value of 1 under every constructor, since none of them
     * assigns it.
     */
    public BJOpenAppInfo() {

    }

    public BJOpenAppInfo(String url) {
        this.url = url;
    }

    /**
     * isAuthentication arrives as an Integer and is auto-unboxed into the int field. A null
     * argument therefore throws NullPointerException, so callers must pass a value.
     */
    public BJOpenAppInfo(String url, String appId, String toonNo, Integer isAuthentication) {
        this.url = url;
        this.appId = appId;
        this.toonNo = toonNo;
        this.isAuthentication = isAuthentication;
    }
}
