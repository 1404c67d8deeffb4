/*
 * Plain data holder for a phone contact, with fields for identifiers, phone number, display name,
 * portrait, and several pinyin-based forms of the name. It has only getters, setters, a
 * fifteen-argument constructor and an empty one. Nothing is computed here, so pinyin, shortpinyin,
 * SFPinYin, initial and initialInt must all be filled by whoever builds the object.
 */
package com.syvero.db.dao.entity;

public class PhoneFriend {
    private Long id;//id
    private String contactId;//联系人id
    private String mobilePhone;//手机号
    private String friendUserId;//联系人主id
    private Integer status;////用户状态
    private String name;//联系人姓名
    private String portrait;//联系人头像

    private String friendFeedId;//联系人信息id
    private String pinyin;//联系人名字拼音
    private String biz1;
    private String version;
    private String shortpinyin;////////首字母简拼

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBiz1() {
        return biz1;
    }

    public void setBiz1(String biz1) {
        this.biz1 = biz1;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * These fields are declared after the accessors above; Java lets fields appear anywhere in the
     * class body.
     */
    private String initial;///首字母
    /**
     * The class never derives initialInt from initial or the other way round, so the two can
     * disagree if they are set separately.
     */
    private Integer initialInt;///首字母

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getShortpinyin() {
        return shortpinyin;
    }

    public void setShortpinyin(String shortpinyin) {
        this.shortpinyin = shortpinyin;
    }

    public String getSFPinYin() {
        return SFPinYin;
    }

    public void setSFPinYin(String SFPinYin) {
        this.SFPinYin = SFPinYin;
    }

    /**
     * Declared after its own getter and setter, which Java allows.
     */
    private String SFPinYin;////全拼

    public Integer getInitialInt() {
        return initialInt;
    }

    public void setInitialInt(Integer initialInt) {
        this.initialInt = initialInt;
    }


    /**
     * Arguments follow field declaration order from id through SFPinYin, and each is stored as
     * given without checks.
     */
    public PhoneFriend(Long id, String contactId, String mobilePhone, String friendUserId, Integer status, String name, String portrait, String friendFeedId, String pinyin, String biz1, String version, String shortpinyin, String initial, Integer initialInt, String SFPinYin) {
        this.id = id;
        this.contactId = contactId;
        this.mobilePhone = mobilePhone;
        this.friendUserId = friendUserId;
        this.status = status;
        this.name = name;
        this.portrait = portrait;
        this.friendFeedId = friendFeedId;
        this.pinyin = pinyin;
        this.biz1 = biz1;
        this.version = version;
        this.shortpinyin = shortpinyin;
        this.initial = initial;
        this.initialInt = initialInt;
        this.SFPinYin = SFPinYin;
    }

    /**
     * Leaves every field null.
     */
    public PhoneFriend(){

    }
}
