/*
 * Plain data holder for one row of the desktop_res table, with twelve fields, a no-argument
 * constructor, an all-fields constructor and a getter and setter for each field. DesktopResDao
 * reads rows into it through the all-fields constructor or the setters, and writes it back through
 * the getters, so the field set must stay in step with that DAO's columns.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "desktop_res".
 */
public class DesktopRes {

    /**
     * Row key, which is null until the object has been inserted; after the insert DesktopResDao
     * stores here the row id that SQLite assigned.
     */
    private Long id;
    private String resId;
    private String name;
    private String title;
    private String localPath;
    private String contextURL;
    private String thumbnailURL;
    private String resType;
    private String status;
    /**
     * Like every field but id, these flags are strings held in TEXT columns, and null means the
     * column is NULL, not false.
     */
    private String isCurrent;
    private String showType;
    private String isDelete;

    public DesktopRes() {
    }

    /**
     * Argument order matches column order 0 to 11 in DesktopResDao.readEntity, which calls this
     * constructor by position, so reordering parameters silently swaps values.
     */
    public DesktopRes(Long id, String resId, String name, String title, String localPath, String contextURL, String thumbnailURL, String resType, String status, String isCurrent, String showType, String isDelete) {
        this.id = id;
        this.resId = resId;
        this.name = name;
        this.title = title;
        this.localPath = localPath;
        this.contextURL = contextURL;
        this.thumbnailURL = thumbnailURL;
        this.resType = resType;
        this.status = status;
        this.isCurrent = isCurrent;
        this.showType = showType;
        this.isDelete = isDelete;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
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

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
}
