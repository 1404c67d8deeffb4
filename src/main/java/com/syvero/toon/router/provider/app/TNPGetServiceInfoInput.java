/*
 * Holds one namespace String as a serializable request value; the setter stores it as given,
 * including null or empty.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPGetServiceInfoInput implements Serializable {

    /*
    项目名称
     */
    private String appNamespace;

    public String getAppNamespace() {
        return appNamespace;
    }

    public void setAppNamespace(String appNamespace) {
        this.appNamespace = appNamespace;
    }
}
