/*
 * Serializable bean that carries a file path, optional form values and an upload token.
 * UpLoadImageToSYCloud.enqueue reads filePath, suffix, pub, clientIp, location and token from it
 * to build the request.
 */
package com.syvero.interact.trends.util.sycloud.bean;

import com.google.gson.Gson;
import com.syvero.content.util.sycloud.bean.Thumbnail;

import java.io.Serializable;
import java.util.List;

public class BaseRequestUpload implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances be read back as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -4144297513537788269L;

    private String trace_reserve_mark;
    /**
     * Must name a readable local file; enqueue builds its File part from this path.
     */
    private String filePath;
    private String suffix; // 文件后缀名
    private String pub; // 公共参数
    private String clientIp; // iOS/android客户端传过来的ip信息
    private String location;
    /**
     * Holds the Gson JSON text of a thumbnail list. enqueue does not send it.
     */
    private String thumbnailsJSONString;
    private String sha256;
    /**
     * Sent by enqueue as the "stoken" request header.
     */
    private String token;

    public BaseRequestUpload() {
        super();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTrace_reserve_mark() {
        return null;
    }

    public void setTrace_reserve_mark(String trace_reserve_mark) {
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
     * Replaces any earlier value. Gson turns a null list into the text "null".
     */
    public void addThumbnails(List<Thumbnail> thumbnails) {
        Gson gson = new Gson();
        thumbnailsJSONString = gson.toJson(thumbnails);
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
