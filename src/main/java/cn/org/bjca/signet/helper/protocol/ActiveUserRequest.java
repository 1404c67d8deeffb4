/*
 * A write-only request body for user activation that extends RequestBase; neither field has a
 * getter.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/**
 * m2/useractive: the encrypted PIN and the key parameters per certificate policy.
 */
public class ActiveUserRequest extends RequestBase {

    private String encPin4Back;
    /**
     * Maps each certificate policy id to that policy's key parameters.
     */
    private Map<String, String> certParams;

    public void setEncPin4Back(String encPin4Back) {
        this.encPin4Back = encPin4Back;
    }

    public void setCertParams(Map<String, String> certParams) {
        this.certParams = certParams;
    }
}
