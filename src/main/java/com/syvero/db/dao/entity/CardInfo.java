package com.syvero.db.dao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * <p>
 * 卡片信息模块  CARDINFO 卡片数据模型
 */
@Entity
public class CardInfo {

    /*卡片 Feed Id*/
    @Id
    @Property(nameInDb = "FEED_ID")
    private String feedId;

    /* 创建时间 */
    @Property(nameInDb = "CREATE_TIME")
    private String createTime;

    /* 卡片号 */
    @Property(nameInDb = "CARD_NUMBER")
    private String cardNumber;

    /* 卡片底图的 background resource ID*/
    @Property(nameInDb = "BACKGROUND_ID")
    private String backgroundId;

    /*名片数据 VCard*/
    @Property(nameInDb = "VCARD")
    private String vCard;

    /* 卡片当前版本号*/
    @Property(nameInDb = "CARD_VERSION")
    private String cardVersion;

    /* 创建方式*/
    @Property(nameInDb = "JOIN_METHOD")
    private String joinMethod;

    /* 拥有的TooNApp列表*/
    @Property(nameInDb = "REGISTERD_APPS")
    private String registeredApps;

    /* 地理位置信息*/
    @Property(nameInDb = "LOCATION")
    private String location;

    /*卡片结果数据*/
    @Property(nameInDb = "CARD_RESULT")
    private String cardResult;

    /*TooNApp信息列表*/
    @Property(nameInDb = "APPLIST")
    private String toonAppList;

    /*卡片等级信息*/
    @Property(nameInDb = "CARD_LEVEL")
    private String cardLevel;

    /*身份标识状态信息*/
    @Property(nameInDb = "TRENDS_STATUS")
    private String trendsStatus;

    /*人员信息*/
    @Property(nameInDb = "STAFF_ENTITY")
    private String staffEntity;

    /*组织信息*/
    @Property(nameInDb = "ORG_ENTITY")
    private String orgEntity;

/*预留字段*/
    @Property(nameInDb = "DATA7")
    private String data7;
    @Property(nameInDb = "DATA8")
    private String data8;
    @Property(nameInDb = "DATA9")
    private String data9;
    @Property(nameInDb = "DATA10")
    private String data10;

    public String getData10() {
        return data10;
    }

    public void setData10(String data10) {
        this.data10 = data10;
    }

    public String getData9() {
        return data9;
    }

    public void setData9(String data9) {
        this.data9 = data9;
    }

    public String getData8() {
        return data8;
    }

    public void setData8(String data8) {
        this.data8 = data8;
    }

    public String getData7() {
        return data7;
    }

    public void setData7(String data7) {
        this.data7 = data7;
    }

    public String getOrgEntity() {
        return orgEntity;
    }

    public void setOrgEntity(String orgEntity) {
        this.orgEntity = orgEntity;
    }

    public String getStaffEntity() {
        return staffEntity;
    }

    public void setStaffEntity(String staffEntity) {
        this.staffEntity = staffEntity;
    }

    public String getTrendsStatus() {
        return trendsStatus;
    }

    public void setTrendsStatus(String trendsStatus) {
        this.trendsStatus = trendsStatus;
    }

    public String getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(String cardLevel) {
        this.cardLevel = cardLevel;
    }

    public String getToonAppList() {
        return toonAppList;
    }

    public void setToonAppList(String toonAppList) {
        this.toonAppList = toonAppList;
    }

    public String getCardResult() {
        return cardResult;
    }

    public void setCardResult(String cardResult) {
        this.cardResult = cardResult;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegisteredApps() {
        return registeredApps;
    }

    public void setRegisteredApps(String registeredApps) {
        this.registeredApps = registeredApps;
    }

    public String getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public String getVCard() {
        return vCard;
    }

    public void setVCard(String vCard) {
        this.vCard = vCard;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public CardInfo(String feedId, String createTime, String cardNumber, String backgroundId, String vCard, String cardVersion, String joinMethod, String registeredApps, String location, String cardResult, String toonAppList, String cardLevel, String trendsStatus, String staffEntity, String orgEntity, String data7, String data8, String data9, String data10) {
        this.feedId = feedId;
        this.createTime = createTime;
        this.cardNumber = cardNumber;
        this.backgroundId = backgroundId;
        this.vCard = vCard;
        this.cardVersion = cardVersion;
        this.joinMethod = joinMethod;
        this.registeredApps = registeredApps;
        this.location = location;
        this.cardResult = cardResult;
        this.toonAppList = toonAppList;
        this.cardLevel = cardLevel;
        this.trendsStatus = trendsStatus;
        this.staffEntity = staffEntity;
        this.orgEntity = orgEntity;
        this.data7 = data7;
        this.data8 = data8;
        this.data9 = data9;
        this.data10 = data10;
    }

    @Generated
    public CardInfo() {
    }
}
