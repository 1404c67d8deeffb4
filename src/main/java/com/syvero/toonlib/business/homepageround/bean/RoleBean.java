/*
 * Serializable identity role: role holds the role code, the same kind of value the request classes
 * carry in their role field, and title holds its display name.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 身份角色
 */
public class RoleBean implements Serializable {

    private String role;  //角色编码
    private String title;  //角色名称

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
