/*
 * Holds the fields of the authorization header as one process-wide object whose setters return it
 * for chaining. Fields set once stay in place between requests. On every signed request, HttpUtil
 * overwrites cpkid, timestamp and hash_body, then serializes the whole object through the
 * inherited toString, both for the header value and for the signature input. LogUpdateHelper reads
 * the same instance to fill its log records.
 */
package com.selratro.virtualcard.http;

public class AuthHeader extends JsonToString {
    private String appId;
    private String appVersion;
    private String osType;
    private String osVersion;
    private String deviceId;
    private String timestamp;
    private String cpkid;
    private String hash_body;
    private String extUserId;

    /**
     * Created lazily by getInstance and never replaced, so every caller reads and writes one
     * shared set of field values.
     */
    private static AuthHeader instance = null;
    private AuthHeader() {}

    public String getExtUserId() {
        return extUserId;
    }

    public AuthHeader setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public AuthHeader setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getOsType() {
        return osType;
    }

    public AuthHeader setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AuthHeader getInstance() {
        if (instance == null) {
            instance = new AuthHeader();
        }

        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public AuthHeader setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public AuthHeader setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AuthHeader setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public AuthHeader setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getCpkid() {
        return cpkid;
    }

    public AuthHeader setCpkid(String cpkid) {
        this.cpkid = cpkid;
        return this;
    }

    public String getHash_body() {
        return hash_body;
    }

    public AuthHeader setHash_body(String hash_body) {
        this.hash_body = hash_body;
        return this;
    }
}
