/*
 * Serializable holder for one desktop resource record: identity and names, remote content and
 * thumbnail URLs, a local file path, several state flags kept as strings, and download fields. Its
 * resId, name, title, contextURL and thumbnailURL mirror TNPUserDesktopRes, but status here is a
 * String.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 桌面资源
 */
public class DesktopResBean implements Serializable {

    /**
     * Fixed at 1L. Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String resId;
    private String name;
    private String title;
    private String resType;
    private String contextURL;
    private String thumbnailURL;
    private String localPath;
    /**
     * status, isCurrent and isDelete are free text; nothing in this class limits them to
     * particular values or parses them.
     */
    private String status;
    private String isCurrent;
    private String isDelete;
    private String showType;
    /**
     * downloadId defaults to 0 and isLoading to false when unset. Neither field is transient, so
     * both are serialized with the rest.
     */
    private long downloadId;
    private boolean isLoading;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getContextURL() {
        return contextURL;
    }

    public void setContextURL(String contextURL) {
        this.contextURL = contextURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

}
