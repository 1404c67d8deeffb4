/*
 * Feedback request body built only through setters. It holds the user, title, issue type and
 * description, phone and card numbers, a log URL and a list of uploaded attachments. There are no
 * getters, so its values are read back only by serialization or reflection.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈
 */
public class TNPUserFeedBackInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String title;
    private String issueType;
    private String issueDescripition;
    private String phoneType;
    private String phoneNum;
    private String cardNum;
    private String logUrl;
    /**
     * The list is kept by reference, not copied, so later changes the caller makes show here. Java
     * serialization also needs the list implementation itself to be Serializable.
     */
    private List<AttachmentBean> attachments;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setIssueDescripition(String issueDescripition) {
        this.issueDescripition = issueDescripition;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setAttachments(List<AttachmentBean> attachments) {
        this.attachments = attachments;
    }

    /**
     * 附件(已上传图片的地址)
     */
    public static class AttachmentBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Each AttachmentBean wraps one string, set only through setAttachment. As a static nested
         * class, it needs no outer TNPUserFeedBackInput instance.
         */
        private String attachment;

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }
    }
}
