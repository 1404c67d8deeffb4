/*
 * Holds one customer profile as a flat set of String fields, each with a getter and a chained
 * setter. Nothing is validated, converted or defaulted, so every value reads back exactly as it
 * was set, and a field never set reads back as null. Identity, contact, address,
 * legal-representative, household and notification data all share this shape, so callers decide
 * every format.
 */
package com.selratro.virtualcard;

/**
 * 描述	    用户信息
 *
 */
public class UserInfo {

    // 账号
    private String validCode;

    // 注册户号，用户唯一标识，非会员ID
    private String extUserId;

    // 发卡机构号
    private String brhNo;

    // 会员ID
    private String customerId;

    // 客户类型
    private String customerType;

    // 客户级别
    private String customerLev;

    // 认证级别
    private String validLevel;

    // 申请级别
    private String applyLevel;

    // 中文姓名
    private String cnName;

    // 英文姓名
    private String enName;

    // 证件类型
    private String pidType;

    // 证件号码
    private String pidCd;

    // 学历
    private String eduLevel;

    // 健康状况
    private String health;

    // 状态
    private String status;

    // 邮箱
    private String email;

    // 手机号
    private String cell;

    // 国籍
    private String nationatity;

    // 省
    private String province;

    // 城市
    private String city;

    // 地址
    private String address;

    /*邮编 */
    private String postCode;

    /*电话*/
    private String tell;

    /*传真*/
    private String fax;

    /*法定代理人姓名*/
    private String lawName;

    /*法定人证件*/
    private String lawPid;

    /*法定人证件有效期*/
    private String lawPidDt;

    /*客户性别*/
    private String sex;

    /*生日*/
    private String birthDate;

    /*婚姻状态*/
    private String maritalStatus;

    /*是否有孩子*/
    private String child;

    /*职业类型*/
    private String bussType;

    /*个人收入*/
    private String perIncome;

    /*家庭收入*/
    private String familyIncome;

    /*是否接受邮箱通知*/
    private String mailFlag;

    /*是否接受短信通知*/
    private String cellFlag;

    /*是否接受电子邮件通知*/
    private String emailFlag;

    /*是否接受电话通知*/
    private String telFlag;

    /*公司联系人*/
    private String actContact;


    /*是否为上市公司*/
    private String flag;


    /**
     * This validCode belongs to the profile only. It is a separate field from the validCode that
     * SDKFactory fills from the se challenge.
     */
    public String getValidCode() {
        return validCode;
    }

    /**
     * Like every setter in this class it returns this, so a profile can be built as new
     * UserInfo().setX(..).setY(..) in one expression.
     */
    public UserInfo setValidCode(String validCode) {
        this.validCode = validCode;
        return this;
    }

    public String getExtUserId() {
        return extUserId;
    }

    /**
     * extUserId and customerId are distinct fields. Setting one never updates the other, so
     * callers must fill both when both are needed.
     */
    public UserInfo setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getBrhNo() {
        return brhNo;
    }

    /**
     * brhNo is stored as given, and no lookup or check against known issuers happens here.
     */
    public UserInfo setBrhNo(String brhNo) {
        this.brhNo = brhNo;
        return this;
    }

    public String getCustomerId() {
        return customerId;
    }

    public UserInfo setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public String getCustomerType() {
        return customerType;
    }

    public UserInfo setCustomerType(String customerType) {
        this.customerType = customerType;
        return this;
    }

    public String getCustomerLev() {
        return customerLev;
    }

    public UserInfo setCustomerLev(String customerLev) {
        this.customerLev = customerLev;
        return this;
    }

    public String getValidLevel() {
        return validLevel;
    }

    /**
     * validLevel and applyLevel are independent strings. Nothing here compares them or enforces
     * any order between the two levels.
     */
    public UserInfo setValidLevel(String validLevel) {
        this.validLevel = validLevel;
        return this;
    }

    public String getApplyLevel() {
        return applyLevel;
    }

    public UserInfo setApplyLevel(String applyLevel) {
        this.applyLevel = applyLevel;
        return this;
    }

    public String getCnName() {
        return cnName;
    }

    public UserInfo setCnName(String cnName) {
        this.cnName = cnName;
        return this;
    }

    public String getEnName() {
        return enName;
    }

    public UserInfo setEnName(String enName) {
        this.enName = enName;
        return this;
    }

    public String getPidType() {
        return pidType;
    }

    /**
     * pidType and pidCd are set separately, so nothing keeps a document number paired with a
     * matching type.
     */
    public UserInfo setPidType(String pidType) {
        this.pidType = pidType;
        return this;
    }

