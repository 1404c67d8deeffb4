/*
 * Carries the data for creating a staff member's official card in an organization: admin
 * credentials, avatar, name, department, position and several int switches. The constructor
 * presets the exchange mode to 2. Every other field starts at its Java default, so strings are
 * null and the ints and comId are 0 until set.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * @Description: 新建官方卡片
 */
public class TNPStaffCreateAddForm {
    /**
     * 管理员账号
     */
    private String adminAccount;
    /**
     * 管理员密钥
     */
    private String adminAuthKey;
    /**
     * 头像地址，默认为组织LOGO
     */
    private String avatar;
    /**
     * 个人卡片所属组织id
     */
    private long comId;
    /**
     * 信息交换方式
     */
    private int exchangeMode;
    /**
     * 从属部门
     */
    private String department;
    /**
     * 是否开启同事共享客户（0：不共享 ；1：共享）
     */
    private int externalContactsStatus;
    /**
     * 人员姓名
     */
    private String name;
    /**
     * 岗位
     */
    private String position;
    /**
     * 是否开启员工共享客户（0：不共享 ；1：共享）
     */
    private int shareCustomerStatus;
    /**
     * 是否开启员工文件存放
     */
    private int shareOrgCustomerStatus;

    /**
     * Presets exchangeMode to 2, so a caller that never calls setExchangeMode sends 2. The int
     * sharing flags stay 0, which by their own comments means not shared.
     */
    public TNPStaffCreateAddForm() {
        this.exchangeMode=2;
    }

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
     * comId is a primitive long, so an organization that is never set reads as 0 rather than null.
     */
    public void setComId(long comId) {
        this.comId = comId;
    }

    public long getComId() {
        return comId;
    }

    public void setExchangeMode(int exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public int getExchangeMode() {
        return exchangeMode;
    }

    /**
     * Per the field comment, 0 means not shared and 1 means shared. Nothing here checks the range,
     * so any int is kept.
     */
    public void setExternalContactsStatus(int externalContactsStatus) {
        this.externalContactsStatus = externalContactsStatus;
    }

    public int getExternalContactsStatus() {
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

    public void setShareCustomerStatus(int shareCustomerStatus) {
        this.shareCustomerStatus = shareCustomerStatus;
    }

    public int getShareCustomerStatus() {
        return shareCustomerStatus;
    }

    public void setShareOrgCustomerStatus(int shareOrgCustomerStatus) {
        this.shareOrgCustomerStatus = shareOrgCustomerStatus;
    }

    public int getShareOrgCustomerStatus() {
        return shareOrgCustomerStatus;
    }

    /**
     * The department is a free string and, unlike the int fields, stays null when it is not set.
     */
    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

}
