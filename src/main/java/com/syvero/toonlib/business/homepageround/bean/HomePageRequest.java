/*
 * Serializable parameters for a home-page request: region and role codes plus the user's phone
 * number. The phone number has a setter only, so it can be filled but not read back through this
 * class.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 首页数据请求参数
 */
public class HomePageRequest implements Serializable {

    private String region;  //区域编码
    private String role;  //角色编码
    private String uphone;  //手机号

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }
}
