/*
 * Request body for a version check that holds the client's version, platform and chNO as plain
 * strings.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 检查新版本
 */
public class TNPOnlineVersionInputForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No format is enforced; the version string is stored exactly as given.
     */
    private String version;
    private String platform;
    private String chNO;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChNO() {
        return chNO;
    }

    public void setChNO(String chNO) {
        this.chNO = chNO;
    }

}
