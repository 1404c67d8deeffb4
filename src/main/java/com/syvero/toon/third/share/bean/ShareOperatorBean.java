/*
 * Holds three pairs of a URL and its parameters for share actions: the step after completion, the
 * resend of a dynamic share, and the share record.
 */
package com.syvero.toon.third.share.bean;

public class ShareOperatorBean {
    //分享完成后的操作
    private String shareOperatorUrl;
    //该action的数据
    private Object shareOperatorParams;
    //重发动态分享的操作
    private String shareOtherOperatorUrl;
    //该action的数据
    private Object shareOtherOperatorParams;


    //分享记录
    private String shareOperatorLoggerUrl;
    /**
     * Like the other two params fields this is a plain Object, so readers must cast it back to
     * whatever type was given to the setter.
     */
    private Object shareOperatorLoggerParams;

    public String getShareOperatorUrl() {
        return shareOperatorUrl;
    }

    public void setShareOperatorUrl(String shareOperatorUrl) {
        this.shareOperatorUrl = shareOperatorUrl;
    }

    /**
     * Returns the same object that was passed to the setter.
     */
    public Object getShareOperatorParams() {
        return shareOperatorParams;
    }

    public void setShareOperatorParams(Object shareOperatorParams) {
        this.shareOperatorParams = shareOperatorParams;
    }

    public String getShareOtherOperatorUrl() {
        return shareOtherOperatorUrl;
    }

    public void setShareOtherOperatorUrl(String shareOtherOperatorUrl) {
        this.shareOtherOperatorUrl = shareOtherOperatorUrl;
    }

    public String getShareOperatorLoggerUrl() {
        return shareOperatorLoggerUrl;
    }

    public void setShareOperatorLoggerUrl(String shareOperatorLoggerUrl) {
        this.shareOperatorLoggerUrl = shareOperatorLoggerUrl;
    }

    public Object getShareOtherOperatorParams() {
        return shareOtherOperatorParams;
    }

    public void setShareOtherOperatorParams(Object shareOtherOperatorParams) {
        this.shareOtherOperatorParams = shareOtherOperatorParams;
    }

    public Object getShareOperatorLoggerParams() {
        return shareOperatorLoggerParams;
    }

    public void setShareOperatorLoggerParams(Object shareOperatorLoggerParams) {
        this.shareOperatorLoggerParams = shareOperatorLoggerParams;
    }
}
