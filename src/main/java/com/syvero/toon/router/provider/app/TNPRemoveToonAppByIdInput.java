/*
 * A serializable request carrying an app id as a string, with a setter only.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPRemoveToonAppByIdInput implements Serializable {

    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
