/*
 * Base bean for replies: subclasses add their own fields, and HTTPUtils fills errCode "-1" with a
 * message when the server can't be reached.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Fields every signet server reply carries; errCode "0" is success.
 */
public class ResponseBase {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
