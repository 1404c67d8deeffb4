/*
 * Extends the router's OpenAppInfo with a toon number, a required authentication level and a visit
 * type. Three constructors fill the inherited url and appId along with these fields.
 */
package com.syvero.toonlib.business.homepageround.bean;

import com.syvero.toon.router.provider.app.OpenAppInfo;

public class OpenAuthAppInfo extends OpenAppInfo {
    /**
     * toon number 唯一标识
     */
    public String toonNo;
    /**
     * 是否需要认证 ,当值为0的时候，认证和未认证都可操作，当值为1的时候，未认证不能操作 （必填）
     */
    public int requiredAuthLevel;
    /**
     * 0表示会话页 1表示dashboard 2表示个人主页 Integer类型（必填）
     */
    public Integer visitType = 1;

    public OpenAuthAppInfo() {
    }

    public OpenAuthAppInfo(String url) {
        this.url = url;
    }

    public OpenAuthAppInfo(String url, String appId, String toonNo, Integer isAuthentication) {
        this.url = url;
        this.appId = appId;
        this.toonNo = toonNo;
        // isAuthentication is unboxed here, so passing null throws NullPointerException.
        this.requiredAuthLevel = isAuthentication;
    }
}
