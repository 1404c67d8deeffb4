/*
 * Write-only request holder naming the customer card, the employee card and the phone number to
 * save; there are no getters.
 */
package com.syvero.companycontact.bean;

/**
 * 保存客户电话的请求参数
 */
public class TNPCustomerPhoneInputForm {

    private String custFeedId;
    private String employeeFeedId;
    private String custPhone;

    public void setCustFeedId(String custFeedId) {
        this.custFeedId = custFeedId;
    }

    public void setEmployeeFeedId(String employeeFeedId) {
        this.employeeFeedId = employeeFeedId;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }
}
