/*
 * Request body naming the user and the pack to fetch; only faceBagId can be read back.
 */
package com.syvero.face.bean;

/**
 * Request of /user/downLoadFaceBag.
 */
public class TNPDownLoadFaceBagInputForm {
    private String userId;//用户ID
    private String faceBagId;//表情包ID
    /**
     * A String flag rather than a boolean; the value sent is whatever the caller sets.
     */
    private String isDownloadZip;//是否下载zip包

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(String faceBagId) {
        this.faceBagId = faceBagId;
    }

    public void setIsDownloadZip(String isDownloadZip) {
        this.isDownloadZip = isDownloadZip;
    }
}
