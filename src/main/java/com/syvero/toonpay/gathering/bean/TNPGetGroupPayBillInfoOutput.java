/*
 * Read-only details of one collection bill: its status, group, payee ids, remark, total amount and
 * the orders of its payers. Every value except the payer list is kept as a string.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;
import java.util.List;

public class TNPGetGroupPayBillInfoOutput implements Serializable {
    private String billStatus;
    private String groupId;
    private String payeeFeedId;
    private String payeeId;
    /**
     * The getter returns this field itself, not a copy, so any change made to the returned list
     * shows here too.
     */
    private List<PayerOrderOut> payerList;
    private String remark;
    private String totalAmount;

    public String getBillStatus() {
        return billStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPayeeFeedId() {
        return payeeFeedId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public List<PayerOrderOut> getPayerList() {
        return payerList;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
