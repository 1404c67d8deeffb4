/*
 * Pairs a file format string with an int image value; the format is null and the int is 0 until
 * set.
 */
package com.syvero.collections.bean;

public class FileInfo {
    private String fileFormat;
    private int fileImg;

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public int getFileImg() {
        return fileImg;
    }

    public void setFileImg(int fileImg) {
        this.fileImg = fileImg;
    }
}
