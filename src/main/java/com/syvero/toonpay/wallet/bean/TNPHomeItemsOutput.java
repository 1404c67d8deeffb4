/*
 * Serializable, getter-only holder of an int appType plus app URL, image and module name strings.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPHomeItemsOutput implements Serializable {
    /**
     * A primitive int, so a missing value reads as 0, never null.
     */
    private int appType;
    private String appUrl;
    private String image;
    private String moduleName;

    public int getAppType() {
        return appType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getImage() {
        return image;
    }

    public String getModuleName() {
        return moduleName;
    }
}
