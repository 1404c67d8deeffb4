/*
 * Serializable service search parameters: the user's keyword plus region and role codes that scope
 * the search.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 服务搜索参数
 */
public class OpenSearchServiceInput implements Serializable {

    /**
     * Named title, but it holds the search keyword.
     */
    private String title;  //搜索关键字
    private String region;  //区域编码
    private String role;  //角色编码

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
}
