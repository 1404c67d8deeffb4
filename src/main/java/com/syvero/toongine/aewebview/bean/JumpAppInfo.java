/*
 * A mutable holder of three strings (keyworks, action and packageName), each null until set.
 * Nothing here checks the strings or combines them.
 */
package com.syvero.toongine.aewebview.bean;

/**
 * An outside app that takes over links starting with its keywords (from the customisation
 * "toongine_jump_custom_app_key").
 */
public class JumpAppInfo {

    private String keyworks;
    private String action;
    private String packageName;

    public String getKeyworks() {
        return keyworks;
    }

    public void setKeyworks(String keyworks) {
        this.keyworks = keyworks;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
