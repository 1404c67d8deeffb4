/*
 * Carries the registration reply, with the same three fields as the activation reply.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * The new user's id, access token and the app policy (JSON).
 */
public class RegWithAuthCodeResponse extends ResponseBase {

    private String msspID;
    private String accessToken;
    /**
     * appPolicy stays JSON text, and parsing it is left to the caller.
     */
    private String appPolicy;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppPolicy() {
        return appPolicy;
    }

    public void setAppPolicy(String appPolicy) {
        this.appPolicy = appPolicy;
    }
}
