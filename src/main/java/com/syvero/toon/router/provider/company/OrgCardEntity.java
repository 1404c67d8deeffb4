package com.syvero.toon.router.provider.company;

import java.io.Serializable;
import java.util.List;

/**
 * An organisation card: number, display name, address, extra fields, feed id, logo, company id,
 * background, big image and text fields, category, industry, location data and status codes. All
 * are read-only except the error code.
 */
public class OrgCardEntity implements Serializable {

    private String cardNo;
    private String displayName;
    private String address;
    /**
     * getFieldList returns the held list of AttachFieldEntity itself, and it is null when unset.
     */
    private List<AttachFieldEntity> fieldList;
    /**
     * useStatus is an int that reads 0 when unset; exchangeMode, comId and lbsStatus are boxed and
     * can be null.
     */
    private int useStatus;
    private Integer exchangeMode;
    private String feedId;
    private String logo;
    private Long comId;
    private String backgroundId;
    private String introduction;
    private String adcode;
    private String bigImage;
    private String category;
    private String industry;
    private String summary;
    private Integer lbsStatus;
    private String locationDetail;
    private String locationCoordinate;
    private String communicateStatus;
    /**
     * errorCode has a setter but no getter, so it can be written but not read back through this
     * class.
     */
    private int errorCode;

    public String getCardNo() {
        return cardNo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        return address;
    }

    public List<AttachFieldEntity> getFieldList() {
        return fieldList;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getLogo() {
        return logo;
    }

    public Long getComId() {
        return comId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String getCategory() {
        return category;
    }

    public String getIndustry() {
        return industry;
    }

    public String getSummary() {
        return summary;
    }

    public Integer getLbsStatus() {
        return lbsStatus;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public String getCommunicateStatus() {
        return communicateStatus;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
