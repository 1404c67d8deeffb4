/*
 * Request bean pairing an app id with plain text to be encrypted; this class performs no
 * encryption itself and stores both Strings exactly as set.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPSecretKeyInput implements Serializable {
    private String appId;
    /*
*需要被加密的明文 (url）
 */
    private String plainText;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
