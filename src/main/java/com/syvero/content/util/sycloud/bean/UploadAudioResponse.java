/*
 * Result of an audio upload that adds to UpLoadResponse a message, a storage id and URL for the
 * uploaded original, and a storage id and URL for the transcoded output. It also keeps the upload
 * parameter string and a file size. Every member is a plain field with a getter and setter, with
 * no checks and no derived values.
 */
package com.syvero.content.util.sycloud.bean;

public class UploadAudioResponse extends UpLoadResponse {

    /**
     * 上传处理结果信息
     */
    private String message;

    /****
     * 上传成功 获得原文件 stoid
     */
    private String inputStoid;

    /***** 上传原文件成功，后端返回的地址 *****/
    private String inputUrl;
    /****
     * 上传成功 获得输出 stoid
     */
    private String outputStoid;

    /***** 转码之后的地址 *****/
    private String outputUrl;

    /***** 上传文件参数 *****/
    private String paramString;


    /**
     * A primitive long, so it reads 0 when never set, while the String fields stay null; a reader
     * cannot tell an unset size from a zero size.
     */
    private long fileSize;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInputStoid() {
        return inputStoid;
    }

    public void setInputStoid(String inputStoid) {
        this.inputStoid = inputStoid;
    }

    public String getInputUrl() {
        return inputUrl;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public String getOutputStoid() {
        return outputStoid;
    }

    public void setOutputStoid(String outputStoid) {
        this.outputStoid = outputStoid;
    }

    public String getOutputUrl() {
        return outputUrl;
    }

    public void setOutputUrl(String outputUrl) {
        this.outputUrl = outputUrl;
    }

    public String getParamString() {
        return paramString;
    }

    public void setParamString(String paramString) {
        this.paramString = paramString;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
