/*
 * Base bean for requests: subclasses inherit accessToken and version, so each request bean
 * declares only its own fields.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Fields every request to the signet server may carry.
 */
public class RequestBase {

    private String accessToken;
    private String version;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
