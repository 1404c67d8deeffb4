/*
 * Carries the editable data of a staff member's official card: admin credentials, profile text,
 * exchange and sharing switches, location, custom fields and more. Most fields are boxed numbers
 * or strings and read as null when unset. Two getters differ: getLbsStatus and getSex return int
 * and turn null into 0. Their setters take int, so once set these two fields can no longer be
 * null.
 */
package com.syvero.toon.business.bean.toontnp;

import com.syvero.toon.router.provider.company.StaffCustomField;

import java.util.List;

/**
 * 编辑官方卡片
 *
 */
public class TNPStaffUpdateForm {
    /**
     * 管理员账号
     */
    private String adminAccount;
    /**
     * 管理员密钥
     */
    private String adminAuthKey;
    /**
     * 头像地址
     */
    private String avatar;
    /**
     * 信息交换方式（-1、默认;0、不可交换;1、被交换;2、主动交换;3、互换）
     */
    private Integer exchangeMode;
    /**
     * 是否开启同事共享客户
     */
    private Integer externalContactsStatus;
    /**
     * 人员姓名
     */
    private String name;
    /**
     * 岗位
     */
    private String position;
    /**
     * 是否开启员工共享客户
     */
    private Integer shareCustomerStatus;
    /**
     * 是否开启员工文件存放（1、开启；0、关闭）
     */
    private Integer shareOrgCustomerStatus;
    /**
     * 用户手机
     */
    private String userMobilePhone;
    /**
     * 混合租户的自定义字段
     */
    private List<TNPAttachFieldForm> fieldList;
    /**
     * 从属部门
     */
    private String department;

    /**
     * 背景图片id
     */
    private String backgroundId;

    private String feedId;
    /**
     * 地址编码
     */
    private String adcode;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 证件号
     */
    private String cardNo;
    /**
     * 证件号字符串
     */
    private String cardNoStr;
    /**
     * 证件类型
     */
    private String cardType;
    /**
     * 业务分类
     */
    private String category;
    /**
     * 公司id
     */
    private String comId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 创建人id
     */
    private String creatorId;
    /**
     * 自定义字段
     */
    private List<StaffCustomField> customFieldList;
    /**
     * 员工号
     */
    private String externalCode;
    /**
     * 荣誉
     */
    private String honor;
    /**
     * 加入日期
     */
    private String joinDate;
    /**
     * 空间同步状态(1、开启;0、关闭）
     */
    private Integer lbsStatus;
    /**
     * 地址经纬度
     */
    private String locationCoordinate;
    /**
     * 地址详情
     */
    private String locationDetail;
    /**
     * 学校
     */
    private String school;
    /**
     * 性别（1、男;2、女）
     */
    private Integer sex;
    /**
     * feedId字符串
     */
    private String feedIdStr;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAuthKey(String adminAuthKey) {
        this.adminAuthKey = adminAuthKey;
    }

    public String getAdminAuthKey() {
        return adminAuthKey;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The exchange mode is boxed here, unlike in TNPOrgUpdateForm's getExchangeMode, so an unset
     * mode comes back as null, not -1.
     */
    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    /**
     * The three sharing switches are nullable Integers, so null stays distinct from an explicit 0.
     */
    public void setExternalContactsStatus(Integer externalContactsStatus) {
        this.externalContactsStatus = externalContactsStatus;
    }

    public Integer getExternalContactsStatus() {
        return externalContactsStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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

    /**
     * The phone number is stored as given, with no format check.
     */
    public void setUserMobilePhone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }

    public String getUserMobilePhone() {
        return userMobilePhone;
    }

    /**
     * Holds TNPAttachFieldForm items, a different element type from the AttachFieldEntity list in
     * TNPOrgUpdateForm; the setter keeps the list passed in.
     */
    public List<TNPAttachFieldForm> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<TNPAttachFieldForm> fieldList) {
        this.fieldList = fieldList;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * backgroundId, feedId and adcode are plain strings passed through unchanged.
     */
    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    /**
     * The birthday and join date are kept as raw strings; no date format is parsed or checked
     * here.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    /**
     * Maps an unset status to 0, the closed value in the field comment. A fresh form returns 0,
     * and after setLbsStatus(1) it returns 1.
     */
    public int getLbsStatus() {
        return lbsStatus == null ? 0 : lbsStatus;
    }

    /**
     * Takes int, so it cannot put null back; the field is null only if this setter is never
     * called.
     */
    public void setLbsStatus(int lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    /**
     * The coordinate is a single string, and this class does not parse or validate it.
     */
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

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Returns 0 for an unset sex, a value outside the 1 and 2 codes in the field comment, so
     * callers can tell unset apart from male or female.
     */
    public int getSex() {
        return sex == null ? 0 : sex;
    }

    /**
     * Accepts any int without checking it against 1 or 2.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

}
