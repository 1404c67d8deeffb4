/*
 * Holds the response for a group content list: the ToonTrends items and an image-count status kept
 * as a string. The getters return the stored values unchanged.
 */
package com.syvero.forum.bean;

import java.util.List;

public class GroupContentListOutput {

    /** 分享广播列表 */
    private List<ToonTrends> groupContentList;
    /**
     * 标识客户端每次取分享列表时，是否要计算图片及大小
     */
    private String imageCountStatus;

    public List<ToonTrends> getGroupContentList() {
        return groupContentList;
    }

    public void setGroupContentList(List<ToonTrends> groupContentList) {
        this.groupContentList = groupContentList;
    }

    public String getImageCountStatus() {
        return imageCountStatus;
    }

    public void setImageCountStatus(String imageCountStatus) {
        this.imageCountStatus = imageCountStatus;
    }
}
