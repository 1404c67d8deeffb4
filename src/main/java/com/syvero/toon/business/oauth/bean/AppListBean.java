/*
 * Holds one app's name, icon url and target url. It is Serializable, so it can be put in an Intent
 * or Bundle, and it has no setters, so the values cannot change once the object exists.
 */
package com.syvero.toon.business.oauth.bean;

import java.io.Serializable;

/**
 * An application offered with an e-card: its name, icon url and the url it opens.
 */
public class AppListBean implements Serializable {

    private String appName;
    private String appIconUrl;
    private String appUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
