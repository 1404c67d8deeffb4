/*
 * Holds the single precheck result string.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * OLD_DEVICE (the person has a registered device) or AUTHCODE_RIGHT.
 */
public class PrecheckResponse extends ResponseBase {

    /**
     * Compared as plain strings, for example OLD_DEVICE or AUTHCODE_RIGHT.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
