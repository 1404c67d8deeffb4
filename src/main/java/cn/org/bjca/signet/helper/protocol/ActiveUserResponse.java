/*
 * Carries the user-activation results, keyed by policy id.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/**
 * Per policy id, the JSON request info to sign (RSAP10ParamBean or SM2P10ParamBean).
 */
public class ActiveUserResponse extends ResponseBase {

    /**
     * Each value is JSON that the caller must parse into the RSA or SM2 parameter bean before
     * signing.
     */
    private Map<String, String> userActiveResult;

    public Map<String, String> getUserActiveResult() {
        return userActiveResult;
    }
}
