/*
 * Holds the first PIN entry and the one-time code from the activation page; both fields have
 * getters only.
 */
package cn.org.bjca.signet.helper.params;

/**
 * Parameters the activation page passes to activeUser.
 */
public class ParamActiveUser {

    private String pinOne;
    private String otp;

    public String getPinOne() {
        return pinOne;
    }

    public String getOtp() {
        return otp;
    }
}
