/*
 * Serializable carrier of seven strings, each with a plain getter and setter; nothing is checked
 * or derived, and every field reads as null until set.
 */
package syvero.com.app.appManager.bean;

import java.io.Serializable;

/**
 * 打开应用时取打开信息的参数
 */
public class TNPInfoOpenAppInput implements Serializable {

    /**
     * appId is the same key that TNPInfoByAppIdInput carries on its own.
     */
    private String appId;
    private String registerId;
    private String url;
    private String plainText;
    /**
     * toonType and toonVersion share names with fields of TNPNewRegisterAppInput; all three
     * version-like fields are free-form strings, so no format is enforced here.
     */
    private String toonType;
    private String toonVersion;
    private String appVersion;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getToonVersion() {
        return toonVersion;
    }

    public void setToonVersion(String toonVersion) {
        this.toonVersion = toonVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
