/*
 * Holds the parameters for an electronic card application as plain mutable fields, all strings and
 * all null until set. Every setter returns this, so a request can be built in one chained
 * expression and handed to IUser.applyCard. Nothing is checked or normalised here, so any format
 * rules for the identity type, identity number or phone are left to whatever consumes the object.
 */
package com.selratro.virtualcard;

/**
 * 电子卡申请参数类
 *
 **/
public class ApplyCard {
    private String brandId;
    private String userName;
    private String userIdType;
    private String userIDNo;
    private String phone;
    /**
     * Has the same name as the field CardInfo documents as the merchant number; here it is only
     * stored and returned.
     */
    private String brhId;
    /**
     * Optional: it stays null when the caller never sets it, and that is how the absence of a
     * physical card is expressed.
     */
    private String hardCardNo;

    public String getBrhId() {
        return brhId;
    }

    /**
     * Returns this like the other setters, so it can sit anywhere in a chain.
     */
    public ApplyCard setBrhId(String brhId) {
        this.brhId = brhId;
        return this;
    }

    /**
     *  获取品牌编号
     * @return 品牌编号
     */
    public String getBrandId() {
        return brandId;
    }
    /**
     *  设置品牌编号
     * @param brandId 品牌编号
     * @return ApplyCard
     */
    public ApplyCard setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }
    /**
     *  获取姓名
     * @return 姓名
     */
    public String getUserName() {
        return userName;
    }
    /**
     *  设置姓名
     * @param userName 姓名
     * @return ApplyCard
     */
    public ApplyCard setUserName(String userName) {
        this.userName = userName;
        return this;
    }
    /**
     *  获取证件类型
     * @return 证件类型
     */
    public String getUserIdType() {
        return userIdType;
    }
    /**
     *  设置证件类型
     * @param userIdType 证件类型
     * @return ApplyCard
     */
    public ApplyCard setUserIdType(String userIdType) {
        this.userIdType = userIdType;
        return this;
    }
    /**
     *  获取证件号码
     * @return 证件号码
     */
    public String getUserIDNo() {
        return userIDNo;
    }
    /**
     *  设置证件号码
     * @param userIDNo 证件号码
     * @return ApplyCard
     */
    public ApplyCard setUserIDNo(String userIDNo) {
        this.userIDNo = userIDNo;
        return this;
    }
    /**
     *  获取联系电话
     * @return 联系电话
     */
    public String getPhone() {
        return phone;
    }
    /**
     *  设置联系电话
     * @param phone 联系电话
     * @return ApplyCard
     */
    public ApplyCard setPhone(String phone) {
        this.phone = phone;
        return this;
    }
    /**
     *  获取实体卡号
     * @return 实体卡号，没有实体卡就不传
     */
    public String getHardCardNo() {
        return hardCardNo;
    }

    /**
     *  设置实体卡号
     * @param hardCardNo 实体卡号，没有实体卡就不传
     * @return ApplyCard
     */
    public ApplyCard setHardCardNo(String hardCardNo) {
        this.hardCardNo = hardCardNo;
        return this;
    }
}
