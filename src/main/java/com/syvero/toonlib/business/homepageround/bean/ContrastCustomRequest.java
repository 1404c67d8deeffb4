/*
 * Serializable request that saves the user's custom apps, scoped by region and role code.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 自定义应用保存到服务端的请求参数
 */
public class ContrastCustomRequest implements Serializable {

    private String region;  //区域编码
    private String role;  //角色编码
    /**
     * Ids travel as one comma-separated string, for example 12,34,56 for three apps, not as a
     * list.
     */
    private String ids;  //自定义应用id，逗号分隔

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

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
