/*
 * Holds a feedback submission result as a succeeded flag, a dataModel string and a msg string.
 */
package com.syvero.user.common.tnp;

public class TNPUserFeedBackOutput {

    /**
     * false:提交失败
     * true:正常返回
     */
    private boolean succeeded;

    /**
     * true:成功
     * false:失败
     */
    private String dataModel;

    /**
     * 成功:200
     * "提交成功"
     * 失败:9000
     * 提供错误信息"系统繁忙,请稍后再试"
     * 1000:参数填写异常
     */
    private String msg;

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    /**
     * dataModel is a String, so callers compare its text rather than test a boolean. It is null
     * until set.
     */
    public String getDataModel() {
        return dataModel;
    }

    public void setDataModel(String dataModel) {
        this.dataModel = dataModel;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
