/*
 * Gathers the editable fields of an organization card: name, address and location, images,
 * category, exchange and search settings, and custom fields. A form can be built empty or seeded
 * from an OrgCardEntity, after which callers fill in the rest through setters. Most getters return
 * the stored value as is, which is null when unset. getExchangeMode instead turns an unset value
 * into -1.
 */
package com.syvero.toon.business.bean.toontnp;

import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import java.util.List;

/**
 * 编辑组织卡片
 *
 */
public class TNPOrgUpdateForm {
    /**
     * 行政区划编码
     */
    private String adcode;
    /**
     * 组织地址
     */
    private String address;
    /**
     * 背景图片id
     */
    private String backgroundId;
    /**
     * 组织大图
     */
    private String bigImage;
    /**
     * 组织卡片分类
     */
    private String category;
    /**
     * 组织名称
     */
    private String displayName;
    /**
     * 信息交换方式（-1、默认;0、不可交换;1、被交换;2、主动交换;3、互换）
     */
    private Integer exchangeMode;
    /**
     * 组织卡片的feedId
     */
    private String feedId;
    /**
     * 混合租户的自定义字段
     */
    private List<AttachFieldEntity> fieldList;
    /**
     * 组织所属行业
     */
    private String industry;
    /**
     * 组织信息
     */
    private String introduction;
    /**
     * 空间同步状态(开启或关闭)（1、开启;0、关闭）
     */
    private Integer lbsStatus;
    /**
     * 组织经纬度信息
     */
    private String locationCoordinate;
    /**
     * 组织地址详情
     */
    private String locationDetail;
    /**
     * 组织LOGO
     */
    private String logo;
    /**
     * 通信录是否可查看：1、可查看；0、不可查看
     */
    private Integer orgcommunicationbookStatus;
    /**
     * 组织可被搜索的权限（0、关闭（不可搜索）；1、开启（可搜索到）；2、指定部分可搜索）
     */
    private Integer permissionType;

    private Integer searchStatus;

    /**
     * 业务子类
     */
    private String spreadSubCategorys;
    /**
     * 组织简介
     */
    private String summary;

    /**
     * Leaves every field null; getExchangeMode will then report -1 and every other getter null.
     */
    public TNPOrgUpdateForm() {

    }

    /**
     * Copies eight values from the entity: adcode, address, big image, category, display name,
     * exchange mode, feed id and field list. Every other field, such as logo, summary, lbsStatus
     * and backgroundId, stays null until set. The field list is stored by reference, so the form
     * and the entity share one list. A null entity throws NullPointerException at the first getter
     * call.
     */
    public TNPOrgUpdateForm(OrgCardEntity orgCardEntity) {
        setAdcode(orgCardEntity.getAdcode());
        setAddress(orgCardEntity.getAddress());
        setBigImage(orgCardEntity.getBigImage());
        setCategory(orgCardEntity.getCategory());
        setDisplayName(orgCardEntity.getDisplayName());
        setExchangeMode(orgCardEntity.getExchangeMode());
        setFeedId(orgCardEntity.getFeedId());
        setFieldList(orgCardEntity.getFieldList());
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Maps an unset (null) field to -1, the default code in the field comment. For example, a form
     * built with the no-arg constructor returns -1, while one after setExchangeMode(3) returns 3.
     */
    public int getExchangeMode() {
        return exchangeMode == null ? -1 : exchangeMode;
    }

    /**
     * Takes a primitive int, so once this is called the field can no longer be null and the -1
     * fallback in the getter stops applying.
     */
    public void setExchangeMode(int exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Unlike getExchangeMode, this returns the raw Integer, so an unset status reads as null, not
     * 0.
     */
    public Integer getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(Integer lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Integer getOrgcommunicationbookStatus() {
        return orgcommunicationbookStatus;
    }

    /**
     * Per the field comment, 1 means viewable and 0 means not; the value is nullable and is stored
     * without any range check.
     */
    public void setOrgcommunicationbookStatus(Integer orgcommunicationbookStatus) {
        this.orgcommunicationbookStatus = orgcommunicationbookStatus;
    }

    public Integer getPermissionType() {
        return permissionType;
    }

    /**
     * The value is stored unchecked, so anything outside the 0 to 2 codes in the field comment is
     * kept as given.
     */
    public void setPermissionType(Integer permissionType) {
        this.permissionType = permissionType;
    }

    public Integer getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(Integer searchStatus) {
        this.searchStatus = searchStatus;
    }

    public String getSpreadSubCategorys() {
        return spreadSubCategorys;
    }

    public void setSpreadSubCategorys(String spreadSubCategorys) {
        this.spreadSubCategorys = spreadSubCategorys;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<AttachFieldEntity> getFieldList() {
        return fieldList;
    }

    /**
     * Stores the given list itself; the entity-based constructor puts the entity's own list here.
     */
    public void setFieldList(List<AttachFieldEntity> fieldList) {
        this.fieldList = fieldList;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }
}
