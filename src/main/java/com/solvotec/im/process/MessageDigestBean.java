/*
 * Carries a session's last-message digest and draft digest, read through getters; other state
 * comes from BaseMessageBean.
 */
package com.solvotec.im.process;

/**
 * 会话摘要：最后一条消息与草稿
 */
public class MessageDigestBean extends BaseMessageBean {

    private String msgDigest; //消息摘要

    private String draftDigest; //草稿摘要

    public String getMsgDigest() {
        return msgDigest;
    }

    public String getDraftDigest() {
        return draftDigest;
    }
}
