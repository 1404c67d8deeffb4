/*
 * Carries one card id, which is set here and never read back.
 */
package com.syvero.contact.bean;

/**
 * 删除名片相关好友关系的请求参数
 */
public class TNPDeleteFeedIdInput {

    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
