/*
 * Mutable result base whose setters return this, so calls chain as in
 * setSuccess(false).setRetCode(...). Subclasses must cast the chain back to their own type, as
 * SDKUser does.
 */
package com.selratro.virtualcard;

/**
 * Description : SDK各接口的返回结果基类：是否成功、返回码("0000"为成功)与说明
 */
public class Result {
    private boolean success;
    private String retCode;
    private String retMsg;

    public boolean isSuccess() {
        return success;
    }

    public Result setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getRetCode() {
        return retCode;
    }

    public Result setRetCode(String retCode) {
        this.retCode = retCode;
        return this;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public Result setRetMsg(String retMsg) {
        this.retMsg = retMsg;
        return this;
    }
}
