/*
 * Serializable request parameters of a timestamp plus region and role codes.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 按区域和角色请求的参数
 */
public class RoleAndRegionRequest implements Serializable {

    /**
     * Primitive long, so an unset timestamp is sent as 0; this class does not fix its unit.
     */
    private long timestamp;
    private String region;  //区域编码
    private String role;  //角色编码

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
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
