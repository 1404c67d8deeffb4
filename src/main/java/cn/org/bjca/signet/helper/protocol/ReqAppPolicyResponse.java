/*
 * Reply bean carrying the app policy as a JSON string, with errCode and errMsg inherited from
 * ResponseBase.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * The app policy (JSON).
 */
public class ReqAppPolicyResponse extends ResponseBase {

    private String appPolicy;

    public String getAppPolicy() {
        return appPolicy;
    }

    public void setAppPolicy(String appPolicy) {
        this.appPolicy = appPolicy;
    }
}
