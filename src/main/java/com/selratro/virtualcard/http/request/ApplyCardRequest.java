/*
 * Plain string holder for a card application: branch and brand ids, the user's name, id type and
 * id number, a phone, and a hardCardNo. Every setter returns this so the request can be built in
 * one chain, for example new ApplyCardRequest().setBrhId(b).setPhone(p). No value is validated,
 * and unset fields remain null.
 */
package com.selratro.virtualcard.http.request;

public class ApplyCardRequest {
    private String brhId;
    private String brandId;
    private String userName;
    /**
     * userIdType and userIDNo are independent strings. Nothing here ties one to the other, so
     * keeping them consistent is up to the caller.
     */
    private String userIdType;
    private String userIDNo;
    private String phone;
    private String hardCardNo;

    public String getBrhId() {
        return brhId;
    }

    public ApplyCardRequest setBrhId(String brhId) {
        this.brhId = brhId;
        return this;
    }

    public String getBrandId() {
        return brandId;
    }

    public ApplyCardRequest setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public ApplyCardRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserIdType() {
        return userIdType;
    }

    public ApplyCardRequest setUserIdType(String userIdType) {
        this.userIdType = userIdType;
        return this;
    }

    public String getUserIDNo() {
        return userIDNo;
    }

    public ApplyCardRequest setUserIDNo(String userIDNo) {
        this.userIDNo = userIDNo;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ApplyCardRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getHardCardNo() {
        return hardCardNo;
    }

    public ApplyCardRequest setHardCardNo(String hardCardNo) {
        this.hardCardNo = hardCardNo;
        return this;
    }
}
