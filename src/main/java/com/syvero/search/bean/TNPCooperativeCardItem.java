/*
 * Adds a partner's remarks, remark name, the viewing card's id, a status and pinyin search keys to
 * the card fields inherited from TNPFeed. All fields are plain strings with getters and setters,
 * and nothing here derives or checks one from another.
 */
package com.syvero.search.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 企业名片的一个合作伙伴，名片信息在TNPFeed中
 */
public class TNPCooperativeCardItem extends TNPFeed {

    private String partRemarks;//合作伙伴备注
    /**
     * Never derived from partRemarks, and setting one leaves the other as it was, so a caller
     * changing the remark must set both to keep them in step.
     */
    private String partRemarksPinyin;
    private String myFeedId;//当前名片id
    private String remarkName;//备注名
    /**
     * Likewise set apart from remarkName.
     */
    private String remarkNamePinyin;
    private String shortPinyin;//名称拼音首字母，搜索用
    private String inputPinyin;//名称全拼，搜索用
    /**
     * A string the class never checks.
     */
    private String status;

    public String getPartRemarks() {
        return partRemarks;
    }

    public void setPartRemarks(String partRemarks) {
        this.partRemarks = partRemarks;
    }

    public String getPartRemarksPinyin() {
        return partRemarksPinyin;
    }

    public void setPartRemarksPinyin(String partRemarksPinyin) {
        this.partRemarksPinyin = partRemarksPinyin;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkNamePinyin() {
        return remarkNamePinyin;
    }

    public void setRemarkNamePinyin(String remarkNamePinyin) {
        this.remarkNamePinyin = remarkNamePinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getInputPinyin() {
        return inputPinyin;
    }

    public void setInputPinyin(String inputPinyin) {
        this.inputPinyin = inputPinyin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
