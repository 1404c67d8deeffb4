/*
 * Holds an app id and app version as strings. Both setters return this for chaining, and either
 * field left unset reads back as null.
 */
package com.selratro.virtualcard.http.request;

public class GetServerCcksIdRequest {
    private String appId;
    private String appVersion;

    public String getAppId() {
        return appId;
    }

    public GetServerCcksIdRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public GetServerCcksIdRequest setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }
}
