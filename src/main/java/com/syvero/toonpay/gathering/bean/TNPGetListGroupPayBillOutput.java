/*
 * One row of a collection-bill list: bill id, status, create time, amount, remark, and the owning
 * feed and group. Group title, group head image and create time have setters, so a caller can fill
 * them in or reformat them after the record arrives. The other fields are read-only.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;

public class TNPGetListGroupPayBillOutput implements Serializable {
    /**
     * Unlike the rest, these two are not part of the bill itself; setGroupTitle and
     * setGroupHeadImage let them be filled in afterwards.
     */
    private String groupHeadImage;
    private String groupTitle;
    /**
     * Kept as a long, while GatheringStateActivity reads a bill id as a long intent extra and
     * turns it into a string for its requests.
     */
    private long billId;
    private String billStatus;
    private String createTime;
    private String feedId;
    private String groupId;
    private String remark;
    private String totalAmount;

    public long getBillId() {
        return billId;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getGroupHeadImage() {
        return groupHeadImage;
    }

    public void setGroupHeadImage(String groupHeadImage) {
        this.groupHeadImage = groupHeadImage;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
