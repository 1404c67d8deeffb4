/*
 * Serializable request bean carrying the parameters of one file upload: trace mark, token, local
 * file path, storage flag, file suffix, client IP, target location in cloud storage, SHA-256 value
 * and thumbnail parameters. Thumbnail parameters are kept only as a JSON string, so addThumbnails
 * and setThumbnailsJSONString write the same field and whichever runs last wins. The remaining
 * members are plain accessors with no validation.
 */
package com.syvero.content.util.sycloud.bean;

import com.syvero.toon.common.utils.JsonConversionUtil;

import java.io.Serializable;
import java.util.List;

public class BaseRequestUpload implements Serializable {

    /**
     * Keep this value unchanged so that instances serialized earlier still deserialize into this
     * class.
     */
    private static final long serialVersionUID = -4144297513537788269L;

    private String traceReserveMark;//String 请求tag

    private String token; // String

    private String filePath;

    /**
     * Holds the serialized thumbnail list, never the list itself; a reader has to parse the JSON
     * to get the thumbnails back.
     */
    private String thumbnailsJSONString; // String Json字符串，生成缩略图参数

    private String pub;//String 存储标示

    private String suffix; // String 要上传资源文件类型

    private String clientIp;// String 请求客户端IP

    private String location; // String 上传的文件在存储云中的指定存储位置

    private String sha256;// String 	上传的文件的sha256校验值


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTraceReserveMark() {
        return traceReserveMark;
    }

    public void setTraceReserveMark(String traceReserveMark) {
        this.traceReserveMark = traceReserveMark;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getPub() {
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Replaces rather than appends: each call serializes the given list with JsonConversionUtil
     * and overwrites any earlier JSON, including a value set through setThumbnailsJSONString.
     */
    public void addThumbnails(List<Thumbnail> thumbnails) {
        thumbnailsJSONString = JsonConversionUtil.toJson(thumbnails);
    }

    public String getThumbnailsJSONString() {
        return thumbnailsJSONString;
    }

    public void setThumbnailsJSONString(String thumbnailsJSONString) {
        this.thumbnailsJSONString = thumbnailsJSONString;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
