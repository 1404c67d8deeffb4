/*
 * Holds one row of the emoji_group table as a plain mutable object with nineteen nullable fields,
 * one per column. EmojiGroupDao reads and writes it through the all-argument constructor and the
 * setters. Every field uses a boxed type, so a SQL NULL in any column is carried as null rather
 * than a default such as 0. The DAO treats packId as the primary key, so it must be set before the
 * object is stored by key; no other field has a rule in this class.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "emoji_group".
 */
public class EmojiGroup {

    /**
     * Primary key value. EmojiGroupDao.hasKey tests only this field, and its column is declared
     * TEXT PRIMARY KEY NOT NULL.
     */
    private String packId;
    private String packName;
    /**
     * Stored in a REAL column. The DAO widens it to double when binding and reads it back with
     * getFloat, so values keep only float precision.
     */
    private Float packPrice;
    private String packDesc;
    private String packSlogan;
    /**
     * packType and the other Short fields go to INTEGER columns and are read back with
     * Cursor.getShort, so only values in the short range come back unchanged.
     */
    private Short packType;
    private Short packStatus;
    private Short count;
    private Short sort;
    private Short isShow;
    private String packIconId;
    private String packIconUrl;
    private String remark;
    private String zipId;
    private String zipUrl;
    private Short isRecommand;
    private Short status;
    /**
     * Both timestamps are kept as text exactly as given; no format is parsed or checked here.
     */
    private String createTime;
    private String updateTime;

    /**
     * Leaves every field null, including the key, so the setters must fill packId before the
     * object can be stored or looked up by key.
     */
    public EmojiGroup() {
    }

    /**
     * Argument order matches column indexes 0..18 in EmojiGroupDao.Properties. readEntity passes
     * cursor values positionally, so reordering these parameters without changing the DAO would
     * put columns into the wrong fields.
     */
    public EmojiGroup(String packId, String packName, Float packPrice, String packDesc, String packSlogan, Short packType, Short packStatus, Short count, Short sort, Short isShow, String packIconId, String packIconUrl, String remark, String zipId, String zipUrl, Short isRecommand, Short status, String createTime, String updateTime) {
        this.packId = packId;
        this.packName = packName;
        this.packPrice = packPrice;
        this.packDesc = packDesc;
        this.packSlogan = packSlogan;
        this.packType = packType;
        this.packStatus = packStatus;
        this.count = count;
        this.sort = sort;
        this.isShow = isShow;
        this.packIconId = packIconId;
        this.packIconUrl = packIconUrl;
        this.remark = remark;
        this.zipId = zipId;
        this.zipUrl = zipUrl;
        this.isRecommand = isRecommand;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public Float getPackPrice() {
        return packPrice;
    }

    public void setPackPrice(Float packPrice) {
        this.packPrice = packPrice;
    }

    public String getPackDesc() {
        return packDesc;
    }

    public void setPackDesc(String packDesc) {
        this.packDesc = packDesc;
    }

    public String getPackSlogan() {
        return packSlogan;
    }

    public void setPackSlogan(String packSlogan) {
        this.packSlogan = packSlogan;
    }

    public Short getPackType() {
        return packType;
    }

    public void setPackType(Short packType) {
        this.packType = packType;
    }

    public Short getPackStatus() {
        return packStatus;
    }

    public void setPackStatus(Short packStatus) {
        this.packStatus = packStatus;
    }

    public Short getCount() {
        return count;
    }

    public void setCount(Short count) {
        this.count = count;
    }

    public Short getSort() {
        return sort;
    }

    public void setSort(Short sort) {
        this.sort = sort;
    }

    public Short getIsShow() {
        return isShow;
    }

    public void setIsShow(Short isShow) {
        this.isShow = isShow;
    }

    public String getPackIconId() {
        return packIconId;
    }

    public void setPackIconId(String packIconId) {
        this.packIconId = packIconId;
    }

    public String getPackIconUrl() {
        return packIconUrl;
    }

    public void setPackIconUrl(String packIconUrl) {
        this.packIconUrl = packIconUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public Short getIsRecommand() {
        return isRecommand;
    }

    public void setIsRecommand(Short isRecommand) {
        this.isRecommand = isRecommand;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
