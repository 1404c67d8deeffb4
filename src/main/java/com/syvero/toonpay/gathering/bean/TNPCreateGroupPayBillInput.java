/*
 * Serializable request for a group pay bill with amount, feed id, gather mode, group id, remark
 * and a list of PayerOrderIn, all set-only here.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;
import java.util.List;

public class TNPCreateGroupPayBillInput implements Serializable {
    private String amount;
    private String feedId;
    private String gatherMode;
    private String groupId;
    private List<PayerOrderIn> payerList;
    private String remark;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setGatherMode(String gatherMode) {
        this.gatherMode = gatherMode;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPayerList(List<PayerOrderIn> payerList) {
        // Stores the caller's list itself, so later changes to that list show up in this input.
        this.payerList = payerList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