    public String getPidCd() {
        return pidCd;
    }

    public UserInfo setPidCd(String pidCd) {
        this.pidCd = pidCd;
        return this;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public UserInfo setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
        return this;
    }

    public String getHealth() {
        return health;
    }

    public UserInfo setHealth(String health) {
        this.health = health;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public UserInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getEmail() {
        return email;
    }

    /**
     * email and cell are stored without format checks, and an empty string stays distinguishable
     * from null for callers.
     */
    public UserInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getCell() {
        return cell;
    }

    public UserInfo setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public String getNationatity() {
        return nationatity;
    }

    public UserInfo setNationatity(String nationatity) {
        this.nationatity = nationatity;
        return this;
    }

    public String getProvince() {
        return province;
    }

    /**
     * province, city, address and postCode are independent fields, and no combined address string
     * is built here.
     */
    public UserInfo setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public UserInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public UserInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getPostCode() {
        return postCode;
    }

    public UserInfo setPostCode(String postCode) {
        this.postCode = postCode;
        return this;
    }

    public String getTell() {
        return tell;
    }

    /**
     * tell and fax are plain strings with no format enforced, kept apart from cell.
     */
    public UserInfo setTell(String tell) {
        this.tell = tell;
        return this;
    }

    public String getFax() {
        return fax;
    }

    public UserInfo setFax(String fax) {
        this.fax = fax;
        return this;
    }

    public String getLawName() {
        return lawName;
    }

    public UserInfo setLawName(String lawName) {
        this.lawName = lawName;
        return this;
    }

    public String getLawPid() {
        return lawPid;
    }

    /**
     * lawPid and lawPidDt are stored separately. Nothing checks that a validity date is present
     * when a document number is.
     */
    public UserInfo setLawPid(String lawPid) {
        this.lawPid = lawPid;
        return this;
    }

    public String getLawPidDt() {
        return lawPidDt;
    }

    public UserInfo setLawPidDt(String lawPidDt) {
        this.lawPidDt = lawPidDt;
        return this;
    }

    public String getSex() {
        return sex;
    }

    /**
     * sex is free text, so the set of accepted values is decided entirely by callers.
     */
    public UserInfo setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * birthDate is a String, so its date format is whatever the caller supplies, and nothing here
     * parses or compares it.
     */
    public UserInfo setBirthDate(String birthDate) {
        this.birthDate = birthDate;
        return this;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public UserInfo setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
        return this;
    }

    public String getChild() {
        return child;
    }

    /**
     * child holds a flag as text, not a boolean, so readers must handle both the values used and
     * null.
     */
    public UserInfo setChild(String child) {
        this.child = child;
        return this;
    }

    public String getBussType() {
        return bussType;
    }

    public UserInfo setBussType(String bussType) {
        this.bussType = bussType;
        return this;
    }

    public String getPerIncome() {
        return perIncome;
    }

    /**
     * perIncome and familyIncome are text, so any numeric range or comparison needs parsing by the
     * caller. This class never checks that one bounds the other.
     */
    public UserInfo setPerIncome(String perIncome) {
        this.perIncome = perIncome;
        return this;
    }

    public String getFamilyIncome() {
        return familyIncome;
    }

    public UserInfo setFamilyIncome(String familyIncome) {
        this.familyIncome = familyIncome;
        return this;
    }

    public String getMailFlag() {
        return mailFlag;
    }

    /**
     * mailFlag, cellFlag, emailFlag and telFlag are independent strings, and setting one leaves
     * the others unchanged.
     */
    public UserInfo setMailFlag(String mailFlag) {
        this.mailFlag = mailFlag;
        return this;
    }

    public String getCellFlag() {
        return cellFlag;
    }

    public UserInfo setCellFlag(String cellFlag) {
        this.cellFlag = cellFlag;
        return this;
    }

    public String getEmailFlag() {
        return emailFlag;
    }

    public UserInfo setEmailFlag(String emailFlag) {
        this.emailFlag = emailFlag;
        return this;
    }

    public String getTelFlag() {
        return telFlag;
    }

    public UserInfo setTelFlag(String telFlag) {
        this.telFlag = telFlag;
        return this;
    }

    public String getActContact() {
        return actContact;
    }

    /**
     * actContact is a single string, so several contacts would have to be packed into it by the
     * caller.
     */
    public UserInfo setActContact(String actContact) {
        this.actContact = actContact;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Like every other setter here it overwrites any earlier value and returns this.
     */
    public UserInfo setFlag(String flag) {
        this.flag = flag;
        return this;
    }
}
