/*
 * Carries a list of ForumTrends and an image-count status string. Both start null, so callers must
 * check them before use.
 */
package com.syvero.forum.bean;

import java.util.List;

public class ForumContentListOutput {
    private List<ForumTrends> groupContentList;
    private String imageCountStatus;//是否可以上传图片

    public List<ForumTrends> getGroupContentList() {
        return groupContentList;
    }

    public void setGroupContentList(List<ForumTrends> groupContentList) {
        this.groupContentList = groupContentList;
    }

    public String getImageCountStatus() {
        return imageCountStatus;
    }

    public void setImageCountStatus(String imageCountStatus) {
        this.imageCountStatus = imageCountStatus;
    }
}
