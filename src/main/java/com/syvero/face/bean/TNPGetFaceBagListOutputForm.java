/*
 * Holds one entry of the emoji pack list response. It has the pack id and name, picture URL,
 * download flag, sort order, status, zip fields and a nested FaceBagDetail. It is a plain bean
 * with unchecked accessors.
 */
package com.syvero.face.bean;

/**
 * 获取表情包列表的返回数据
 */

public class TNPGetFaceBagListOutputForm {
    /**
     * A String here, while the detail request takes a Long, so moving from a list entry to a
     * detail request needs a parse, e.g. "42" to 42L.
     */
    private String faceBagId;//表情包id
    private String faceBagName;//表情包名字
    /**
     * An int flag whose values this class does not interpret.
     */
    private int isDownload;//是否下载
    private String picUrl;//表情包图片路径
    private int orderBy;//排序
    /**
     * Null unless the response or the setter fills it.
     */
    private FaceBagDetail faceBagResult;//表情包详情
    private int status;//状态
    private String zipId;
    private String zipUrl;

    public String getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(String faceBagId) {
        this.faceBagId = faceBagId;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public FaceBagDetail getFaceBagResult() {
        return faceBagResult;
    }

    public void setFaceBagResult(FaceBagDetail faceBagResult) {
        this.faceBagResult = faceBagResult;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getZipId() {
        return zipId;
    }

    public void setZipId(String zipId) {
        this.zipId = zipId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
