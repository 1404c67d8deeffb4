/*
 * Checked exception carrying an SDK error code and message, which SDKFactory.error delivers
 * through onError.
 */
package com.selratro.virtualcard;

/**
 * Description : SDK异常
 *
 *
 */
public class SDKExpection extends Exception{

    private String errCode;

    private String errMsg;

    public SDKExpection(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public SDKExpection setErrCode(String errCode) {
        this.errCode = errCode;
        return this;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public SDKExpection setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    /**
     * Reports only the code, so a null errCode yields the text null, and errMsg is reachable only
     * through getErrMsg.
     */
    @Override
    public String getMessage() {
        return ""+errCode;
    }
}
