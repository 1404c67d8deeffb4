/*
 * Holds one staff member's business card as a mutable bean. It covers identity and company ids,
 * display fields, profile details, integer status codes, and lists of tags, custom fields and
 * attached fields. Every member is a plain getter or setter with no checks or conversion, and no
 * method reads any field other than its own. Related values such as feedId and feediIdStr, or
 * cardNo and cardNoStr, therefore stay consistent only if callers set both. The class implements
 * Serializable, so Java serialization also needs the objects held in its lists to be serializable
 * at runtime.
 */
package com.syvero.toon.router.provider.company;

import java.io.Serializable;
import java.util.List;

/**
 * Fields typed Integer or Long stay null until set, so unboxing a getter result such as
 * getUseStatus() into an int throws NullPointerException on a card where that field was never
 * written. The primitive fields sex, lbsStatus and selected start at 0, -1 and false instead.
 */
public class StaffCardEntity implements Serializable {
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 用户签名信息
     */
    private List<TagInfo> introductionTagList;
    /**
     * 公司id
     */
    private Long comId;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 创建者
     */
    private Long creatorId;
    /**
     * Toon名片号
     */
    private String externalCode;
    /**
     * 1:已使用 0:未使用
     */
    private Integer externalContactsStatus;
    /**
     *     toon id
     */
    private String feedId;
    /**
     * 格式化之后的toon id
     */
    private String feediIdStr;
    /**
     *     姓名汉字
     */
    private String name;
    /**
     *     部门
     */
    private String orgName;
    /**
     *  职位
     */
    private String position;
    /**
     * 0禁用1启用
     */
    private Integer useStatus;
    /**
     *     用户ID
     */
    private Long userId;
    /**
     *     版本号
     */
    private String version;
    //客户共享状态 0未共享 1共享到员工 2共享到部门
    private Integer shareCustomerStatus;
    //组织客户共享状态 0未共享 1共享
    private Integer shareOrgCustomerStatus;

    private String backgroundId;
    /**
     * birthday, cardNo and joinDate are plain Strings stored exactly as given, so no date or
     * number format is checked here.
     */
    private  String birthday;
    private  String cardNo;
    /**
     * Kept apart from cardNo, and setCardNo never touches it, so a changed card number needs both
     * setters called to keep the two in step.
     */
    private String cardNoStr;
    /**
     * getCustomFieldList returns this same list object, so edits a caller makes to it change the
     * card's data too; the same holds for fieldList, interestList and introductionTagList, and
     * each is null until its setter runs.
     */
    private List<StaffCustomField> customFieldList;
    private String honor;
    private String joinDate;
    private String nature;
    /**
     * A primitive int, so an unset card reads 0 here, and a reader cannot tell "never set" from a
     * stored 0.
     */
    private int sex;

    private List<AttachFieldEntity> fieldList;

    /**
     * Returns the formatted id as last stored; it is never derived from feedId here.
     */
    public String getFeediIdStr() {
        return feediIdStr;
    }

    public void setFeediIdStr(String feediIdStr) {
        this.feediIdStr = feediIdStr;
    }

    public List<AttachFieldEntity> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<AttachFieldEntity> fieldList) {
        this.fieldList = fieldList;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Overloaded with setUpdateTime(long). A Long argument or a null literal picks this one, while
     * a primitive long or an int picks the other, since int widens to long without boxing. For
     * example, setUpdateTime(5) runs the long version. Both overloads write the same Long field.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    private Long updateTime;
    /**
     * Starts at -1 rather than the int default of 0, so getLbsStatus() returns -1 on a card where
     * setLbsStatus was never called.
     */
    private int lbsStatus = -1;//是否开启周边人


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A per-instance flag tied to no other field; it is not transient, so Java serialization
     * writes it along with the card data.
     */
    private boolean selected;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    private String bigImage;

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }


    /**
     * cardType, category, exchangeMode, permissionType and status are Integer codes with no range
     * check; any value, null included, is stored as given.
     */
    private Integer cardType;

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getCardType() {
        return cardType;
    }

    private Integer category;

    public void setCategory(Integer category) {
        this.category = category;
    }

    public Integer getCategory() {
        return category;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Long getCreatorId() {
        return creatorId;
    }


    private Integer exchangeMode;

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    public String getExternalCode() {
        return externalCode;
    }

    public void setExternalContactsStatus(Integer externalContactsStatus) {
        this.externalContactsStatus = externalContactsStatus;
    }

    public Integer getExternalContactsStatus() {
        return externalContactsStatus;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private String namePinyin;

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    private Integer permissionType;

    public void setPermissionType(Integer permissionType) {
        this.permissionType = permissionType;
    }

    public Integer getPermissionType() {
        return permissionType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }


    public void setShareCustomerStatus(Integer shareCustomerStatus) {
        this.shareCustomerStatus = shareCustomerStatus;
    }

    public Integer getShareCustomerStatus() {
        return shareCustomerStatus;
    }

    public void setShareOrgCustomerStatus(Integer shareOrgCustomerStatus) {
        this.shareOrgCustomerStatus = shareOrgCustomerStatus;
    }

    public Integer getShareOrgCustomerStatus() {
        return shareOrgCustomerStatus;
    }


    private Integer status;

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Autoboxes the primitive into the Long field, so setUpdateTime(0L) stores Long 0, while
     * getUpdateTime() still returns null if neither overload ever ran.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }


    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * userMobilePhone and mobilePhone are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String userMobilePhone;

    public void setUserMobilePhone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }

    public String getUserMobilePhone() {
        return userMobilePhone;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public Long getComId() {
        return comId;
    }

    public void setComId(Long comId) {
        this.comId = comId;
    }

    /**
     * department is independent of orgName, so getDepartment() and getOrgName() can return
     * different values for the same card.
     */
    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    private String department;

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardNoStr() {
        return cardNoStr;
    }

    public void setCardNoStr(String cardNoStr) {
        this.cardNoStr = cardNoStr;
    }

    public List<StaffCustomField> getCustomFieldList() {
        return customFieldList;
    }

    public void setCustomFieldList(List<StaffCustomField> customFieldList) {
        this.customFieldList = customFieldList;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public int getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(int lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
    private String school;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }
    private String locationDetail;

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }
    private String adcode;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
    private String locationCoordinate;

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    private String  bloodType;

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    private String hometown;

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    private String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
    private String summary;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * interestList and introductionTagList share the TagInfo element type but are distinct lists;
     * setting one does not affect the other.
     */
    private List<TagInfo> interestList;

    public List<TagInfo> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<TagInfo> interestList) {
        this.interestList = interestList;
    }

    public List<TagInfo> getIntroductionTagList() {
        return introductionTagList;
    }

    public void setIntroductionTagList(List<TagInfo> introductionTagList) {
        this.introductionTagList = introductionTagList;
    }
}
