/*
 * Mutable settings for one kind of scan result: a name and type, the scheme, host and router path
 * of a target, and an addUserId flag. All have plain getters and setters.
 */
package com.syvero.toon.business.qrcode.bean;

public class ScanResultConfig {
    private String name;
    private String type;
    private String routerPath;
    private String host;
    private String scheme;
    /**
     * A primitive boolean, so it is false when never set.
     */
    private boolean addUserId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isAddUserId() {
        return addUserId;
    }

    public void setAddUserId(boolean addUserId) {
        this.addUserId = addUserId;
    }
}
