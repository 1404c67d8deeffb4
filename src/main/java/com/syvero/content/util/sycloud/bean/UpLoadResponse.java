/*
 * Holds one upload result. The three-argument constructor fills code, message and local path and
 * leaves pubUrl null. The no-argument constructor leaves every field null. Of the four fields,
 * only filePath can be changed later, through its setter.
 */
package com.syvero.content.util.sycloud.bean;

/**
 * Result of a file upload to the cloud store: the store's code and message, the public address
 * of the stored file, and the local file it came from.
 */
public class UpLoadResponse {

    private String code;
    private String msg;
    private String pubUrl;
    private String filePath;

    public UpLoadResponse() {
    }

    public UpLoadResponse(String code, String msg, String filePath) {
        this.code = code;
        this.msg = msg;
        this.filePath = filePath;
    }

    public String getCode() {
        return code;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
