/*
 * Holds values about one upload as plain strings plus a list of thumbnail link strings, with no
 * logic beyond getters and setters. Every field is null until set, and nothing here derives one
 * link from another, so imageUrl, localUrl, uploadUrl, pubUrl and domainUrl must each be filled by
 * the caller.
 */
package com.syvero.toon.bean;

import java.util.List;

/**
 * Neither Serializable nor an implementer of any interface, unlike several other beans in this
 * package.
 */
public class TNPRtnUploadReq{

    private String imageUrl;
    private String stoid;
    /**
     * uploadMeta and blockInfos are stored as raw strings; no method here parses or validates
     * them.
     */
    private String uploadMeta;
    private String blockInfos;
    private String domainUrl;
    private String pubUrl;
    /**
     * The setter stores the list reference as given.
     */
    private List<String> thumbnailUrls;
    private String uploadUrl;
    private String localUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStoid() {
        return stoid;
    }

    public void setStoid(String stoid) {
        this.stoid = stoid;
    }

    public String getUploadMeta() {
        return uploadMeta;
    }

    public void setUploadMeta(String uploadMeta) {
        this.uploadMeta = uploadMeta;
    }

    public String getBlockInfos() {
        return blockInfos;
    }

    public void setBlockInfos(String blockInfos) {
        this.blockInfos = blockInfos;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    public List<String> getThumbnailUrls() {
        return thumbnailUrls;
    }

    public void setThumbnailUrls(List<String> thumbnailUrls) {
        this.thumbnailUrls = thumbnailUrls;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
